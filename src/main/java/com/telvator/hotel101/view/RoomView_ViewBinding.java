/*
 * Connects a RoomView to the views inflated from its layout. The constructor finds each child by
 * id and assigns it to the matching field. The closed header, the opened panel and the booking
 * button get click listeners that all call the target's onViewClicked, which tells them apart by
 * view id. unbind is the one-time reverse: it nulls every field and detaches the three listeners.
 */
package com.telvator.hotel101.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoomView_ViewBinding implements Unbinder {
  private RoomView target;

  private View view2131296539;

  private View view2131296580;

  private View view2131296320;

  /**
   * Searches for the child views under the target view itself.
   */
  public RoomView_ViewBinding(RoomView target) {
    this(target, target);
  }

  /**
   * Every lookup here is required. A missing id, or a view of the wrong class, throws with the
   * quoted field name, so none of these fields is left null after binding succeeds.
   */
  public RoomView_ViewBinding(final RoomView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llClosed, "field 'mLlClosed' and method 'onViewClicked'");
    target.mLlClosed = Utils.castView(view, R.id.llClosed, "field 'mLlClosed'", LinearLayout.class);
    // The clickable views are also kept in their own fields, because unbind clears the target's
    // fields first and still needs these views to remove their listeners.
    view2131296539 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tvRoomTitle, "field 'mTvRoomTitle'", TextView.class);
    target.mLlRoomTop = Utils.findRequiredViewAsType(source, R.id.llRoomTop, "field 'mLlRoomTop'", LinearLayout.class);
    target.mTvRoomDescription = Utils.findRequiredViewAsType(source, R.id.tvRoomDescription, "field 'mTvRoomDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpened, "field 'mLlOpened' and method 'onViewClicked'");
    target.mLlOpened = Utils.castView(view, R.id.llOpened, "field 'mLlOpened'", LinearLayout.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCostPerDayCount = Utils.findRequiredViewAsType(source, R.id.tvCostPerDayCount, "field 'mTvCostPerDayCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBooking, "field 'mBtnBooking' and method 'onViewClicked'");
    target.mBtnBooking = Utils.castView(view, R.id.btnBooking, "field 'mBtnBooking'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRoomImagePager = Utils.findRequiredViewAsType(source, R.id.roomImagePager, "field 'mRoomImagePager'", RoomImagePager.class);
    target.mTvShortTitle = Utils.findRequiredViewAsType(source, R.id.tvShortTitle, "field 'mTvShortTitle'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'mTvDiscount'", TextView.class);
    target.mIvRoomPreview = Utils.findRequiredViewAsType(source, R.id.ivRoomPreview, "field 'mIvRoomPreview'", CircleImageView.class);
    target.mLlPlacements = Utils.findRequiredViewAsType(source, R.id.llPlacements, "field 'mLlPlacements'", LinearLayout.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'mLlParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomView target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlClosed = null;
    target.mTvRoomTitle = null;
    target.mLlRoomTop = null;
    target.mTvRoomDescription = null;
    target.mLlOpened = null;
    target.mTvCostPerDayCount = null;
    target.mBtnBooking = null;
    target.mRoomImagePager = null;
    target.mTvShortTitle = null;
    target.mTvDiscount = null;
    target.mIvRoomPreview = null;
    target.mLlPlacements = null;
    target.mLlParent = null;

    // The saved references are used to drop the listeners, which capture the target. Without this,
    // the clickable views would keep the RoomView reachable.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
