package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one notification row: its text, date, event id and row colour string.
 */
public class Notification implements Serializable {
    public String data;
    public String time;
    public String id;
    public String color;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
