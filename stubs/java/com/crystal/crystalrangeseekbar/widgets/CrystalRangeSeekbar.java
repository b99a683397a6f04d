// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
// (stubs/java/com/crystal): a working two-thumb range seek bar with the members the app calls.
// setMinValue/setMaxValue/setMinStartValue/setMaxStartValue stage the configuration and apply()
// takes it into effect; the change listener is told the range when it is registered, on apply()
// and while a thumb moves, the final-value listener when a drag ends.
// Layout attributes (res/values/attrs.xml): crs_minValue, crs_maxValue, crs_minStartValue,
// crs_maxStartValue, crs_steps (float); crs_barColor, crs_barHighlightColor, crs_thumbColor (color);
// crs_barHeight, crs_thumbDiameter (dimension).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends CrystalBarView {

    private OnRangeSeekbarChangeListener mChangeListener;
    private OnRangeSeekbarFinalValueListener mFinalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** Takes the values set since the last apply() into effect and tells the change listener. */
    public void apply() {
        applyConfiguration();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        mChangeListener = listener;
        notifyValueChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        mFinalValueListener = listener;
    }

    @Override
    int thumbCount() {
        return 2;
    }

    @Override
    void notifyValueChanged() {
        if (mChangeListener != null) {
            mChangeListener.valueChanged(mValues[0], mValues[1]);
        }
    }

    @Override
    void notifyFinalValue() {
        if (mFinalValueListener != null) {
            mFinalValueListener.finalValue(mValues[0], mValues[1]);
        }
    }
}
