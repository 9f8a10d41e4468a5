/*
 * Serializable album record with the same three public string fields and accessors as
 * ImageGallery: Albumid, Albumtitle and UploadAImage. Each value is null until set.
 */
package com.bralanix.Beans;

import java.io.Serializable;

public class VideoGallery implements Serializable {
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
