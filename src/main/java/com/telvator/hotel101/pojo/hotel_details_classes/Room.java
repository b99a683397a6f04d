/*
 * Describes one hotel room with text fields, a list of ImageUrl images and a list of Placement
 * objects, all read-only. free and single_bed are ints, so they read 0 when unset, while the other
 * fields read null. Room is Serializable, but HotelDetails keeps its rooms in a transient list, so
 * they are not written out when a HotelDetails is serialized.
 */
package com.telvator.hotel101.pojo.hotel_details_classes;

import com.telvator.hotel101.pojo.Placement;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {

    public String getBathroom() {
        return bathroom;
    }

    private String bathroom;

    public String getCapacity() {
        return capacity;
    }

    private String capacity;

    public String getName() {
        return name;
    }

    private String name;

    public String getSpace() {
        return space;
    }

    private String space;

    public List<ImageUrl> getImages() {
        return images;
    }

    private List<ImageUrl> images;

    public int getFree() {
        return free;
    }

    private int free;

    public int getSingle_bed() {
        return single_bed;
    }

    private int single_bed;

    public String getId() {
        return id;
    }

    private String id;

    public String getDescription() {
        return description;
    }

    private String description;

    public List<Placement> getPlacements() {
        return placements;
    }

    private List<Placement> placements;
}
