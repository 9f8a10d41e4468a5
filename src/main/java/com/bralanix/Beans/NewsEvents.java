package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one news and events category: its name, type id and image.
 */
public class NewsEvents implements Serializable {
    public String ntype;
    public String ntypeid;
    public String image;

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getNtypeid() {
        return ntypeid;
    }

    public void setNtypeid(String ntypeid) {
        this.ntypeid = ntypeid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
