/*
 * Describes one meal category: a string id, a name and a list of IdName meal types. All are
 * read-only, and the class is Serializable.
 */
package com.telvator.hotel101.pojo.config_classes;

import com.telvator.hotel101.pojo.IdName;

import java.io.Serializable;
import java.util.List;

public class MealCategories implements Serializable {


    public String getId() {
        return id;
    }

    private String id;

    public List<IdName> getMeal_types() {
        return meal_types;
    }

    private List<IdName> meal_types;

    public String getName() {
        return name;
    }

    private String name;
}
