package com.teldaro.printedcurios;

/**
 * Runtime holder for Bens Raincoat charge/cooldown state.
 */
public class RaincoatData {

    /**
     * Starting at -1 lets a holder that was never set be told apart from one with zero charges
     * left.
     */
    private int charges = -1;       // -1 = not yet initialised
    private int cooldownTicks;      // cooldown in ticks

    public int getCharges() { return charges; }
    public void setCharges(int charges) { this.charges = charges; }

    public int getCooldownTicks() { return cooldownTicks; }
    public void setCooldownTicks(int cooldownTicks) { this.cooldownTicks = cooldownTicks; }
}
