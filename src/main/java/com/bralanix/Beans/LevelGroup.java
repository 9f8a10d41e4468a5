package com.bralanix.Beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for one stream of a program level: its id, its name and its courses.
 */
public class LevelGroup implements Serializable {
    public String streamid;
    public String streamname;
    public ArrayList<LevelChild> items;

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getStreamname() {
        return streamname;
    }

    public void setStreamname(String streamname) {
        this.streamname = streamname;
    }

    public ArrayList<LevelChild> getItems() {
        return items;
    }

    public void setItems(ArrayList<LevelChild> items) {
        this.items = items;
    }
}
