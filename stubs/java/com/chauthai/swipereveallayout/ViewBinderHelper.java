// Replacement for the swipe-reveal-layout library's com.chauthai.swipereveallayout.ViewBinderHelper
// (stubs/java/com/chauthai): keeps each row's open or closed state by the row's id while a
// RecyclerView recycles its SwipeRevealLayouts; with setOpenOnlyOne(true), a row opening closes
// the others.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, Boolean> mOpen = new HashMap<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    /** Binds a (maybe recycled) row layout to the row with this id and puts it in the row's state. */
    public void bind(SwipeRevealLayout layout, final String id) {
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        layout.setOpen(Boolean.TRUE.equals(mOpen.get(id)));
        layout.mStateListener = open -> {
            mOpen.put(id, open);
            if (!open || !mOpenOnlyOne) return;
            for (Map.Entry<String, Boolean> row : mOpen.entrySet()) {
                if (row.getKey().equals(id) || !row.getValue()) continue;
                row.setValue(false);
                SwipeRevealLayout other = mLayouts.get(row.getKey());
                if (other != null) other.setOpen(false);
            }
        };
    }
}
