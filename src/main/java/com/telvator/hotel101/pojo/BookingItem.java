/*
 * Read-only model of one booking: identifiers, check-in and check-out dates and times, a total sum
 * with its currency, a status pair and a nested hotel summary. The class has getters only and
 * never assigns its fields, so values must be written into it reflectively. An instance created
 * with new keeps every field null. It is Serializable, so a whole booking, nested objects
 * included, can pass through Java serialization.
 */
package com.telvator.hotel101.pojo;

import java.io.Serializable;

public class BookingItem implements Serializable {
    private String id;
    private String url;
    private String number;
    private String in;
    private String out;
    private String in_time;
    private String out_time;
    private String sum;
    private String currency;
    private State state;
    private BookingHotelItem hotel;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public String getSum() {
        return sum;
    }

    public String getCurrency() {
        return currency;
    }

    public BookingHotelItem getHotel() {
        return hotel;
    }

    public State getState() {
        return state;
    }

    /**
     * Non-static inner class, so each hotel instance holds a hidden reference to its enclosing
     * BookingItem. Its stars field reads 0 when never set.
     */
    public class BookingHotelItem implements Serializable {

        private String full_name;
        private String address;
        private long stars;
        private Image image;
        private String id;

        public String getFull_name() {
            return full_name;
        }

        public String getAddress() {
            return address;
        }

        public long getStars() {
            return stars;
        }

        public Image getImage() {
            return image;
        }

        public String getId() {
            return id;
        }
    }

    public class State implements Serializable {
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
