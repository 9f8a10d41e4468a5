/*
 * Serializable record of four public strings, levelname, uploadbanner, levelimg and levelid, each
 * with a getter and a setter. The fields sit between the accessors, but declaration order has no
 * effect here, and each value stays null until it is set.
 */
package com.bralanix.Beans;

import java.io.Serializable;

public class Programs implements Serializable{
    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getUploadbanner() {
        return uploadbanner;
    }

    public void setUploadbanner(String uploadbanner) {
        this.uploadbanner = uploadbanner;
    }

    public String levelname;
    public String uploadbanner;
    public String levelimg;

    public String getLevelimg() {
        return levelimg;
    }

    public void setLevelimg(String levelimg) {
        this.levelimg = levelimg;
    }

    public String levelid;

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }
}
