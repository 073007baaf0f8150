// Replacement for CrystalRangeSeekbar (not served by the registry): told the value a
// CrystalSeekbar shows, as a whole number, whenever it changes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
