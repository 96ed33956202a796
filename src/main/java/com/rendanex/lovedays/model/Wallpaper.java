/*
 * A read-only model with a no-argument constructor and no setters. Its getters return null until
 * the fields are filled from outside the class.
 */
package com.rendanex.lovedays.model;

/**
 * One entry of the online wallpaper list. fileName is the picture's file in storage under
 * "wallpaper/", and path is the picture the grid shows.
 */
public class Wallpaper {
    private String fileName;
    private String path;

    public Wallpaper() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
