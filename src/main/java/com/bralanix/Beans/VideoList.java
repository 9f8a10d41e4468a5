/*
 * Serializable record of one video entry in four public strings, thumbnailimage, uploadvedio,
 * vedioid and vediotitle, each with a getter and a setter. The setters store the value as given
 * with no checks, so a null or empty string passes through unchanged and reads back the same way.
 */
package com.bralanix.Beans;

import java.io.Serializable;

public class VideoList implements Serializable {
    public String thumbnailimage;
    public String uploadvedio;
    public String vedioid;

    public String getThumbnailimage() {
        return thumbnailimage;
    }

    public void setThumbnailimage(String thumbnailimage) {
        this.thumbnailimage = thumbnailimage;
    }

    public String getUploadvedio() {
        return uploadvedio;
    }

    public void setUploadvedio(String uploadvedio) {
        this.uploadvedio = uploadvedio;
    }

    public String getVedioid() {
        return vedioid;
    }

    public void setVedioid(String vedioid) {
        this.vedioid = vedioid;
    }

    public String getVediotitle() {
        return vediotitle;
    }

    public void setVediotitle(String vediotitle) {
        this.vediotitle = vediotitle;
    }

    public String vediotitle;

}
