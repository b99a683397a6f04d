/*
 * Read-only placement record holding prices, guest counts, cancellation and prepayment terms, a
 * policy list and an extras map. There are no setters or constructors, so values arrive by
 * reflective population, and it implements Serializable along with its nested Policy.
 */
package com.telvator.hotel101.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Placement implements Serializable {
    /**
     * Guest counts, discount and cancellation terms are kept as text, so callers must parse them
     * before doing arithmetic.
     */
    private String adults;
    private String booking_group;
    private String cancellation_fee;
    private String cancellation_period;
    private String children;
    private String discount;
    private String id;
    private int    nonrefundable;
    /**
     * old_price and price are doubles that default to 0.0 when never filled.
     */
    private double old_price;
    private List<Policy> policies;
    private String  prepayment;
    private double  price;
    private String  meal_type_id;
    /**
     * Null unless filled, so callers should check before iterating.
     */
    private HashMap<String, String> extras;

    public List<Policy> getPolicies() {
        return policies;
    }

    public String getId() {
        return id;
    }

    public String getAdults() {
        return adults;
    }

    public String getCancellation_fee() {
        return cancellation_fee;
    }

    public String getCancellation_period() {
        return cancellation_period;
    }

    public String getChildren() {
        return children;
    }

    public String getDiscount() {
        return discount;
    }

    public int getNonrefundable() {
        return nonrefundable;
    }

    public double getOld_price() {
        return old_price;
    }

    public String getPrepayment() {
        return prepayment;
    }

    public double getPrice() {
        return price;
    }

    public String getMeal_type_id() {
        return meal_type_id;
    }

    public String getBooking_group() {
        return booking_group;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Inner, not static, so each Policy holds a reference to its enclosing Placement, and
     * serializing a Policy also serializes that Placement.
     */
    public class Policy implements Serializable {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
