/*
 * Butter Knife view binding for HotelAttentionFragment. The constructor looks up eleven views by
 * id in the inflated layout and writes them into the fragment's package-private fields, and unbind
 * clears those same fields so the fragment no longer holds the views. The fragment's view code
 * relies on these fields only between the two calls.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class HotelAttentionFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which fragment to clear; it is set to null once unbind has run.
   */
  private HotelAttentionFragment target;

  public HotelAttentionFragment_ViewBinding(HotelAttentionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.mTvArriveTimeRegistration = Utils.findRequiredViewAsType(source, R.id.tvArriveTimeRegistration, "field 'mTvArriveTimeRegistration'", TextView.class);
    target.mTvDepartureTimeRegistration = Utils.findRequiredViewAsType(source, R.id.tvDepartureTimeRegistration, "field 'mTvDepartureTimeRegistration'", TextView.class);
    target.mTvCreditCard = Utils.findRequiredViewAsType(source, R.id.tvCreditCard, "field 'mTvCreditCard'", TextView.class);
    target.mLlCashPayment = Utils.findRequiredViewAsType(source, R.id.llCashPayment, "field 'mLlCashPayment'", LinearLayout.class);
    target.mLlCashlessPayment = Utils.findRequiredViewAsType(source, R.id.llCashlessPayment, "field 'mLlCashlessPayment'", LinearLayout.class);
    target.mIvMasterCard = Utils.findRequiredViewAsType(source, R.id.ivMasterCard, "field 'mIvMasterCard'", ImageView.class);
    target.mIvMaestro = Utils.findRequiredViewAsType(source, R.id.ivMaestro, "field 'mIvMaestro'", ImageView.class);
    target.mIvVisa = Utils.findRequiredViewAsType(source, R.id.ivVisa, "field 'mIvVisa'", ImageView.class);
    target.mLlCardPayment = Utils.findRequiredViewAsType(source, R.id.llCardPayment, "field 'mLlCardPayment'", LinearLayout.class);
    target.mLlCreditCard = Utils.findRequiredViewAsType(source, R.id.llCreditCard, "field 'mLlCreditCard'", LinearLayout.class);
    target.mLlPolicies = Utils.findRequiredViewAsType(source, R.id.llPolicies, "field 'mLlPolicies'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelAttentionFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so adding a bound view means adding a line
    // in both places.
    target.mTvArriveTimeRegistration = null;
    target.mTvDepartureTimeRegistration = null;
    target.mTvCreditCard = null;
    target.mLlCashPayment = null;
    target.mLlCashlessPayment = null;
    target.mIvMasterCard = null;
    target.mIvMaestro = null;
    target.mIvVisa = null;
    target.mLlCardPayment = null;
    target.mLlCreditCard = null;
    target.mLlPolicies = null;
  }
}
