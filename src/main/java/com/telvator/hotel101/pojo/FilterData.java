/*
 * Holds the data a search filter is built from: the chosen destination, contact phones, place
 * lists at several levels, nearby facilities grouped by kind, beach and sea distances, hotel
 * chains and service groups. There are no setters and no SerializedName annotations, and nothing
 * in the class assigns the fields. Any values therefore arrive reflectively under these exact
 * field names, underscores included. A list field that was never filled stays null rather than
 * empty, so callers must null-check before iterating.
 */
package com.telvator.hotel101.pojo;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {

    private Destination destination;
    private List<String> phones;
    private List<IdNameCoord> cities;
    private List<IdNameCoord> microdistricts;
    private List<IdNameCoord> districts;
    private List<IdNameCoord> okruga;
    private Facilities facilities;
    private String beach_distance;
    private String sea_distance;
    private List<IdName> hotel_chains;
    private List<ServiceGroup> service_groups;

    public Destination getDestination() {
        return destination;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<IdNameCoord> getCities() {
        return cities;
    }

    public List<IdNameCoord> getMicrodistricts() {
        return microdistricts;
    }

    public List<IdNameCoord> getDistricts() {
        return districts;
    }

    public List<IdNameCoord> getOkruga() {
        return okruga;
    }

    public Facilities getFacilities() {
        return facilities;
    }

    public String getBeach_distance() {
        return beach_distance;
    }

    public String getSea_distance() {
        return sea_distance;
    }

    public List<IdName> getHotel_chains() {
        return hotel_chains;
    }

    public List<ServiceGroup> getService_groups() {
        return service_groups;
    }


    /**
     * Non-static inner class, so each Destination holds a reference to an enclosing FilterData.
     * Ids and counts are kept as Strings, so hotels_num must be parsed before any arithmetic.
     */
    public class Destination implements Serializable {
        private String id;
        private String name;
        private String country_id;
        private String country_name;
        private String object_type;
        private String image_path;
        private String hotels_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getObject_type() {
            return object_type;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getHotels_num() {
            return hotels_num;
        }
    }

    /**
     * Groups facility lists by kind. Each list is independent, and any of them may stay null if it
     * was never filled.
     */
    public class Facilities implements Serializable {
        private List<IdNameCoord> airports;
        private List<IdNameCoord> main_streets;
        private List<IdNameCoord> metro;
        private List<IdNameCoord> landmarks;
        private List<IdNameCoord> railways;

        public List<IdNameCoord> getAirports() {
            return airports;
        }

        public List<IdNameCoord> getMain_streets() {
            return main_streets;
        }

        public List<IdNameCoord> getMetro() {
            return metro;
        }

        public List<IdNameCoord> getLandmarks() {
            return landmarks;
        }

        public List<IdNameCoord> getRailways() {
            return railways;
        }
    }
}
