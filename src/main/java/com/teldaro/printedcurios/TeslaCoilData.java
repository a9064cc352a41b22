/*
 * Mutable holder for a single tick counter with plain accessors.
 */
package com.teldaro.printedcurios;

public class TeslaCoilData {
    private int cycleTicks;

    public int getCycleTicks() { return cycleTicks; }
    public void setCycleTicks(int cycleTicks) { this.cycleTicks = cycleTicks; }
}
