/*
 * Holds one album record as three public strings, Albumid, Albumtitle and UploadAImage, each with
 * a getter and a setter. It is Serializable, so instances can go through Java serialization.
 */
package com.bralanix.Beans;

import java.io.Serializable;

public class ImageGallery implements Serializable {
    public String Albumid;
    public String Albumtitle;
    public String UploadAImage;


    public String getAlbumid() {
        return Albumid;
    }

    public void setAlbumid(String albumid) {
        Albumid = albumid;
    }

    public String getAlbumtitle() {
        return Albumtitle;
    }

    public void setAlbumtitle(String albumtitle) {
        Albumtitle = albumtitle;
    }

    public String getUploadAImage() {
        return UploadAImage;
    }

    public void setUploadAImage(String uploadAImage) {
        UploadAImage = uploadAImage;
    }
}
