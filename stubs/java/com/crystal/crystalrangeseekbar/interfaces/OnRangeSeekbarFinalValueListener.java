// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener:
// told the selected range of a CrystalRangeSeekbar when the user lets go of a thumb (stubs/java/com/crystal).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    /** Called when a drag ends. */
    void finalValue(Number minValue, Number maxValue);
}
