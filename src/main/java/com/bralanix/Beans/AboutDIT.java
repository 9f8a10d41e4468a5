package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one About or Academics page row: its title, page id and row colour
 * string.
 */
public class AboutDIT implements Serializable {
    public String title;
    public String id;
    public String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
