/*
 * Describes one hotel service with its category id and name, its type id and name, its own name
 * and a free marker. Every value is a read-only string that is null until set, and the class is
 * Serializable so it can be carried within HotelDetails.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import java.io.Serializable;

public class Service implements Serializable {

    public String getCategory_id() {
        return category_id;
    }

    private String category_id;

    public String getCategory_name() {
        return category_name;
    }

    private String category_name;

    public String getFree() {
        return free;
    }

    private String free;

    public String getName() {
        return name;
    }

    private String name;

    public String getType_id() {
        return type_id;
    }

    private String type_id;

    public String getType_name() {
        return type_name;
    }

    private String type_name;
}
