package com.telvator.hotel101.pojo.config_classes;

import com.telvator.hotel101.pojo.IdName;

/**
 * A service category of get_config ("Интернет", "Парковка", ...): an id and a name. Its id is what
 * hotels list in service_categories. Kept as JSON in PREFERENCES_SERVICE_CATEGORIES.
 */
public class ServiceCategories extends IdName {
}
