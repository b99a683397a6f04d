/*
 * Holds string and integer constants in nested static classes grouped by use: base URLs and
 * endpoint paths for the two services, filter parameter keys, sort mode codes and analytics event
 * names. Because the values are compile-time constants, the service interfaces can use the path
 * strings directly inside their Retrofit annotations. A path or key here is exactly what goes to
 * the server, so each value must match the server's name, including spelling and case.
 */
package com.telvator.hotel101.network;

public class Constants {

    /**
     * Paths used by NetworkService. They are relative, so Retrofit appends them to a base URL.
     */
    public static class API {
        /**
         * The trailing slash matters: Retrofit resolves relative paths against the base URL, and
         * without the slash the last segment of the base would be replaced rather than extended.
         */
        public static final String BASE_URL = "https://api.booking-service.example/mobile_app/v1/";
        public static final String GET_FILTERS = "get_filters";
        /**
         * The constant name and the path differ in wording, and only the string value reaches the
         * request.
         */
        public static final String GET_PLACES = "get_destinations";
        public static final String GET_CURRENCIES = "get_currencies";
        public static final String SEARCH_HOTELS = "search_hotels";
        public static final String GET_CONFIG = "get_config";
        public static final String GET_RECOMMENDED_PLACES = "get_recommended_destinations";
        public static final String GET_HOTEL_INFO = "get_hotel";
        public static final String GET_VARIANTS = "get_variants";
        public static final String GET_REVIEWS = "get_reviews";
    }

    /**
     * Paths used by AccountService, under a separate host with its own base URL that also ends in
     * a slash.
     */
    public static class ACCOUNT_API {
        public static final String BASE_URL = "https://secure.booking-service.example/api/account/";
        public static final String GET_PROFILE = "get_profile";
        public static final String UPDATE_PROFILE = "update_profile";
        public static final String UPDATE_PASSWORD = "update_password";
        public static final String REGISTRATION = "registration";
        public static final String LOGIN = "login";
        public static final String LOGOUT = "logout";
        public static final String SOCIAL_LOGIN = "social_login";
        public static final String DELETE_EXTERNAL_ACCOUNT = "delete_external_account";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String GET_BOOKINGS = "get_bookings";
        public static final String GET_SEARCH_HISTORY = "get_search_history";
        /**
         * Shared by getFavHotelsIds and getFavHotels in AccountService, which parse the same
         * endpoint's reply into different types.
         */
        public static final String GET_FAV = "get_favorites";
        public static final String ADD_FAV = "add_favorite";
        public static final String DELETE_FAV = "delete_favorite";
        public static final String RESEND_CONFIRMATION_EMAIL = "resend_confirmation_email";
        /**
         * The request uses the string value, so renaming the constant changes nothing on the wire,
         * while editing the value changes the endpoint called.
         */
        public static final String REQUEST_CALL = "phone_callback";
        public static final String GET_BONUS_PROGRAM = "get_bonus_info";
        public static final String UPDATE_NOTIFICATIONS = "update_notifications";
    }

    /**
     * Keys for filter parameters. The first group shares a filter_ prefix and the second uses
     * plain names, and every value is sent exactly as written, mixed case included.
     */
    public static class FILTER_PARAMS {
        public static final String FILTER_LOCATION_NAME = "filter_location_name";
        public static final String FILTER_LOCATION_COORDS = "filter_location_coords";
        public static final String FILTER_LOCATION_DISTANCE = "filter_location_distance";
        public static final String FILTER_STREETS = "filter_streets";
        public static final String FILTER_AIRPORTS = "filter_airports";
        public static final String FILTER_RAILWAYS = "filter_railways";
        public static final String FILTER_ATTRACTIONS = "filter_attractions";
        public static final String FILTER_HOTEL_CHAINS = "filter_hotel_chains";

        public static final String FILTER_COST_FROM = "cost_from";
        public static final String FILTER_COST_TO = "cost_to";
        public static final String FILTER_STARS_COUNT = "stars_count";
        public static final String FILTER_WITH_DISCOUNTS = "with_discounts";
        public static final String FILTER_BOOKING_TERMS = "booking_terms";
        /**
         * The value is the key the server receives, so it must stay as written even where it
         * differs from the constant's name.
         */
        public static final String FILTER_RATING = "raiting";
        public static final String FILTER_SERVICES = "hotel_Services";
        public static final String FILTER_MEAL_TYPE = "meal_Type";
        public static final String FILTER_HOTEL_TYPE = "hotel_type";
        public static final String FILTER_HOTEL_CATEGORY = "hotel_category";
    }

    /**
     * Each sort mode has a distinct int from 0 to 7. If a number is stored or sent anywhere,
     * renumbering these values changes what that stored number means.
     */
    public static class SORTING_PARAMS {
        public static final int SORT_DEFAULT = 0;
        public static final int SORT_POPULAR = 1;
        public static final int SORT_REVIEWS = 2;
        public static final int SORT_STAR_MAX = 3;
        public static final int SORT_STAR_MIN = 4;
        public static final int SORT_LOCATION = 5;
        public static final int SORT_COST_ASC = 6;
        public static final int SORT_COST_DESC = 7;
    }

    /**
     * Analytics event names. Each is a distinct lowercase string beginning with event_, and the
     * value is what gets recorded, not the constant name.
     */
    public static class STAT_EVENTS {
        public static final String EVENT_VIEW_SEARCH_RESULTS = "event_view_search_results";
        public static final String EVENT_VIEW_ITEM = "event_view_item";
        public static final String EVENT_BOOKING_PRESSED = "event_booking_button_pressed";
        public static final String EVENT_REG = "event_registration";
        public static final String EVENT_LOGIN = "event_login";
        public static final String EVENT_SEARCH = "event_search";
        public static final String EVENT_SIGN_UP = "event_sign_up";
        public static final String EVENT_VIEW_ITEM_LIST = "event_view_item_list";
        public static final String EVENT_ADD_TO_CART = "event_add_to_cart";
        public static final String EVENT_ADD_TO_WISHLIST = "event_add_to_wishlist";
        public static final String EVENT_BEGIN_CHECKOUT = "event_begin_checkout";
        public static final String EVENT_SUCCESSFUL_BOOKING = "event_successful_booking";
        public static final String EVENT_SEARCH_RESULT = "event_search_result";
        public static final String EVENT_HOTEL_DESCRIPTION = "event_hotel_description";
        public static final String EVENT_DATE_SELECTION = "event_date_selection";
        public static final String EVENT_ECOMMERCE_PURCHASE = "event_ecommerce_purchase";
    }
}
