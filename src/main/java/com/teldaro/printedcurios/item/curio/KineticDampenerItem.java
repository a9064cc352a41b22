package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import top.theillusivec4.curios.api.SlotContext;

// Kinetic Dampener: flat armor while holding a shield in either hand. curioTick checks the hands on the server and
// adds or removes a transient armor modifier accordingly. The modifier id is unique per curio slot, so multiple
// Kinetic Dampeners each contribute their own flat armor. While not holding a shield the modifier is removed outright.
public class KineticDampenerItem extends Ror2CurioItem {

    // Read from ModConfig.KINETIC_DAMPENER_ARMOR_PER_STACK at call time.
    public static double armorPerStack() { return ModConfig.KINETIC_DAMPENER_ARMOR_PER_STACK.get(); }

    private final @Nullable String flavorTextKey;

    public KineticDampenerItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        // Attribute modifiers are changed only on the server side; client ticks return here.
        if (entity.level().isClientSide()) return;

        AttributeInstance armor = entity.getAttribute(Attributes.ARMOR);
        // An entity without an armor attribute gets no bonus and is skipped.
        if (armor == null) return;

        ResourceLocation id = modifierId(slotContext);
        boolean holding = isHoldingShield(entity);
        // Adding happens only on the change from not holding to holding, since adding an id that
        // is already applied throws. The armor value is captured when added, so a config change
        // takes effect only after the modifier is removed and re-added.
        boolean applied = armor.hasModifier(id);
        if (holding && !applied) {
            // Transient, so the modifier is not saved with the entity and is rebuilt by the next
            // server tick.
            armor.addTransientModifier(new AttributeModifier(id, armorPerStack(), AttributeModifier.Operation.ADD_VALUE));
        } else if (!holding && applied) {
            armor.removeModifier(id);
        }
    }

    // curioTick no longer runs once unequipped, so drop the modifier here; removing a missing modifier is a no-op.
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        AttributeInstance armor = slotContext.entity().getAttribute(Attributes.ARMOR);
        if (armor != null) armor.removeModifier(modifierId(slotContext));
    }

    private static boolean isHoldingShield(LivingEntity entity) {
        // Either hand counts, and any ShieldItem subclass qualifies.
        return entity.getMainHandItem().getItem() instanceof ShieldItem
                || entity.getOffhandItem().getItem() instanceof ShieldItem;
    }

    // Unique per "curio slot identifier + index", so multiple stacks never collide.
    private static ResourceLocation modifierId(SlotContext slotContext) {
        // Example: slot identifier "charm", index 1 gives
        // "printedcurios:kinetic_dampener_charm_1". The identifier must hold only characters valid
        // in a resource path.
        return ResourceLocation.fromNamespaceAndPath("printedcurios",
                "kinetic_dampener_" + slotContext.identifier() + "_" + slotContext.index());
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The tooltip shows the rounded flat value, e.g. 2.5 shows as "+3".
        long armor = Math.round(armorPerStack());
        return List.of(Component.translatable("printedcurios.tooltip.kinetic_dampener", "+" + armor));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
