/*
 * Holds a tick counter and the last recorded X and Z coordinates, with no Y stored.
 */
package com.teldaro.printedcurios;

public class BustlingFungusData {
    private int stillTicks;
    private double lastX;
    private double lastZ;
    /**
     * This is false until setLastPosition is first called, so zero coordinates before then are
     * defaults and not a real position.
     */
    private boolean hasLastPosition;

    public int getStillTicks() {
        return stillTicks;
    }

    public void setStillTicks(int stillTicks) {
        this.stillTicks = stillTicks;
    }

    public double getLastX() {
        return lastX;
    }

    public double getLastZ() {
        return lastZ;
    }

    public boolean hasLastPosition() {
        return hasLastPosition;
    }

    public void setLastPosition(double x, double z) {
        this.lastX = x;
        this.lastZ = z;
        this.hasLastPosition = true;
    }
}
