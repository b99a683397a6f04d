/*
 * Looks up the four text views of a bonus history row by id, stores them in the holder's fields,
 * and can later clear them again. unbind can succeed only once per binding, because it drops its
 * target first.
 */
package com.telvator.hotel101.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class BonusHistoryAdapter$BonusHistoryViewHolder_ViewBinding implements Unbinder {
    private BonusHistoryAdapter.BonusHistoryViewHolder target;

    @UiThread
    public BonusHistoryAdapter$BonusHistoryViewHolder_ViewBinding(BonusHistoryAdapter.BonusHistoryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or the view has another type, and the quoted
        // field name is used in that error.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvSumm = Utils.findRequiredViewAsType(source, R.id.tvSumm, "field 'mTvSumm'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BonusHistoryAdapter.BonusHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvSumm = null;
        target.mTvDescription = null;
    }
}
