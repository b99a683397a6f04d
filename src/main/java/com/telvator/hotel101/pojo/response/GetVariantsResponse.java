package com.telvator.hotel101.pojo.response;

import com.telvator.hotel101.pojo.hotel_details_classes.Room;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_variants: the hotel's rooms with prices for the asked stay. arrival_date and
 * departure_date (dd.MM.yyyy) echo the stay the prices are for; "false" or empty means none.
 */
public class GetVariantsResponse {

    private List<Room> rooms;
    private String cc_text;
    private List<Policy> policies;
    private String arrival_date;
    private String departure_date;

    public List<Room> getRooms() {
        return rooms;
    }

    public String getCc_text() {
        return cc_text;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    public String getArrival_date() {
        return arrival_date;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    /**
     * One of the hotel's rules ("what you need to know"). content is HTML. The list goes to
     * HotelAttentionActivity in an Intent.
     */
    public static class Policy implements Serializable {

        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
