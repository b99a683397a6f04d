// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
// (stubs/java/com/crystal): a two-thumb range seek bar (drawn and moved by CrystalBarView) with the
// members the app calls. The setters stage the bounds and start values and apply() takes them into
// effect; the change listener is told the range when it is registered, on apply() and while a thumb
// moves, the final-value listener when a touch ends.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends CrystalBarView {

    private OnRangeSeekbarChangeListener mChangeListener;
    private OnRangeSeekbarFinalValueListener mFinalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        mMinValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        mMinStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        mMaxStartValue = maxStartValue;
        return this;
    }

    public void apply() {
        applyConfiguration();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        mChangeListener = listener;
        valuesChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        mFinalValueListener = listener;
    }

    @Override
    void valuesChanged() {
        if (mChangeListener != null) mChangeListener.valueChanged(mValues[0], mValues[1]);
    }

    @Override
    void valuesFinal() {
        if (mFinalValueListener != null) mFinalValueListener.finalValue(mValues[0], mValues[1]);
    }
}
