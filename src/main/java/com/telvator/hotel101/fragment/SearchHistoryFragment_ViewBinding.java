/*
 * Connects SearchHistoryFragment's two view fields to the views in its inflated layout, and
 * disconnects them again. The constructor looks up each view by id and type and fails if either is
 * missing. unbind nulls both fields, and it may run only once, because a second call throws.
 */
package com.telvator.hotel101.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'mRvSearchHistory'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearchHistory = null;
    target.mTvEmpty = null;
  }
}
