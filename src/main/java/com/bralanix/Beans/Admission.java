package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one admission page row: its page name, page id and row colour string.
 */
public class Admission implements Serializable {
    public String page_name;
    public String page_id;
    public String color;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
