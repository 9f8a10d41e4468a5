package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one course of a stream: its id and name.
 */
public class LevelChild implements Serializable {
    public String courseid;
    public String coursename;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }
}
