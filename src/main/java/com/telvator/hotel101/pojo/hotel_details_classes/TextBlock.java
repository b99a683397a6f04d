/*
 * Holds one text block as six read-only strings: name, text, type id, type name and two expiry
 * markers. The expiry markers are kept as strings rather than booleans or dates, so any
 * interpretation happens outside this class.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import java.io.Serializable;

public class TextBlock implements Serializable {

    public String getExpirable() {
        return expirable;
    }

    private String expirable;

    public String getExpired() {
        return expired;
    }

    private String expired;

    public String getText() {
        return text;
    }

    private String text;

    public String getType_name() {
        return type_name;
    }

    private String type_name;

    public String getName() {
        return name;
    }

    private String name;

    public String getType_id() {
        return type_id;
    }

    private String type_id;

}
