/*
 * Connects MenuActivity's annotated view fields and click handler to the inflated layout, and
 * later undoes this. The constructor looks up each view by id, casts it to the field's type and
 * stores it in the activity. Each of the four menu rows also gets a click listener that calls
 * onViewClicked with the row, so that handler can tell the rows apart by id. The rows are kept in
 * this object's own fields so unbind can detach their listeners. After unbind the activity's bound
 * fields are null, and a second unbind throws.
 */
package com.telvator.hotel101.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class MenuActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a repeat call is detected.
	 */
	private MenuActivity target;

	/**
	 * The four menu rows, kept only so unbind can remove the click listeners set below.
	 */
	private View view2131296575;
	private View view2131296572;
	private View view2131296573;
	private View view2131296574;

	public MenuActivity_ViewBinding(MenuActivity target) {
		// Without an explicit root, views are searched under the window's decor view, so the
		// activity's content must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public MenuActivity_ViewBinding(final MenuActivity target, View source) {
		this.target = target;

		View view;
		// A view that is absent or of another type makes the lookup throw; the quoted text names
		// the field in that error.
		target.mIvMenuSearch = Utils.findRequiredViewAsType(source, R.id.ivMenuSearch, "field 'mIvMenuSearch'", ImageView.class);
		target.mTvMenuSearch = Utils.findRequiredViewAsType(source, R.id.tvMenuSearch, "field 'mTvMenuSearch'", TextView.class);
		// Find and cast are split because the same view is also needed as a click target; the
		// message names both the field and the bound method.
		view = Utils.findRequiredView(source, R.id.llMenuSearch, "field 'mLlMenuSearch' and method 'onViewClicked'");
		target.mLlMenuSearch = Utils.castView(view, R.id.llMenuSearch, "field 'mLlMenuSearch'", LinearLayout.class);
		view2131296575 = view;
		// Clicks pass through the library's debouncing listener before reaching onViewClicked; the
		// clicked view is passed along so the handler can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mIvMenuBooking = Utils.findRequiredViewAsType(source, R.id.ivMenuBooking, "field 'mIvMenuBooking'", ImageView.class);
		target.mTvMenuBooking = Utils.findRequiredViewAsType(source, R.id.tvMenuBooking, "field 'mTvMenuBooking'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llMenuBooking, "field 'mLlMenuBooking' and method 'onViewClicked'");
		target.mLlMenuBooking = Utils.castView(view, R.id.llMenuBooking, "field 'mLlMenuBooking'", LinearLayout.class);
		view2131296572 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mIvMenuFav = Utils.findRequiredViewAsType(source, R.id.ivMenuFav, "field 'mIvMenuFav'", ImageView.class);
		target.mTvMenuFav = Utils.findRequiredViewAsType(source, R.id.tvMenuFav, "field 'mTvMenuFav'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llMenuFav, "field 'mLlMenuFav' and method 'onViewClicked'");
		target.mLlMenuFav = Utils.castView(view, R.id.llMenuFav, "field 'mLlMenuFav'", LinearLayout.class);
		view2131296573 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mIvMenuProfile = Utils.findRequiredViewAsType(source, R.id.ivMenuProfile, "field 'mIvMenuProfile'", ImageView.class);
		target.mTvMenuProfile = Utils.findRequiredViewAsType(source, R.id.tvMenuProfile, "field 'mTvMenuProfile'", TextView.class);
		view = Utils.findRequiredView(source, R.id.llMenuProfile, "field 'mLlMenuProfile' and method 'onViewClicked'");
		target.mLlMenuProfile = Utils.castView(view, R.id.llMenuProfile, "field 'mLlMenuProfile'", LinearLayout.class);
		view2131296574 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The containers get no listener; MenuActivity only toggles their visibility and fills
		// them with fragments.
		target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
		target.mContainerSearch = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mContainerSearch'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		MenuActivity target = this.target;
		// Unbinding twice fails with an exception instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvMenuSearch = null;
		target.mTvMenuSearch = null;
		target.mLlMenuSearch = null;
		target.mIvMenuBooking = null;
		target.mTvMenuBooking = null;
		target.mLlMenuBooking = null;
		target.mIvMenuFav = null;
		target.mTvMenuFav = null;
		target.mLlMenuFav = null;
		target.mIvMenuProfile = null;
		target.mTvMenuProfile = null;
		target.mLlMenuProfile = null;
		target.mContainer = null;
		target.mContainerSearch = null;

		// Each row's listener is removed, because it captures the target activity and would
		// otherwise keep a reference to it.
		view2131296575.setOnClickListener(null);
		view2131296575 = null;
		view2131296572.setOnClickListener(null);
		view2131296572 = null;
		view2131296573.setOnClickListener(null);
		view2131296573 = null;
		view2131296574.setOnClickListener(null);
		view2131296574 = null;
	}
}
