package com.telvator.hotel101.pojo.config_classes;

import com.telvator.hotel101.pojo.IdName;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel category of get_config ("Отель", "Хостел", ...) with the hotel types it groups. Kept as
 * JSON in PREFERENCES_HOTEL_CATEGORIES.
 */
public class HotelCategories implements Serializable {

    private String id;
    private String name;
    private List<IdName> hotel_types;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IdName> getHotel_types() {
        return hotel_types;
    }
}
