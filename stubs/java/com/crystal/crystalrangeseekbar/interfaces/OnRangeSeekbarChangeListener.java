// Replacement for CrystalRangeSeekbar (not served by the registry): told the two values a
// CrystalRangeSeekbar shows, as whole numbers, whenever they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
