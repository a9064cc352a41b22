// Stand-in for NeoForge's ItemDecoratorHandler: the decorators registered for each item.
package net.neoforged.neoforge.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemDecoratorHandler {
    private static final Map<Item, List<IItemDecorator>> DECORATORS = new HashMap<>();
    private static final ItemDecoratorHandler EMPTY = new ItemDecoratorHandler(List.of());

    private final List<IItemDecorator> itemDecorators;

    private ItemDecoratorHandler(List<IItemDecorator> itemDecorators) {
        this.itemDecorators = itemDecorators;
    }

    public static void register(Item item, IItemDecorator decorator) {
        DECORATORS.computeIfAbsent(item, i -> new ArrayList<>()).add(decorator);
    }

    public static ItemDecoratorHandler of(ItemStack stack) {
        List<IItemDecorator> decorators = DECORATORS.get(stack.getItem());
        return decorators == null ? EMPTY : new ItemDecoratorHandler(decorators);
    }

    /**
     * This stub ignores each decorator's return, whereas NeoForge resets render state after a
     * decorator that drew.
     */
    public void render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        itemDecorators.forEach(decorator -> decorator.render(guiGraphics, font, stack, xOffset, yOffset));
    }
}
