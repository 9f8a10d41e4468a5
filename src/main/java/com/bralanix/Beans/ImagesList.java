/*
 * Serializable holder for a single uploadphoto string, read directly or through its accessors.
 */
package com.bralanix.Beans;

import java.io.Serializable;

public class ImagesList implements Serializable{

    public String uploadphoto;

    public String getUploadphoto() {
        return uploadphoto;
    }

    public void setUploadphoto(String uploadphoto) {
        this.uploadphoto = uploadphoto;
    }
}
