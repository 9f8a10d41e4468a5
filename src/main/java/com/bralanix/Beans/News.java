/*
 * Holds one news or announcement item as four public String fields with plain getters and setters,
 * the same shape as Events but without its image. It is Serializable with only String fields, so
 * an instance can travel whole in an extra, and any unset field stays null.
 */
package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one news or announcement item: title, short description, date and event
 * id.
 */
public class News implements Serializable {
    public String title;
    public String sub_title;
    public String time;
    public String event_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
