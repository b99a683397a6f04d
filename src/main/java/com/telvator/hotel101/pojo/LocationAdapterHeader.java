/*
 * Header row for a location list: it reports isHeader as true, returns its text from both
 * getHeaderText and getText, and gives 0 for resource id and type and null for getItemLoc.
 */
package com.telvator.hotel101.pojo;

import com.telvator.hotel101.util.LocationFilterInterface;

public class LocationAdapterHeader implements LocationFilterInterface {
    private String headerText;

    public LocationAdapterHeader(String text) {
        this.headerText = text;
    }

    public String getHeaderText() {
        return headerText;
    }

    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public String getText() {
        return headerText;
    }

    @Override
    public String getItemLoc() {
        return null;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }
}
