/*
 * Declares every item of the mod as a lazily built entry in a single deferred item register under
 * the printedcurios namespace. Each field holds a DeferredItem whose supplier builds the item only
 * when the item registry event fires, so no Item is created at class load. Curios that only change
 * stats share StatCurioItem and differ only in their list of attribute bonuses, while items with
 * custom behaviour get their own subclass. Every curio also carries a rarity tier and a flavour
 * translation key. register must be called with the mod event bus before registration runs, or
 * none of the entries are bound.
 */
package com.teldaro.printedcurios.item;

import com.teldaro.printedcurios.ModConfig;
import com.teldaro.printedcurios.item.curio.BensRaincoatItem;
import com.teldaro.printedcurios.item.curio.BottledChaosItem;
import com.teldaro.printedcurios.item.curio.BustlingFungusItem;
import com.teldaro.printedcurios.item.curio.ChargedPerforatorItem;
import com.teldaro.printedcurios.item.curio.CrowbarItem;
import com.teldaro.printedcurios.item.curio.DiosBestFriendItem;
import com.teldaro.printedcurios.item.curio.FocusCrystalItem;
import com.teldaro.printedcurios.item.curio.GasolineItem;
import com.teldaro.printedcurios.item.curio.GenesisLoopItem;
import com.teldaro.printedcurios.item.curio.HopooFeatherItem;
import com.teldaro.printedcurios.item.curio.IgnitionTankItem;
import com.teldaro.printedcurios.item.curio.InfusionItem;
import com.teldaro.printedcurios.item.curio.KineticDampenerItem;
import com.teldaro.printedcurios.item.curio.LaserScopeItem;
import com.teldaro.printedcurios.item.curio.LensMakersGlassesItem;
import com.teldaro.printedcurios.item.curio.OldGuillotineItem;
import com.teldaro.printedcurios.item.curio.Ror2ItemRarity;
import com.teldaro.printedcurios.item.curio.StatCurioItem;
import com.teldaro.printedcurios.item.curio.TitanicKnurlItem;
import com.teldaro.printedcurios.item.curio.TougherTimesItem;
import com.teldaro.printedcurios.item.curio.UkuleleItem;
import com.teldaro.printedcurios.item.curio.UnstableTeslaCoilItem;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for every item shipped by the mod.
 */
public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("printedcurios");

    /**
     * Uses StatBonus.flat, unlike every other StatCurioItem here, which use percent; bonus lists
     * are built with List.of and are therefore immutable.
     */
    public static final DeferredItem<Item> BISON_STEAK = ITEMS.register("bison_steak",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.COMMON, List.of(
                    StatCurioItem.StatBonus.flat(Attributes.MAX_HEALTH, ModConfig.BISON_STEAK_HEALTH_BONUS)),
                    "item.printedcurios.bison_steak.flavor"));

    /**
     * One curio can carry several bonuses: Mocha passes two in a single list, each read from its
     * own config value.
     */
    public static final DeferredItem<Item> MOCHA = ITEMS.register("mocha",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.COMMON, List.of(
                    StatCurioItem.StatBonus.percent(Attributes.ATTACK_SPEED, ModConfig.MOCHA_ATTACK_SPEED_PERCENT),
                    StatCurioItem.StatBonus.percent(Attributes.MOVEMENT_SPEED, ModConfig.MOCHA_MOVEMENT_SPEED_PERCENT)),
                    "item.printedcurios.mocha.flavor"));

    /**
     * Items with a dedicated class get no bonus list here, only a rarity and a flavour key.
     */
    public static final DeferredItem<Item> TOUGHER_TIMES = ITEMS.register("tougher_times",
            () -> new TougherTimesItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.tougher_times.flavor"));

    public static final DeferredItem<Item> LENS_MAKERS_GLASSES = ITEMS.register("lens_makers_glasses",
            () -> new LensMakersGlassesItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.lens_makers_glasses.flavor"));

    public static final DeferredItem<Item> CROWBAR = ITEMS.register("crowbar",
            () -> new CrowbarItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.crowbar.flavor"));

    /**
     * Both this and Mocha raise movement speed, but they read separate config values, so changing
     * one leaves the other unchanged.
     */
    public static final DeferredItem<Item> PAULS_GOAT_HOOF = ITEMS.register("pauls_goat_hoof",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.COMMON, List.of(
                    StatCurioItem.StatBonus.percent(Attributes.MOVEMENT_SPEED, ModConfig.PAULS_GOAT_HOOF_MOVEMENT_SPEED_PERCENT)),
                    "item.printedcurios.pauls_goat_hoof.flavor"));

    public static final DeferredItem<Item> FOCUS_CRYSTAL = ITEMS.register("focus_crystal",
            () -> new FocusCrystalItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.focus_crystal.flavor"));

    public static final DeferredItem<Item> BUSTLING_FUNGUS = ITEMS.register("bustling_fungus",
            () -> new BustlingFungusItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.bustling_fungus.flavor"));

    /**
     * Shares the attack speed attribute with Mocha but has its own config value.
     */
    public static final DeferredItem<Item> SOLDIERS_SYRINGE = ITEMS.register("soldiers_syringe",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.COMMON, List.of(
                    StatCurioItem.StatBonus.percent(Attributes.ATTACK_SPEED, ModConfig.SOLDIERS_SYRINGE_ATTACK_SPEED_PERCENT)),
                    "item.printedcurios.soldiers_syringe.flavor"));

    public static final DeferredItem<Item> GASOLINE = ITEMS.register("gasoline",
            () -> new GasolineItem(new Item.Properties(), Ror2ItemRarity.COMMON,
                    "item.printedcurios.gasoline.flavor"));

    /**
     * Entries are grouped by tier in the order COMMON, UNCOMMON, LEGENDARY, PLANET; this is the
     * first UNCOMMON.
     */
    public static final DeferredItem<Item> HOPOO_FEATHER = ITEMS.register("hopoo_feather",
            () -> new HopooFeatherItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.hopoo_feather.flavor"));

    /**
     * StrongerBurnEvents counts equipped stacks with instanceof IgnitionTankItem rather than
     * through this holder, so any IgnitionTankItem instance adds to the Stronger Burn amplifier.
     */
    public static final DeferredItem<Item> IGNITION_TANK = ITEMS.register("ignition_tank",
            () -> new IgnitionTankItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.ignition_tank.flavor"));

    /**
     * UkuleleTradeEvents calls get() on this holder only when a trade offer is built, which
     * happens after registration, so the lazy lookup is already bound at that point.
     */
    public static final DeferredItem<Item> UKULELE = ITEMS.register("ukulele",
            () -> new UkuleleItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.ukulele.flavor"));

    public static final DeferredItem<Item> OLD_GUILLOTINE = ITEMS.register("old_guillotine",
            () -> new OldGuillotineItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.old_guillotine.flavor"));

    public static final DeferredItem<Item> INFUSION = ITEMS.register("infusion",
            () -> new InfusionItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.infusion.flavor"));

    public static final DeferredItem<Item> KINETIC_DAMPENER = ITEMS.register("kinetic_dampener",
            () -> new KineticDampenerItem(new Item.Properties(), Ror2ItemRarity.UNCOMMON,
                    "item.printedcurios.kinetic_dampener.flavor"));

    /**
     * First LEGENDARY entry.
     */
    public static final DeferredItem<Item> LASER_SCOPE = ITEMS.register("laser_scope",
            () -> new LaserScopeItem(new Item.Properties(), Ror2ItemRarity.LEGENDARY,
                    "item.printedcurios.laser_scope.flavor"));

    public static final DeferredItem<Item> BOTTLED_CHAOS = ITEMS.register("bottled_chaos",
            () -> new BottledChaosItem(new Item.Properties(), Ror2ItemRarity.LEGENDARY,
                    "item.printedcurios.bottled_chaos.flavor"));

    public static final DeferredItem<Item> DIOS_BEST_FRIEND = ITEMS.register("dios_best_friend",
            () -> new DiosBestFriendItem(new Item.Properties(), Ror2ItemRarity.LEGENDARY,
                    "item.printedcurios.dios_best_friend.flavor"));

    public static final DeferredItem<Item> BENS_RAINCOAT = ITEMS.register("bens_raincoat",
            () -> new BensRaincoatItem(new Item.Properties(), Ror2ItemRarity.LEGENDARY,
                    "item.printedcurios.bens_raincoat.flavor"));

    /**
     * TeslaCoilEvents counts equipped coils by the UnstableTeslaCoilItem class and reads its
     * static duration, range and damage getters to drive the discharge cycle.
     */
    public static final DeferredItem<Item> UNSTABLE_TESLA_COIL = ITEMS.register("unstable_tesla_coil",
            () -> new UnstableTeslaCoilItem(new Item.Properties(), Ror2ItemRarity.LEGENDARY,
                    "item.printedcurios.unstable_tesla_coil.flavor"));

    /**
     * fireResistant makes the dropped item entity immune to fire and lava; this is the only entry
     * built with non-default properties.
     */
    public static final DeferredItem<Item> CHARGED_PERFORATOR = ITEMS.register("charged_perforator",
            () -> new ChargedPerforatorItem(new Item.Properties().fireResistant(), Ror2ItemRarity.PLANET,
                    "item.printedcurios.charged_perforator.flavor"));

    public static final DeferredItem<Item> GENESIS_LOOP = ITEMS.register("genesis_loop",
            () -> new GenesisLoopItem(new Item.Properties(), Ror2ItemRarity.PLANET,
                    "item.printedcurios.genesis_loop.flavor"));

    /**
     * Scales max health by a percentage, whereas Bison Steak adds a flat amount; the two read
     * separate config values.
     */
    public static final DeferredItem<Item> PEARL = ITEMS.register("pearl",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.PLANET, List.of(
                    StatCurioItem.StatBonus.percent(Attributes.MAX_HEALTH, ModConfig.PEARL_MAX_HEALTH_PERCENT)),
                    "item.printedcurios.pearl.flavor"));

    /**
     * The only curio here that boosts armor.
     */
    public static final DeferredItem<Item> PRISON_MATRIX = ITEMS.register("prison_matrix",
            () -> new StatCurioItem(new Item.Properties(), Ror2ItemRarity.PLANET, List.of(
                    StatCurioItem.StatBonus.percent(Attributes.ARMOR, ModConfig.PRISON_MATRIX_ARMOR_PERCENT)),
                    "item.printedcurios.prison_matrix.flavor"));

    /**
     * Last PLANET entry; all curios above pass a flavour key of the form
     * item.printedcurios.<name>.flavor.
     */
    public static final DeferredItem<Item> TITANIC_KNURL = ITEMS.register("titanic_knurl",
            () -> new TitanicKnurlItem(new Item.Properties(), Ror2ItemRarity.PLANET,
                    "item.printedcurios.titanic_knurl.flavor"));

    /**
     * A plain Item with no rarity, bonuses or flavour key, and unlike the curios its registered
     * name does not appear as a flavour key.
     */
    public static final DeferredItem<Item> TAB_ICON = ITEMS.register("printed_curios_icon",
            () -> new Item(new Item.Properties()));

    /**
     * Attaches the register to the given bus; it must run during mod construction, before the
     * registry events fire, or every DeferredItem above stays unbound and get() throws.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
