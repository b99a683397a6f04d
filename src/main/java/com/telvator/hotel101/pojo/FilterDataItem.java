/*
 * One selectable entry in a location filter: an id, display text, an icon resource, optional
 * coordinates, related ids and hotel types, plus a checked flag for the selection state. The icon
 * resource doubles as the category, because getType derives a numeric type from it. Changing the
 * icon through setResId therefore changes the reported type as well.
 */
package com.telvator.hotel101.pojo;

import com.telvator.hotel101.R;
import com.telvator.hotel101.util.LocationFilterInterface;

import java.util.List;

public class FilterDataItem implements LocationFilterInterface {
    private String mText;
    private int mResId;
    private String mItemId;
    private List<String> mIds;
    private List<String> mCoordinates;
    private boolean isChecked;
    private List<IdName> mHotelTypes;

    public FilterDataItem() {
    }

    public FilterDataItem(String itemId, String text, int resId) {
        mItemId = itemId;
        mText = text;
        mResId = resId;
    }

    /**
     * Leaves mResId at 0, which matches no case in getType, so such an item reports type -1 until
     * setResId is called.
     */
    public FilterDataItem(String itemId, String text) {
        mItemId = itemId;
        mText = text;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public int getResId() {
        return mResId;
    }

    @Override
    public int getType() {
        // Maps the icon to a type code; for example, ic_railway gives 2, and any other id,
        // including 0, gives -1.
        switch (mResId) {
            case R.drawable.ic_airport:
                return 1;
            case R.drawable.ic_railway:
                return 2;
            case R.drawable.ic_location:
                return 3;
            case R.drawable.ic_attraction:
                return 4;
        }
        return -1;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public String getItemLoc() {
        // Requires setCoordinates to have been called with at least two entries. For example,
        // ["55.7", "37.6"] becomes "55.7;37.6", and any entries after the second are ignored.
        return mCoordinates.get(0) + ";" + mCoordinates.get(1);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }

    public List<String> getIds() {
        return mIds;
    }

    public void setIds(List<String> ids) {
        mIds = ids;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCoordinates(List<String> coordinates) {
        mCoordinates = coordinates;
    }

    public List<String> getCoordinates() {
        return mCoordinates;
    }

    public String getItemId() {
        return mItemId;
    }

    public List<IdName> getHotelTypes() {
        return mHotelTypes;
    }

    public void setHotelTypes(List<IdName> hotelTypes) {
        mHotelTypes = hotelTypes;
    }
}
