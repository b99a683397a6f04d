package com.telvator.hotel101.util;

import android.view.View;

/**
 * Click callback the adapters hand to their fragments. What item is depends on the adapter and
 * the click: a row position (Integer), a hotel id, a url, or the row's own object.
 */
public interface OnItemClick {
    void OnItemClick(Object item, View view);
}
