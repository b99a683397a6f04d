/*
 * Holds the three path strings of one image, each with its own getter and setter, so unlike most
 * neighbouring data classes it can be changed after creation. It is Serializable, so it can be
 * carried inside HotelDetails, Room and NearestHotel.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import java.io.Serializable;

public class ImageUrl implements Serializable {

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreview_path() {
        return preview_path;
    }

    public void setPreview_path(String preview_path) {
        this.preview_path = preview_path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    private String path;
    private String preview_path;
    private String thumb_path;
}
