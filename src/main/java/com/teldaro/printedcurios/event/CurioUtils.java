package com.teldaro.printedcurios.event;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Looks up the curios an entity wears by item class.
 */
public final class CurioUtils {
    private CurioUtils() {
    }

    /** The worn slots whose item is of the class; none for an entity without a Curios inventory. */
    public static List<SlotResult> findEquipped(LivingEntity entity, Class<?> itemClass) {
        return CuriosApi.getCuriosInventory(entity)
                .map(handler -> handler.findCurios(stack -> itemClass.isInstance(stack.getItem())))
                .orElse(List.of());
    }

    /** The sum of the stack counts in the slots. */
    public static int countEquipped(List<SlotResult> slots) {
        return slots.stream().mapToInt(slot -> slot.stack().getCount()).sum();
    }

    public static int countEquipped(LivingEntity entity, Class<?> itemClass) {
        return countEquipped(findEquipped(entity, itemClass));
    }
}
