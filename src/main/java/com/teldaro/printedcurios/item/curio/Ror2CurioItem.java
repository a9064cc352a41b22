package com.teldaro.printedcurios.item.curio;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Base of every curio: a Curios item with a rarity, whose tooltip lists its effect lines and then
 * its flavor line, and whose name shows in the rarity colour.
 */
public abstract class Ror2CurioItem extends Item implements ICurioItem {
    private final Ror2ItemRarity rarity;

    protected Ror2CurioItem(Item.Properties properties, Ror2ItemRarity rarity) {
        super(properties);
        this.rarity = rarity;
    }

    public Ror2ItemRarity getRarity() {
        return rarity;
    }

    protected abstract List<Component> getEffectDescriptions();

    protected abstract Optional<Component> getFlavorText();

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId()).withStyle(style -> style.withColor(rarity.getColor()));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.addAll(getEffectDescriptions());
        getFlavorText().ifPresent(tooltipComponents::add);
    }
}
