/*
 * Butter Knife binding for HotelDetailsDescriptionFragment. The constructor finds eleven views by
 * id in the inflated layout and writes them into the fragment's fields, and unbind clears all of
 * them along with its own reference to the fragment.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class HotelDetailsDescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  private HotelDetailsDescriptionFragment target;

  public HotelDetailsDescriptionFragment_ViewBinding(HotelDetailsDescriptionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // field name is used in that message.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvSubway = Utils.findRequiredViewAsType(source, R.id.tvSubway, "field 'mTvSubway'", TextView.class);
    target.mLlSubway = Utils.findRequiredViewAsType(source, R.id.llSubway, "field 'mLlSubway'", LinearLayout.class);
    target.mTvAirport = Utils.findRequiredViewAsType(source, R.id.tvAirport, "field 'mTvAirport'", TextView.class);
    target.mLlAirport = Utils.findRequiredViewAsType(source, R.id.llAirport, "field 'mLlAirport'", LinearLayout.class);
    target.mTvHotelDescription = Utils.findRequiredViewAsType(source, R.id.tvHotelDescription, "field 'mTvHotelDescription'", TextView.class);
    target.mTvRec = Utils.findRequiredViewAsType(source, R.id.tvRec, "field 'mTvRec'", TextView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'mIvPhone'", ImageView.class);
    target.mIvSubway = Utils.findRequiredViewAsType(source, R.id.ivSubway, "field 'mIvSubway'", ImageView.class);
    target.mIvAirport = Utils.findRequiredViewAsType(source, R.id.ivAirport, "field 'mIvAirport'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotelDetailsDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail at the check above.
    this.target = null;

    // Every field assigned in the constructor is reset here, so any view added to the binding
    // needs a line in both places.
    target.mTvAddress = null;
    target.mTvPhone = null;
    target.mTvSubway = null;
    target.mLlSubway = null;
    target.mTvAirport = null;
    target.mLlAirport = null;
    target.mTvHotelDescription = null;
    target.mTvRec = null;
    target.mIvPhone = null;
    target.mIvSubway = null;
    target.mIvAirport = null;
  }
}
