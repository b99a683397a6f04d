package com.telvator.hotel101.pojo;

import java.io.Serializable;

/**
 * One past search, kept as JSON in PREFERENCES_SEARCH_HISTORY and handed back in an Intent when
 * the user picks it. The field names are the JSON keys.
 */
public class SearchHistoryItem implements Serializable {

    /**
     * Creation time in millis, set by the constructor. The history screen deletes entries by it.
     * Gson keeps the stored value when it reads an entry back.
     */
    private String id;
    private String destination_id;
    private String destination_type;
    private String destination_name;
    private String destination_image;
    /**
     * Number of adults.
     */
    private String adults;
    /**
     * Number of children, as shown on the form.
     */
    private String children;
    /**
     * The children's ages as the guests dialog gives them ("0", "7", "5,8"), may be null.
     */
    private String childrenDialogValue;
    /**
     * Arrival date as shown ("вт, 15 июля 2025"), null for a search without dates.
     */
    private String in;
    /**
     * Number of nights, null for a search without dates.
     */
    private String out;
    /**
     * Arrival and departure in epoch millis, null for a search without dates.
     */
    private String arrivalDate;
    private String departureDate;

    public SearchHistoryItem() {
        id = String.valueOf(System.currentTimeMillis());
    }

    public String getId() {
        return id;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public String getDestination_type() {
        return destination_type;
    }

    public void setDestination_type(String destination_type) {
        this.destination_type = destination_type;
    }

    public String getDestination_name() {
        return destination_name;
    }

    public void setDestination_name(String destination_name) {
        this.destination_name = destination_name;
    }

    public String getDestination_image() {
        return destination_image;
    }

    public void setDestination_image(String destination_image) {
        this.destination_image = destination_image;
    }

    public String getAdults() {
        return adults;
    }

    public void setAdults(String adults) {
        this.adults = adults;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getChildrenDialogValue() {
        return childrenDialogValue;
    }

    public void setChildrenDialogValue(String childrenDialogValue) {
        this.childrenDialogValue = childrenDialogValue;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }
}
