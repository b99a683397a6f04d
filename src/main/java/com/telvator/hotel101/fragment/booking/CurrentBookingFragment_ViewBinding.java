/*
 * Assigns the refresh layout, the list and the empty-text view into the fragment's package-private
 * fields by id. findRequiredViewAsType throws if any of them is missing or of another type. unbind
 * sets them to null and rejects a second call with IllegalStateException.
 */
package com.telvator.hotel101.fragment.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.telvator.hotel101.R;

public class CurrentBookingFragment_ViewBinding implements Unbinder {
    private CurrentBookingFragment target;

    public CurrentBookingFragment_ViewBinding(CurrentBookingFragment target, View source) {
        this.target = target;

        target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", RecyclerRefreshLayout.class);
        target.mRvBooking = Utils.findRequiredViewAsType(source, R.id.rvBooking, "field 'mRvBooking'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        CurrentBookingFragment target = this.target;
        // target is null only after a previous unbind, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srLayout = null;
        target.mRvBooking = null;
        target.mTvEmpty = null;
    }
}
