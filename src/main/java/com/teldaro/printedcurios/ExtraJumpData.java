/*
 * Holds one mutable count of jumps used, with no bounds check on the value set.
 */
package com.teldaro.printedcurios;

public class ExtraJumpData {
    private int jumpsUsed;

    public int getJumpsUsed() {
        return jumpsUsed;
    }

    public void setJumpsUsed(int jumpsUsed) {
        this.jumpsUsed = jumpsUsed;
    }
}
