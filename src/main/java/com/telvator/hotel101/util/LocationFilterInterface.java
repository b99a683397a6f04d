package com.telvator.hotel101.util;

/**
 * A row of a location filter list: either a section header or a place with coordinates.
 */
public interface LocationFilterInterface {
    /**
     * Icon of the row, 0 for a header.
     */
    int getResId();

    String getText();

    /**
     * The place's coordinates as "first;second", null for a header.
     */
    String getItemLoc();

    boolean isHeader();

    /**
     * Kind of place: 1 airport, 2 railway, 3 location, 4 attraction, -1 any other place, 0 for a
     * header.
     */
    int getType();
}
