/*
 * Wraps the answer's bookings list; getBookings returns that list itself, null when the key is
 * absent.
 */
package com.telvator.hotel101.pojo.response;

import com.telvator.hotel101.pojo.BookingItem;

import java.util.List;

/**
 * Answer of get_bookings.
 */
public class BookingsResponse {

    private List<BookingItem> bookings;

    public List<BookingItem> getBookings() {
        return bookings;
    }
}
