/*
 * Butter Knife binding for HotelDetailsBreakfastFragment. The constructor assigns the HTML
 * breakfast view and the empty-state label from the inflated layout, and unbind sets both back to
 * null.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HotelDetailsBreakfastFragment_ViewBinding implements Unbinder {
  private HotelDetailsBreakfastFragment target;

  public HotelDetailsBreakfastFragment_ViewBinding(HotelDetailsBreakfastFragment target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or the view found has a different type.
    target.mTvBreakfast = Utils.findRequiredViewAsType(source, R.id.tvBreakfast, "field 'mTvBreakfast'", HtmlTextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelDetailsBreakfastFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBreakfast = null;
    target.mTvEmpty = null;
  }
}
