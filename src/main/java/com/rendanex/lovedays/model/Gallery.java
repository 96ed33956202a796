/*
 * Holds one attached image path and makes it Parcelable, so stories can carry their galleries
 * between Android components; the parcel holds only the path string.
 */
package com.rendanex.lovedays.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private String path;

    public Gallery() {
    }

    public Gallery(String path) {
        this.path = path;
    }

    /**
     * Reads the single string written by writeToParcel; the two must stay in step.
     */
    protected Gallery(Parcel in) {
        path = in.readString();
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }
}
