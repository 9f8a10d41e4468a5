/*
 * Builds the backend's REST endpoint URLs by adding a fixed path, and for some an id, to a base
 * URL that is looked up again on every call. Web-view pages use their own fixed base instead.
 */
package com.bralanix.Utils;

public class ApiConstt {

    public static final String BASE = "https://api.campus.example/service.svc/";

    public static final String BASE_WEBVIEW = "https://www.campus.example/";

    /**
     * The system property "bralanix.api.base", when set, points the app at another server, such
     * as the API's stand-in on this machine.
     */
    public static String getBaseUrl(){

        // Paths are added with no separator, so any base set here must end in "/"; for example,
        // allMediaListURL("7") gives BASE plus "allmedias/7".
        return System.getProperty("bralanix.api.base", BASE);
    }

    public static String getBaseWebiewURL(){

        return BASE_WEBVIEW;
    }

    public static String allLevelURL(){
        return getBaseUrl()+"alllevel";
    }

    public static String allStreamURL(){
        return getBaseUrl()+"streamlist";
    }


    public static String allMediaURL(){
        return getBaseUrl()+"mediatype";
    }


    /**
     * The id is added as given, with no encoding; a null id yields the text "allmedias/null".
     */
    public static String allMediaListURL(String mediaId){
        return getBaseUrl()+"allmedias/"+mediaId;
    }


    public static String allMediaDetailURL(String mediaId){
        return getBaseUrl()+"mediadetails/"+mediaId;
    }

    public static String imageGalleryURL(){
        return getBaseUrl()+"albumlist";
    }


    public static String videoGalleryURL(){
        return getBaseUrl()+"videoalbumlist";
    }

    public static String allImagesListURL(String albumId){
        return getBaseUrl()+"allalbumphoto/"+albumId;
    }

    public static String allVideosListURL(String albumId){
        return getBaseUrl()+"allalbumvieo/"+albumId;
    }

    public static String feedbackURL(){

        return getBaseUrl()+"contactus";

    }

    public static String aboutApi(){
        // Uses the same childpages endpoint as admissionDetailApi, but with the page id fixed in
        // the path; academicsApi does likewise.
        return getBaseUrl()+"childpages/2";
    }

    public static String academicsApi(){
        return getBaseUrl()+"childpages/37";
    }

    public static String admissionApi(){
        return getBaseUrl()+"admissionpagelist";
    }

    public static String admissionDetailApi(String pageId){
        return getBaseUrl()+"childpages/"+pageId;
    }


    public static String notification(){
        return getBaseUrl()+"notificationpopup";
    }

    public static String tokenAPI(){
        return getBaseUrl()+"adddevicetopopup";
    }

}
