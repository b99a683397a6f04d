package com.telvator.hotel101.util;

/**
 * Implemented by the main screen with the bottom tabs, so a tab's fragment can switch tabs.
 */
public interface MainScreenInterface {
    /**
     * position: 0 search, 1 bookings, 2 favourites, 3 profile.
     */
    void setFragment(int position);
}
