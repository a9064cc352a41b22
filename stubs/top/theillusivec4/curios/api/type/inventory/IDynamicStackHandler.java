// Stand-in for the Curios API's IDynamicStackHandler: the stacks in a slot type, filled and emptied per index.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface IDynamicStackHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    void setStackInSlot(int slot, ItemStack stack);

    /** Puts as much of the stack into the slot as it takes; returns what is left. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes up to amount out of the slot. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
