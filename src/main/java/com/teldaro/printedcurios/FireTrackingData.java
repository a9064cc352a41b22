/*
 * Holds one flag for whether something was on fire on the previous tick; it starts false.
 */
package com.teldaro.printedcurios;

public class FireTrackingData {
    private boolean onFireLastTick;

    public boolean isOnFireLastTick() {
        return onFireLastTick;
    }

    public void setOnFireLastTick(boolean onFireLastTick) {
        this.onFireLastTick = onFireLastTick;
    }
}
