/*
 * Connects SortingFragment's view fields to its layout and routes clicks to onViewClicked, then
 * undoes both on unbind. For each of the seven option rows and the two buttons, the constructor
 * finds the view by id, casts it into the matching field, and keeps it in its own view field. It
 * then sets a click listener that calls target.onViewClicked with the clicked view. The seven tick
 * icons are only looked up and stored, without listeners. unbind clears every target field and
 * then removes each stored listener, and it can run only once per binding.
 */
package com.telvator.hotel101.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class SortingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private SortingFragment target;

  /**
   * Each of these nine fields holds one clickable view, so unbind can detach its listener after
   * the target's own fields have been nulled.
   */
  private View view2131296588;

  private View view2131296593;

  private View view2131296602;

  private View view2131296603;

  private View view2131296569;

  private View view2131296541;

  private View view2131296542;

  private View view2131296325;

  private View view2131296316;

  /**
   * target is final because every anonymous listener below captures it to call onViewClicked.
   */
  public SortingFragment_ViewBinding(final SortingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not an ImageView, so a
    // layout without this view fails at bind time rather than later.
    target.mIvPopular = Utils.findRequiredViewAsType(source, R.id.ivPopular, "field 'mIvPopular'", ImageView.class);
    // This local is reused for every clickable lookup; each result is copied into a view field
    // before the next lookup overwrites it.
    View view;
    // Looked up first as a plain View so the same reference can be cast into the typed field and
    // also receive the listener. The description string names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.llPopular, "field 'mLlPopular' and method 'onViewClicked'");
    target.mLlPopular = Utils.castView(view, R.id.llPopular, "field 'mLlPopular'", LinearLayout.class);
    // Kept so that unbind can still remove this listener after mLlPopular has been nulled.
    view2131296588 = view;
    // The debouncing listener ignores a repeated click that comes before the previous one has
    // settled. It passes the clicked view itself, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvReviews = Utils.findRequiredViewAsType(source, R.id.ivReviews, "field 'mIvReviews'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llReviews, "field 'mLlReviews' and method 'onViewClicked'");
    target.mLlReviews = Utils.castView(view, R.id.llReviews, "field 'mLlReviews'", LinearLayout.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvStarCountMax = Utils.findRequiredViewAsType(source, R.id.ivStarCountMax, "field 'mIvStarCountMax'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llStarCountMax, "field 'mLlStarCountMax' and method 'onViewClicked'");
    target.mLlStarCountMax = Utils.castView(view, R.id.llStarCountMax, "field 'mLlStarCountMax'", LinearLayout.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvStarCountMin = Utils.findRequiredViewAsType(source, R.id.ivStarCountMin, "field 'mIvStarCountMin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llStarCountMin, "field 'mLlStarCountMin' and method 'onViewClicked'");
    target.mLlStarCountMin = Utils.castView(view, R.id.llStarCountMin, "field 'mLlStarCountMin'", LinearLayout.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'mIvLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llLocation, "field 'mLlLocation' and method 'onViewClicked'");
    target.mLlLocation = Utils.castView(view, R.id.llLocation, "field 'mLlLocation'", LinearLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvCostAsc = Utils.findRequiredViewAsType(source, R.id.ivCostAsc, "field 'mIvCostAsc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCostAsc, "field 'mLlCostAsc' and method 'onViewClicked'");
    target.mLlCostAsc = Utils.castView(view, R.id.llCostAsc, "field 'mLlCostAsc'", LinearLayout.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvCostDesc = Utils.findRequiredViewAsType(source, R.id.ivCostDesc, "field 'mIvCostDesc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCostDesc, "field 'mLlCostDesc' and method 'onViewClicked'");
    target.mLlCostDesc = Utils.castView(view, R.id.llCostDesc, "field 'mLlCostDesc'", LinearLayout.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two buttons have no tick icon, so only the clickable view and its listener are set up
    // for them.
    view = Utils.findRequiredView(source, R.id.btnDefaultSort, "field 'mBtnDefaultSort' and method 'onViewClicked'");
    target.mBtnDefaultSort = Utils.castView(view, R.id.btnDefaultSort, "field 'mBtnDefaultSort'", Button.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApplySort, "field 'mBtnApplySort' and method 'onViewClicked'");
    target.mBtnApplySort = Utils.castView(view, R.id.btnApplySort, "field 'mBtnApplySort'", Button.class);
    view2131296316 = view;
    // Both buttons share onViewClicked with the rows, and that handler finishes the activity with
    // a sort code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second unbind then finds null and
    // throws.
    SortingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled first; the stored view fields still give access to the views
    // for removing their listeners.
    target.mIvPopular = null;
    target.mLlPopular = null;
    target.mIvReviews = null;
    target.mLlReviews = null;
    target.mIvStarCountMax = null;
    target.mLlStarCountMax = null;
    target.mIvStarCountMin = null;
    target.mLlStarCountMin = null;
    target.mIvLocation = null;
    target.mLlLocation = null;
    target.mIvCostAsc = null;
    target.mLlCostAsc = null;
    target.mIvCostDesc = null;
    target.mLlCostDesc = null;
    target.mBtnDefaultSort = null;
    target.mBtnApplySort = null;

    // Setting the listener to null drops the reference from the view to the target, and then the
    // field itself is released.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
