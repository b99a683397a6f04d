// Replacement for the swipe-reveal-layout library's com.chauthai.swipereveallayout.ViewBinderHelper
// (stubs/java/com/chauthai): keeps each row's open/closed state by the row's id while a
// RecyclerView recycles its SwipeRevealLayouts, and with setOpenOnlyOne(true) closes the other
// open rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, Boolean> mOpenStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    /** Binds a (possibly recycled) layout to the row with this id and restores the row's state. */
    public void bind(SwipeRevealLayout layout, final String id) {
        // The layout may have shown another row before.
        Iterator<Map.Entry<String, SwipeRevealLayout>> it = mLayouts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SwipeRevealLayout> entry = it.next();
            if (entry.getValue() == layout && !equal(entry.getKey(), id)) {
                it.remove();
            }
        }
        mLayouts.put(id, layout);

        layout.setStateListener(null);
        layout.setOpen(Boolean.TRUE.equals(mOpenStates.get(id)), false, false);
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout changed, boolean open) {
                mOpenStates.put(id, open);
                if (open && mOpenOnlyOne) {
                    closeOthers(id);
                }
            }
        });
    }

    private void closeOthers(String id) {
        List<String> toClose = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : mOpenStates.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue()) && !equal(entry.getKey(), id)) {
                toClose.add(entry.getKey());
            }
        }
        for (String other : toClose) {
            mOpenStates.put(other, false);
            SwipeRevealLayout layout = mLayouts.get(other);
            if (layout != null && layout.isOpened()) {
                layout.setOpen(false, true, false);
            }
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
