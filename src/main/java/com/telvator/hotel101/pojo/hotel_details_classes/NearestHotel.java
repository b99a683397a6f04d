/*
 * Carries a short record of another hotel: id, name, stars, breakfast, minimum price, rating and
 * payment as strings, a list of coordinate strings, and one ImageUrl. Every field is read-only and
 * starts null, including the coordinate list. The class is Serializable, so a HotelDetails holding
 * a list of these can be serialized whole.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import java.io.Serializable;
import java.util.List;

public class NearestHotel implements Serializable {

    public String getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getStars() {
        return stars;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getRating() {
        return rating;
    }

    public List<String> getCoords() {
        return coords;
    }

    public ImageUrl getImage() {
        return image;
    }

    public String getPayment() {
        return payment;
    }

    private String id;
    private String full_name;
    private String stars;
    private String breakfast;
    private String min_price;
    private String rating;
    private List<String> coords;
    private ImageUrl image;
    private String payment;
}
