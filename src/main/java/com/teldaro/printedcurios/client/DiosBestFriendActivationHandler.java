/*
 * Client handler for an activation packet. On the main thread, it plays the item-activation
 * animation, the one a used totem shows, with a new DIOS_BEST_FRIEND stack.
 */
package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.network.DiosBestFriendActivationPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class DiosBestFriendActivationHandler {
    public static void handle(DiosBestFriendActivationPayload payload, IPayloadContext context) {
        // enqueueWork defers the renderer call to the client main thread rather than running it
        // where the packet arrived.
        context.enqueueWork(() -> {
            Minecraft.getInstance().gameRenderer.displayItemActivation(
                    new ItemStack(ModItems.DIOS_BEST_FRIEND.get())
            );
        });
    }
}
