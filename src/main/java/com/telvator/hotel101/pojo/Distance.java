/*
 * Carries one distance from a hotel to a facility. Gson's SerializedName maps each field to its
 * JSON key, so Java field names may differ from the keys. Expose only takes effect when the Gson
 * instance is told to exclude fields that lack it.
 */
package com.telvator.hotel101.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Distance implements Serializable {

    /**
     * Fixed so that Java-serialized copies stay readable after the class changes.
     */
    private static final long serialVersionUID = -8347434095630845203L;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("facility_id")
    @Expose
    private String facilityId;
    @SerializedName("facility_type_id")
    @Expose
    private long facilityTypeId;
    @Expose
    @SerializedName("facility_name")
    private String facility_name;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public long getFacilityTypeId() {
        return facilityTypeId;
    }

    public void setFacilityTypeId(long facilityTypeId) {
        this.facilityTypeId = facilityTypeId;
    }

    public String getFacility_name() {
        return facility_name;
    }
}
