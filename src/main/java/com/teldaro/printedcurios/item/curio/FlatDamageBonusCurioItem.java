/*
 * Shared contract for items that report a damage bonus per stack as a fraction.
 */
package com.teldaro.printedcurios.item.curio;

public interface FlatDamageBonusCurioItem {
    double getBonusDamagePerStack();
}
