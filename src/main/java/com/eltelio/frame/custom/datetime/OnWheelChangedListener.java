package com.eltelio.frame.custom.datetime;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
