// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
// (stubs/java/com/crystal): a working one-thumb seek bar with the members the app calls.
// setMinStartValue stages the value and apply() takes it into effect; the change listener is told
// the value when it is registered, on apply() and while the thumb moves.
// Layout attributes (res/values/attrs.xml): crs_minValue, crs_maxValue, crs_minStartValue,
// crs_steps (float); crs_barColor, crs_barHighlightColor, crs_thumbColor (color); crs_barHeight,
// crs_thumbDiameter (dimension).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends CrystalBarView {

    private OnSeekbarChangeListener mChangeListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        mMinStartValue = minStartValue;
        return this;
    }

    /** Takes the value set since the last apply() into effect and tells the change listener. */
    public void apply() {
        applyConfiguration();
    }

    public void setLeftThumbColor(int color) {
        mLeftThumbColor = color;
        invalidate();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        mChangeListener = listener;
        notifyValueChanged();
    }

    @Override
    int thumbCount() {
        return 1;
    }

    @Override
    void notifyValueChanged() {
        if (mChangeListener != null) {
            mChangeListener.valueChanged(mValues[0]);
        }
    }

    @Override
    void notifyFinalValue() {
        // The app registers no final-value listener on the single bar.
    }
}
