/*
 * Holds the full description of a hotel: scalar values kept as strings, collections of images,
 * services, text blocks, rooms and nearest hotels, and inner classes for conference halls, hotel
 * texts, payment types and review summaries. Most fields are read-only; rooms and cc_text also
 * have setters. initWithPrimitive is a second way to fill the object, copying a subset of fields
 * out of a loosely typed map. Several collections start empty, so their getters return non-null
 * until replaced, while conference_halls and cards start null.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import com.telvator.hotel101.pojo.Distance;
import com.telvator.hotel101.pojo.IdName;
import com.telvator.hotel101.pojo.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class HotelDetails implements Serializable {

    public ReviewsSummary getReviews_summary() {
        return reviews_summary;
    }

    private ReviewsSummary reviews_summary;


    public HashMap<String, List<Distance>> getDistances() {
        return distances;
    }

    /**
     * Starts as an empty map, so getDistances does not return null unless the field is replaced;
     * callers get this same map, and their edits change the hotel.
     */
    private HashMap<String, List<Distance>> distances = new HashMap<>();
    /**
     * initWithPrimitive also reassigns this field, putting in a fresh list on each call.
     */
    private List<String> coords = new ArrayList<>();

    public String getRecommended_text() {
        return recommended_text;
    }

    private String recommended_text;

    public String getRecommended() {
        return recommended;
    }

    private String recommended;

    public List<ConferenceHall> getConference_halls() {
        return conference_halls;
    }

    private List<ConferenceHall> conference_halls;


    public HotelText getHotel_text() {
        return hotel_text;
    }

    private HotelText hotel_text;


    public PaymentTypes getPayment_types() {
        return payment_types;
    }

    private PaymentTypes payment_types;


    public List<IdName> getCards() {
        return cards;
    }

    private List<IdName> cards;

    public String getId() {
        return id;
    }

    private String id;

    public String getCity_id() {
        return city_id;
    }

    private String city_id;

    public String getIn_time() {
        return in_time;
    }

    private String in_time;

    public String getOut_time() {
        return out_time;
    }

    private String out_time;

    public String getCurrency() {
        return currency;
    }

    private String currency;

    public String getType_id() {
        return type_id;
    }

    private String type_id;

    public String getStars() {
        return stars;
    }

    private String stars;

    public String getBreakfast() {
        return breakfast;
    }

    private String breakfast;

    public String getBreakfast_price() {
        return breakfast_price;
    }

    private String breakfast_price;

    public String getLeader() {
        return leader;
    }

    private String leader;

    public String getMin_price() {
        return min_price;
    }

    private String min_price;

    public String getSales_closed() {
        return sales_closed;
    }

    private String sales_closed;

    public String getBookable() {
        return bookable;
    }

    private String bookable;

    public String getPartner() {
        return partner;
    }

    private String partner;

    public String getRating() {
        return rating;
    }

    private String rating;

    public String getPayment() {
        return payment;
    }

    private String payment;

    public String getName() {
        return name;
    }

    private String name;

    public String getAddress() {
        return address;
    }

    private String address;

    public String getDescription() {
        return description;
    }

    private String description;

    public String getType_name() {
        return type_name;
    }

    private String type_name;

    public String getFull_name() {
        return full_name;
    }

    private String full_name;

    public List<TextBlock> getText_blocks() {
        return text_blocks;
    }

    private List<TextBlock> text_blocks = new ArrayList<>();

    public List<String> getCoords() {
        return coords;
    }

    public String getCenter_distance() {
        return center_distance;
    }

    private String center_distance;

    public List<ImageUrl> getImages() {
        return images;
    }

    private List<ImageUrl> images = new ArrayList<>();

    public List<Service> getServices() {
        return services;
    }

    private List<Service> services = new ArrayList<>();

    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Marked transient, so Java serialization leaves rooms out. After deserialization the field is
     * null rather than an empty list, because field initializers of a Serializable class do not
     * run on that path; setRooms supplies it again.
     */
    private transient List<Room> rooms = new ArrayList<>();

    public List<NearestHotel> getNearest_hotels() {
        return nearest_hotels;
    }

    private List<NearestHotel> nearest_hotels = new ArrayList<>();

    /**
     * Stores the given reference as is, so later changes to that list are visible here; passing
     * null makes getRooms return null.
     */
    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public String getPeople_looking_text() {
        return people_looking_text;
    }

    private String people_looking_text;

    public String getLast_reservation_text() {
        return last_reservation_text;
    }

    private String last_reservation_text;

    public List<String> getPhones() {
        return phones;
    }

    private List<String> phones = new ArrayList<>();

    private String cc_text;

    public String getCc_text() {
        return cc_text;
    }

    public void setCc_text(String cc_text) {
        this.cc_text = cc_text;
    }



    /**
     * Non-static inner classes like this one keep a hidden reference to their HotelDetails, so
     * Java serialization writes the enclosing hotel along with them.
     */
    public class ConferenceHall implements Serializable {
        public String getId() {
            return id;
        }

        private String id;

        public String getName() {
            return name;
        }

        private String name;

        public List<Image> getImages() {
            return images;
        }

        private List<Image> images;

        public String getDescription() {
            return description;
        }

        private String description;
    }

    public class HotelText implements Serializable  {


        public String getDescription() {
            return description;
        }

        private String description;



        public String getOverhaul() {
            return overhaul;
        }

        private String overhaul;

        public String getHistory() {
            return history;
        }

        private String history;

        public String getBreakfast() {
            return breakfast;
        }

        private String breakfast;

        public String getWays_from_railway() {
            return ways_from_railway;
        }

        private String ways_from_railway;

        public String getWays_from_airport() {
            return ways_from_airport;
        }

        private String ways_from_airport;

        public String getOther_ways() {
            return other_ways;
        }

        private String other_ways;

        public String getEntrance() {
            return entrance;
        }

        private String entrance;

        public String getTreatment() {
            return treatment;
        }

        private String treatment;

    }


    /**
     * Payment availability is kept as ints, so absent values read as 0; no code here gives
     * particular numbers any further meaning.
     */
    public class PaymentTypes implements Serializable {
        public int getCard_payment() {
            return card_payment;
        }

        public int getCashless_payment() {
            return cashless_payment;
        }

        public int getCash_payment() {
            return cash_payment;
        }

        private int card_payment;
        private int cashless_payment;
        private int cash_payment;
    }

    public class ReviewsSummary implements Serializable {
        public String getNumber_reviews() {
            return number_reviews;
        }

        public String getNumber_scores() {
            return number_scores;
        }

        public String getRating() {
            return rating;
        }

        public String getQuality_of_sleep() {
            return quality_of_sleep;
        }

        public String getLocation() {
            return location;
        }

        public String getService() {
            return service;
        }

        public String getValue_for_money() {
            return value_for_money;
        }

        public String getCleanness() {
            return cleanness;
        }

        public String getMeal() {
            return meal;
        }

        private String number_reviews;
        private String number_scores;
        private String rating;
        private String quality_of_sleep;
        private String location;
        private String service;
        private String value_for_money;
        private String cleanness;
        private String meal;
    }

    /**
     * Overwrites a subset of fields from the map, and every field it does not touch keeps its
     * current value.
     */
    public void initWithPrimitive(HashMap<String, Object> map) {

        // A map with exactly one entry is treated as carrying no hotel data, and the object is
        // left unchanged. An empty map passes this check and then fails at the first addAll.
        if(map.size()==1){
            return;
        }

        // A new list replaces the old one before copying, so repeated calls do not pile up
        // coordinates. The map must hold a Collection under "coords", since a missing key hands
        // addAll a null and throws NullPointerException. The raw cast lets elements of any type
        // through.
        coords = new ArrayList<>();
        coords.addAll((Collection) map.get("coords"));
        // The plain casts here leave a missing key as null, but throw ClassCastException if the
        // value is not a String.
        address = (String) map.get("address");
        // String.valueOf turns any value into text: Integer 1 becomes "1", Double 1.0 becomes
        // "1.0", and a missing key becomes the text "null" rather than a null reference.
        breakfast = String.valueOf(map.get("breakfast"));
        full_name = (String) map.get("full_name");
        city_id = String.valueOf(map.get("city_id"));
        id = String.valueOf(map.get("id"));
        // Uses the same replace-then-copy step as coords; elements are added unchecked, so they
        // are ImageUrl objects only if the map supplied ImageUrl objects.
        images = new ArrayList<>();
        images.addAll((Collection) map.get("images"));
        people_looking_text = (String) map.get("people_looking_text");
        // stars and rating also go through String.valueOf, so a numeric 4 is stored as "4".
        stars = String.valueOf(map.get("stars"));
        rating = String.valueOf(map.get("rating"));
        name = (String) map.get("name");
    }
}
