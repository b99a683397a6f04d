/*
 * Pairs a placement id, fixed at construction, with a string map that starts empty. The getter
 * returns the map itself, so callers add extra items to it in place.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import java.util.HashMap;

public class PlacementItem {
    private String placementId;

    public PlacementItem(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public HashMap<String, String> getExtraItems() {
        return extraItems;
    }

    private HashMap<String, String> extraItems = new HashMap<>();
}
