package com.telvator.hotel101.pojo;

import java.io.Serializable;

/**
 * An id and a name: hotel types, meal types, hotel chains, cards. Travels inside Intents with
 * the objects that hold it.
 */
public class IdName implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
