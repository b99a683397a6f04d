/*
 * Hotel record that is both read from JSON and stored in a Realm database. Fields with @Expose and
 * @SerializedName take their values from the named JSON keys. The @Ignore fields serviceCategories
 * and distances live only on the in-memory object and never reach Realm. Fields with no annotation
 * (the display strings, ratingFloat and the snake_case texts) are stored by Realm but skipped by a
 * Gson instance that only handles @Expose fields. getInitialParams packs a subset of the data into
 * a map keyed by the JSON names, including a one-item image list copied from the embedded Image.
 */
package com.telvator.hotel101.pojo;

import com.telvator.hotel101.pojo.hotel_details_classes.ImageUrl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Realm needs the public no-argument constructor below and uses id as the primary key, so two
 * Hotel objects with the same id cannot be stored side by side in one Realm.
 */
public class Hotel
        extends RealmObject implements Serializable {
    /**
     * Kept fixed so Java-serialized Hotel instances stay readable; changing it makes reading
     * previously serialized data throw InvalidClassException.
     */
    private static final long     serialVersionUID = -4564439916608655740L;
    /**
     * Primary key: Realm indexes it, and a managed object's id cannot be changed once the object
     * is stored.
     */
    @Expose
    @PrimaryKey
    @SerializedName ("id")
    private long                  id;
    @Expose
    @SerializedName ("name")
    private String                name;
    @Expose
    @SerializedName ("full_name")
    private String                fullName;
    @Expose
    @SerializedName ("address")
    private String                address;
    @Expose
    @SerializedName ("type_id")
    private String                typeId;
    @Expose
    @SerializedName ("category_id")
    private long                  categoryId;
    @Expose
    @SerializedName ("city_id")
    private long                  cityId;
    @Expose
    @SerializedName ("district_id")
    private long                  districtId;
    @Expose
    @SerializedName ("stars")
    private long                  stars;
    /**
     * The meal options, leader, salesClosed, bookable, payment, pets and recommended values are
     * plain longs, so a key missing from the JSON leaves them at 0.
     */
    @Expose
    @SerializedName ("breakfast")
    private long                  breakfast;
    @Expose
    @SerializedName ("half_board")
    private long                  halfBoard;
    @Expose
    @SerializedName ("full_board")
    private long                  fullBoard;
    @Expose
    @SerializedName ("all_inclusive")
    private long                  allInclusive;
    @Expose
    @SerializedName ("leader")
    private long                  leader;
    @Expose
    @SerializedName ("sales_closed")
    private long                  salesClosed;
    @Expose
    @SerializedName ("type_name")
    private String                typeName;
    /**
     * Held as a float, so a fractional price keeps only about seven significant digits.
     */
    @Expose
    @SerializedName ("min_price")
    private float                 minPrice;
    /**
     * Keeps the JSON value as text; a numeric copy can be held separately in ratingFloat through
     * setRatingFloat.
     */
    @Expose
    @SerializedName ("rating")
    private String                rating;
    @Expose
    @SerializedName ("currency")
    private String                currency;
    @Expose
    @SerializedName ("bookable")
    private long                  bookable;
    @Expose
    @SerializedName ("coords")
    private RealmList<String>     coords;
    @Expose
    @SerializedName ("center_distance")
    private double                centerDistance;
    /**
     * Embedded Realm object; getInitialParams reads it without a null check, so it must be set
     * before that call.
     */
    @Expose
    @SerializedName ("image")
    private Image                 image;
    @Expose
    @SerializedName ("services")
    private RealmList<String>     services;
    /**
     * Ignored by Realm, so it is not stored, and a hotel read back from the database does not
     * carry the saved values.
     */
    @Expose
    @SerializedName ("service_categories")
    @Ignore
    private List<String>          serviceCategories;
    @Expose
    @SerializedName ("payment")
    private long                  payment;
    @Expose
    @SerializedName ("pets")
    private long                  pets;
    @Expose
    @SerializedName ("distance_to_sea")
    private long                  distanceToSea;
    @Expose
    @SerializedName ("max_discount")
    private long                  maxDiscount;
    @Expose
    @SerializedName ("breakfast_price")
    private long                  breakfastPrice;
    @Expose
    @SerializedName ("recommended")
    private long                  recommended;
    @Expose
    @SerializedName ("popularity")
    private long                  popularity;
    /**
     * Also ignored by Realm, which does not store a HashMap field; the map exists only on the
     * in-memory instance.
     */
    @Ignore
    @Expose
    @SerializedName ("distances")
    private HashMap<String, List<Distance>> distances;

    /**
     * servicesString through ratingFloat have setters, and ratingFloat has no getter; the five
     * fields after it have only getters, so nothing in this class assigns them.
     */
    private String   servicesString;
    private String   airports;
    private String   railways;
    private String   streets;
    private String   distancesString;
    private float    ratingFloat;
    private String   people_looking_text;
    private String   available_rooms_text;
    private String   last_reservation_text;
    private String   chain_id;
    private int      no_cc_required;



    public String getServicesString() {
        return servicesString;
    }

    public void setServicesString(String servicesString) {
        this.servicesString = servicesString;
    }

    public void setAirports(String airports) {
        this.airports = airports;
    }

    public String getAirports() {
        return airports;
    }

    public String getRailways() {
        return railways;
    }

    public void setRailways(String railways) {
        this.railways = railways;
    }

    public String getStreets() {
        return streets;
    }

    public void setStreets(String streets) {
        this.streets = streets;
    }

    public HashMap<String, List<Distance>> getDistances() {
        return distances;
    }

    public String getDistancesString() {
        return distancesString;
    }

    public void setDistancesString(String distancesString) {
        this.distancesString = distancesString;
    }

    public void setDistances(HashMap<String, List<Distance>> distances) {
        this.distances = distances;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public long getStars() {
        return stars;
    }

    public void setStars(long stars) {
        this.stars = stars;
    }

    public long getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(long breakfast) {
        this.breakfast = breakfast;
    }

    public long getHalfBoard() {
        return halfBoard;
    }

    public void setHalfBoard(long halfBoard) {
        this.halfBoard = halfBoard;
    }

    public long getFullBoard() {
        return fullBoard;
    }

    public void setFullBoard(long fullBoard) {
        this.fullBoard = fullBoard;
    }

    public long getAllInclusive() {
        return allInclusive;
    }

    public void setAllInclusive(long allInclusive) {
        this.allInclusive = allInclusive;
    }

    public long getLeader() {
        return leader;
    }

    public void setLeader(long leader) {
        this.leader = leader;
    }

    public long getSalesClosed() {
        return salesClosed;
    }

    public void setSalesClosed(long salesClosed) {
        this.salesClosed = salesClosed;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getBookable() {
        return bookable;
    }

    public void setBookable(long bookable) {
        this.bookable = bookable;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this hotel; on a Realm-managed
     * hotel such edits need a write transaction.
     */
    public List<String> getCoords() {
        return coords;
    }

    /**
     * Takes a RealmList because Realm only stores list fields of that type; passing null replaces
     * the empty list made by the constructor.
     */
    public void setCoords(RealmList<String> coords) {
        this.coords = coords;
    }

    public double getCenterDistance() {
        return centerDistance;
    }

    public void setCenterDistance(double centerDistance) {
        this.centerDistance = centerDistance;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Same live-list behaviour as getCoords.
     */
    public List<String> getServices() {
        return services;
    }

    public void setServices(RealmList<String> services) {
        this.services = services;
    }

    public List<String> getServiceCategories() {
        return serviceCategories;
    }

    public void setServiceCategories(List<String> serviceCategories) {
        this.serviceCategories = serviceCategories;
    }

    public long getPayment() {
        return payment;
    }

    public void setPayment(long payment) {
        this.payment = payment;
    }

    public long getPets() {
        return pets;
    }

    public void setPets(long pets) {
        this.pets = pets;
    }

    public long getDistanceToSea() {
        return distanceToSea;
    }

    public void setDistanceToSea(long distanceToSea) {
        this.distanceToSea = distanceToSea;
    }

    public long getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(long maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public long getBreakfastPrice() {
        return breakfastPrice;
    }

    public void setBreakfastPrice(long breakfastPrice) {
        this.breakfastPrice = breakfastPrice;
    }

    public long getRecommended() {
        return recommended;
    }

    public void setRecommended(long recommended) {
        this.recommended = recommended;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    /**
     * Starting with empty lists means getCoords, getServices and getServiceCategories return empty
     * lists rather than null on a new instance, until a setter replaces them.
     */
    public Hotel() {

        coords = new RealmList<>();
        services = new RealmList<>();
        serviceCategories = new ArrayList<>();

    }

    public String getPeople_looking_text() {
        return people_looking_text;
    }

    public String getAvailable_rooms_text() {
        return available_rooms_text;
    }

    public String getLast_reservation_text() {
        return last_reservation_text;
    }

    public int getNo_cc_required() {
        return no_cc_required;
    }

    public String getChain_id() {
        return chain_id;
    }

    /**
     * Copies field values under their JSON key names, and long fields are boxed, so a hotel with
     * id 42 and 4 stars gives "id" -> 42L and "stars" -> 4L. coords goes in as the same list
     * object, and an unset string such as people_looking_text is stored as a null value.
     */
    public HashMap<String, Object> getInitialParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("coords", coords);
        result.put("address", address);
        result.put("breakfast", breakfast);
        result.put("full_name", fullName);
        result.put("city_id", cityId);
        result.put("id", id);
        // Throws NullPointerException if image is null. Only the path, preview path and thumb path
        // are copied; mobilePath has no counterpart here, and "images" always holds exactly one
        // entry.
        ImageUrl imageUrl = new ImageUrl();
        imageUrl.setPath(image.getPath());
        imageUrl.setPreview_path(image.getPreviewPath());
        imageUrl.setThumb_path(image.getThumbPath());
        List<ImageUrl> images = new ArrayList<>();
        images.add(imageUrl);
        result.put("images", images);
        result.put("people_looking_text", people_looking_text);
        result.put("stars", stars);
        result.put("rating", rating);
        result.put("name", name);
        return result;
    }

    public void setRatingFloat(float ratingFloat) {
        this.ratingFloat = ratingFloat;
    }

}
