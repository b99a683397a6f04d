/*
 * Declares 42 paired accessors for a hotel record: realmGet$ reads a field and realmSet$ writes
 * it. Each setter takes the same type that its getter returns. The interface holds no state and
 * requires no call order. Most numeric fields are long, and callers must convert when they need a
 * narrower type.
 */
package io.realm;

import com.telvator.hotel101.pojo.Image;

public interface HotelRealmProxyInterface {
    /**
     * services uses Realm's RealmList<String> rather than a plain Java list. servicesString below
     * is a separate text field, and nothing here keeps the two in step.
     */
    public RealmList<String> realmGet$services();
    public void realmSet$services(RealmList<String> value);
    public long realmGet$fullBoard();
    public void realmSet$fullBoard(long value);
    public long realmGet$bookable();
    public void realmSet$bookable(long value);
    public long realmGet$popularity();
    public void realmSet$popularity(long value);
    public long realmGet$distanceToSea();
    public void realmSet$distanceToSea(long value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$available_rooms_text();
    public void realmSet$available_rooms_text(String value);
    public long realmGet$allInclusive();
    public void realmSet$allInclusive(long value);
    public long realmGet$cityId();
    public void realmSet$cityId(long value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$chain_id();
    public void realmSet$chain_id(String value);
    public long realmGet$leader();
    public void realmSet$leader(long value);
    public String realmGet$airports();
    public void realmSet$airports(String value);
    public long realmGet$breakfastPrice();
    public void realmSet$breakfastPrice(long value);
    /**
     * no_cc_required is declared as int, unlike the many long fields around it, so it needs its
     * own type when it is read or written.
     */
    public int realmGet$no_cc_required();
    public void realmSet$no_cc_required(int value);
    public long realmGet$maxDiscount();
    public void realmSet$maxDiscount(long value);
    /**
     * image refers to an Image object from the hotel pojo package rather than a primitive or
     * string value.
     */
    public Image realmGet$image();
    public void realmSet$image(Image value);
    public String realmGet$typeName();
    public void realmSet$typeName(String value);
    public long realmGet$pets();
    public void realmSet$pets(long value);
    /**
     * rating is stored as text, while ratingFloat below is a separate float. Writing one does not
     * update the other through this interface.
     */
    public String realmGet$rating();
    public void realmSet$rating(String value);
    public String realmGet$servicesString();
    public void realmSet$servicesString(String value);
    public long realmGet$stars();
    public void realmSet$stars(long value);
    public long realmGet$breakfast();
    public void realmSet$breakfast(long value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    /**
     * coords is a RealmList<String>, so coordinate values are held as strings and must be parsed
     * before any numeric use.
     */
    public RealmList<String> realmGet$coords();
    public void realmSet$coords(RealmList<String> value);
    public float realmGet$ratingFloat();
    public void realmSet$ratingFloat(float value);
    public long realmGet$districtId();
    public void realmSet$districtId(long value);
    /**
     * centerDistance is the only double here. The distanceToSea accessors above use long, so the
     * two distances have different numeric types.
     */
    public double realmGet$centerDistance();
    public void realmSet$centerDistance(double value);
    public String realmGet$last_reservation_text();
    public void realmSet$last_reservation_text(String value);
    public long realmGet$categoryId();
    public void realmSet$categoryId(long value);
    public String realmGet$typeId();
    public void realmSet$typeId(String value);
    public long realmGet$salesClosed();
    public void realmSet$salesClosed(long value);
    public String realmGet$people_looking_text();
    public void realmSet$people_looking_text(String value);
    /**
     * minPrice is a float, while breakfastPrice above is a long, so the two price fields have
     * different numeric types.
     */
    public float realmGet$minPrice();
    public void realmSet$minPrice(float value);
    public String realmGet$railways();
    public void realmSet$railways(String value);
    public long realmGet$recommended();
    public void realmSet$recommended(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$streets();
    public void realmSet$streets(String value);
    public String realmGet$distancesString();
    public void realmSet$distancesString(String value);
    public long realmGet$halfBoard();
    public void realmSet$halfBoard(long value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public long realmGet$payment();
    public void realmSet$payment(long value);
}
