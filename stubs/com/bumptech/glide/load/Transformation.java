// Stand-in for Glide's Transformation: turns a decoded resource (here a bitmap) into another.
package com.bumptech.glide.load;

public interface Transformation<T> {
    /**
     * No output size, unlike Glide's transform.
     */
    T transform(T source);
}
