/*
 * Holds a last-trigger game time and a remaining charge-tick count, both set without validation.
 */
package com.teldaro.printedcurios;

public class GenesisLoopData {
    /**
     * Half of Long.MIN_VALUE reads as long ago, yet a current time minus it cannot overflow, as it
     * would with plain Long.MIN_VALUE.
     */
    private long lastTriggerGameTime = Long.MIN_VALUE / 2;
    private int chargeTicksRemaining;

    public long getLastTriggerGameTime() {
        return lastTriggerGameTime;
    }

    public void setLastTriggerGameTime(long lastTriggerGameTime) {
        this.lastTriggerGameTime = lastTriggerGameTime;
    }

    public int getChargeTicksRemaining() {
        return chargeTicksRemaining;
    }

    public void setChargeTicksRemaining(int chargeTicksRemaining) {
        this.chargeTicksRemaining = chargeTicksRemaining;
    }
}
