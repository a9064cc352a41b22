package com.teldaro.printedcurios.item.curio;

import net.minecraft.network.chat.TextColor;

// RoR2 item rarity tiers, each with its display color.
public enum Ror2ItemRarity {
    COMMON(TextColor.fromRgb(0x96A09D)),
    UNCOMMON(TextColor.fromRgb(0x5F9442)),
    LEGENDARY(TextColor.fromRgb(0x9C3532)),
    PLANET(TextColor.fromRgb(0xA9B43C));

    private final TextColor color;

    Ror2ItemRarity(TextColor color) {
        this.color = color;
    }

    public TextColor getColor() {
        return color;
    }

    // Opaque ARGB form of the rarity color.
    public int getArgb() {
        // TextColor holds RGB only, so full alpha is ORed in: 0x96A09D becomes 0xFF96A09D.
        return 0xFF000000 | color.getValue();
    }
}
