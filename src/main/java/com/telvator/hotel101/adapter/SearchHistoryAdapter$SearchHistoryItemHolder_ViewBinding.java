/*
 * Connects a search history holder to its row views: five text views, the swipe container and the
 * delete area. The constructor finds each by id in source. Butter Knife's findRequiredViewAsType
 * throws if one is missing or has another type, for example a swipe_layout that is not a
 * SwipeRevealLayout. unbind clears all seven fields and the target; the holder's views must not be
 * used after that.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.telvator.hotel101.R;

public class SearchHistoryAdapter$SearchHistoryItemHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryItemHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryItemHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryItemHolder target, View source) {
    this.target = target;

    target.mTvDateIn = Utils.findRequiredViewAsType(source, R.id.tvDateIn, "field 'mTvDateIn'", TextView.class);
    target.mTvDateOut = Utils.findRequiredViewAsType(source, R.id.tvDateOut, "field 'mTvDateOut'", TextView.class);
    target.mTvAdult = Utils.findRequiredViewAsType(source, R.id.tvAdult, "field 'mTvAdult'", TextView.class);
    target.mTvChildren = Utils.findRequiredViewAsType(source, R.id.tvChildren, "field 'mTvChildren'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    // The swipe container is kept because the adapter registers it with its ViewBinderHelper on
    // every bind.
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    target.mLlDeleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mLlDeleteLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryItemHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDateIn = null;
    target.mTvDateOut = null;
    target.mTvAdult = null;
    target.mTvChildren = null;
    target.mTvCity = null;
    target.mSwipeRevealLayout = null;
    target.mLlDeleteLayout = null;
  }
}
