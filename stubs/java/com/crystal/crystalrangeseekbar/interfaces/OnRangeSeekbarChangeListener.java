// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener:
// told the selected range of a CrystalRangeSeekbar (stubs/java/com/crystal).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    /** Called on registration, on apply() and whenever a thumb moves. */
    void valueChanged(Number minValue, Number maxValue);
}
