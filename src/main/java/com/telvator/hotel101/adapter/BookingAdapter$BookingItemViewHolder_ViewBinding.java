/*
 * Connects the ten views of a booking row to the matching fields of BookingItemViewHolder, finding
 * each one by id in the row and casting it to the field's type, including the rating bar and the
 * rounded image view. unbind reverses this by nulling every field, and it refuses a second call
 * because it clears its own target before anything else.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class BookingAdapter$BookingItemViewHolder_ViewBinding implements Unbinder {
    private BookingAdapter.BookingItemViewHolder target;

    @UiThread
    public BookingAdapter$BookingItemViewHolder_ViewBinding(BookingAdapter.BookingItemViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of a different class, makes the lookup throw at construction,
        // and the quoted text names the field in that error.
        target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mTvHotelName'", TextView.class);
        target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'mRbRating'", SimpleRatingBar.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
        target.mTvIn = Utils.findRequiredViewAsType(source, R.id.tvIn, "field 'mTvIn'", TextView.class);
        target.mTvOut = Utils.findRequiredViewAsType(source, R.id.tvOut, "field 'mTvOut'", TextView.class);
        target.mLlColoredStatus = Utils.findRequiredViewAsType(source, R.id.llColoredStatus, "field 'mLlColoredStatus'", LinearLayout.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mIvRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'mIvRemove'", ImageView.class);
        target.mBtnBookingAgain = Utils.findRequiredViewAsType(source, R.id.btnBookingAgain, "field 'mBtnBookingAgain'", Button.class);
        target.mIvHotelImage = Utils.findRequiredViewAsType(source, R.id.ivHotelImage, "field 'mIvHotelImage'", RoundRectCornerImageView.class);
    }

    /**
     * The annotation requires subclasses that override unbind to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookingAdapter.BookingItemViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind fails here instead of
        // touching a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mTvHotelName = null;
        target.mRbRating = null;
        target.mTvCity = null;
        target.mTvIn = null;
        target.mTvOut = null;
        target.mLlColoredStatus = null;
        target.mTvStatus = null;
        target.mIvRemove = null;
        target.mBtnBookingAgain = null;
        target.mIvHotelImage = null;
    }
}
