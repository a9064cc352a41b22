// Stand-in for Minecraft's GuiGraphics: records filled rectangles; item decorations run the registered decorators.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.ItemDecoratorHandler;

public class GuiGraphics {
    public record Fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public final List<Fill> fills = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(minX, minY, maxX, maxY, color));
    }

    /** Drawn over an item in an inventory slot. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            ItemDecoratorHandler.of(stack).render(this, font, stack, x, y);
        }
    }
}
