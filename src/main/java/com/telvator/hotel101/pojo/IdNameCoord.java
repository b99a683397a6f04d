package com.telvator.hotel101.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A place of the filter data (airport, station, street, landmark, district). coords is
 * [longitude, latitude] as strings.
 */
public class IdNameCoord implements Serializable {

    private String id;
    private String name;
    private List<String> coords;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getCoords() {
        return coords;
    }
}
