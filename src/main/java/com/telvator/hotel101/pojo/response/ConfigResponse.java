/*
 * Holds the configuration catalogues as three lists. The getters return the stored lists, not
 * copies, so a caller that changes one changes this object too.
 */
package com.telvator.hotel101.pojo.response;

import com.telvator.hotel101.pojo.config_classes.HotelCategories;
import com.telvator.hotel101.pojo.config_classes.MealCategories;
import com.telvator.hotel101.pojo.config_classes.ServiceCategories;

import java.util.List;

/**
 * Answer of get_config. Each list is kept as JSON under its own key:
 * PREFERENCES_MEAL_CATEGORIES, PREFERENCES_HOTEL_CATEGORIES, PREFERENCES_SERVICE_CATEGORIES.
 */
public class ConfigResponse {

    private List<MealCategories> meal_categories;
    /**
     * Each hotel category carries its own hotel types, so hotel types are reached through these
     * entries rather than from here.
     */
    private List<HotelCategories> hotel_categories;
    private List<ServiceCategories> service_categories;

    public List<MealCategories> getMeal_categories() {
        return meal_categories;
    }

    public List<HotelCategories> getHotel_categories() {
        return hotel_categories;
    }

    public List<ServiceCategories> getService_categories() {
        return service_categories;
    }
}
