// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
// (stubs/java/com/crystal): a one-thumb seek bar (drawn and moved by CrystalBarView) with the
// members the app calls. setMinStartValue stages the value and apply() takes it into effect; the
// change listener is told the value when it is registered, on apply() and while the thumb moves.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends CrystalBarView {

    private OnSeekbarChangeListener mChangeListener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        mMinStartValue = minStartValue;
        return this;
    }

    public void apply() {
        applyConfiguration();
    }

    public void setLeftThumbColor(int color) {
        mThumbColor = color;
        invalidate();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        mChangeListener = listener;
        valuesChanged();
    }

    @Override
    void valuesChanged() {
        if (mChangeListener != null) mChangeListener.valueChanged(mValues[0]);
    }
}
