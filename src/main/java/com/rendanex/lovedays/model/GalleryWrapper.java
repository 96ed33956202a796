/*
 * Only a constructor and a getter. The getter returns the stored list itself, so changes made to
 * it show through.
 */
package com.rendanex.lovedays.model;

import java.util.List;

/**
 * The JSON shape of Story's attached_paths column: {"galleries":[{"path":"..."}, ...]}.
 */
public class GalleryWrapper {
    private List<Gallery> galleries;

    public GalleryWrapper(List<Gallery> galleries) {
        this.galleries = galleries;
    }

    public List<Gallery> getGalleries() {
        return galleries;
    }
}
