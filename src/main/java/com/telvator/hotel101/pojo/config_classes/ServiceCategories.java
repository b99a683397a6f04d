package com.telvator.hotel101.pojo.config_classes;

import java.io.Serializable;

/**
 * A service category of get_config ("Интернет", "Парковка", ...). Its id is what hotels list in
 * service_categories. Kept as JSON in PREFERENCES_SERVICE_CATEGORIES.
 */
public class ServiceCategories implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
