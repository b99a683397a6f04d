/*
 * Place record with only getters and no constructor, so its values can only be filled by
 * reflection, such as a JSON mapper matching the snake_case field names.
 */
package com.telvator.hotel101.pojo;

public class Place {
    private int    id;
    private String object_type;
    private String label;
    private String label_highlighted;
    private int    hotels_num;
    private String image_path;

    public int getId() {
        return id;
    }

    public int getHotels_num() {
        return hotels_num;
    }

    public String getObject_type() {
        return object_type;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel_highlighted() {
        return label_highlighted;
    }

    public String getImage_path() {
        return image_path;
    }
}
