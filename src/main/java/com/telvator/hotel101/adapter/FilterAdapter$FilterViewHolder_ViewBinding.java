/*
 * Links a filter row's icon, label and checkbox to the view holder's fields, and nulls them on
 * unbind. Each lookup is by id and fails if the view is missing or has another type. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.telvator.hotel101.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class FilterAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.FilterViewHolder target;

  public FilterAdapter$FilterViewHolder_ViewBinding(FilterAdapter.FilterViewHolder target,
      View source) {
    // Kept so that unbind can clear this holder's fields later.
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
    target.mChbChecked = Utils.findRequiredViewAsType(source, R.id.chbChecked, "field 'mChbChecked'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterAdapter.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
    target.mChbChecked = null;
  }
}
