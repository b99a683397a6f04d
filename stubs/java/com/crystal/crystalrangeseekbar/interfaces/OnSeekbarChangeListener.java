// Replacement for crystalrangeseekbar's com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener:
// told the value of a CrystalSeekbar (stubs/java/com/crystal).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    /** Called on registration, on apply() and whenever the thumb moves. */
    void valueChanged(Number value);
}
