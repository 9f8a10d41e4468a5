package com.bralanix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one home tile: its title and the drawable resource id of its image.
 */
public class Home implements Serializable {
    public String title;
    public int image;

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
