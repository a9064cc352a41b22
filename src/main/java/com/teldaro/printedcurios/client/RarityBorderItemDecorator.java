package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.item.curio.Ror2CurioItem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;

/**
 * Draws a one-pixel border in the item's rarity colour around a curio in an inventory slot.
 */
public class RarityBorderItemDecorator implements IItemDecorator {
    public static final RarityBorderItemDecorator INSTANCE = new RarityBorderItemDecorator();

    private RarityBorderItemDecorator() {
    }

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        if (!(stack.getItem() instanceof Ror2CurioItem curio)) {
            return false;
        }
        int color = curio.getRarity().getArgb();
        // Top and bottom rows span the whole 16x16 slot; the sides fill the rows between them.
        guiGraphics.fill(xOffset, yOffset, xOffset + 16, yOffset + 1, color);
        guiGraphics.fill(xOffset, yOffset + 15, xOffset + 16, yOffset + 16, color);
        guiGraphics.fill(xOffset, yOffset + 1, xOffset + 1, yOffset + 15, color);
        guiGraphics.fill(xOffset + 15, yOffset + 1, xOffset + 16, yOffset + 15, color);
        return true;
    }
}
