/*
 * Builds a NeoForge config spec of tunable numbers for the curio items, with one TOML section per
 * item, and exposes each entry as a public static handle. The static initializer pushes a section,
 * defines that item's entries (each with a description, a default and a min/max range), pops back
 * to the root, and repeats. Only after every entry is defined does it build SPEC, so SPEC and all
 * handles are set once, when the class loads. A handle's get() returns the value currently loaded
 * for it.
 */
package com.teldaro.printedcurios;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /**
     * Assigned last in the static block, after every define call, because entries defined after
     * build() would not be part of this spec.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Private so the class serves only as a static holder and is never instantiated.
     */
    private ModConfig() {
    }

    /**
     * Each handle is final and set exactly once in the static block. DoubleValue entries hold
     * fractions, percents, blocks, seconds or flat amounts as their descriptions state, while
     * IntValue entries hold counts, effect levels and tick durations.
     */
    public static final ModConfigSpec.DoubleValue BISON_STEAK_HEALTH_BONUS;
    public static final ModConfigSpec.DoubleValue MOCHA_ATTACK_SPEED_PERCENT;
    public static final ModConfigSpec.DoubleValue MOCHA_MOVEMENT_SPEED_PERCENT;
    public static final ModConfigSpec.DoubleValue TOUGHER_TIMES_BLOCK_CHANCE_PER_STACK;
    public static final ModConfigSpec.DoubleValue LENS_MAKERS_GLASSES_CRIT_CHANCE_PER_STACK;
    public static final ModConfigSpec.DoubleValue CROWBAR_BONUS_DAMAGE_PER_STACK;
    public static final ModConfigSpec.DoubleValue CROWBAR_HEALTH_THRESHOLD;
    public static final ModConfigSpec.DoubleValue PAULS_GOAT_HOOF_MOVEMENT_SPEED_PERCENT;
    public static final ModConfigSpec.DoubleValue FOCUS_CRYSTAL_BONUS_DAMAGE_PER_STACK;
    public static final ModConfigSpec.DoubleValue FOCUS_CRYSTAL_RANGE_BLOCKS;
    public static final ModConfigSpec.DoubleValue BUSTLING_FUNGUS_HEAL_PER_SECOND;
    public static final ModConfigSpec.IntValue BUSTLING_FUNGUS_ACTIVATION_DELAY_TICKS;
    public static final ModConfigSpec.IntValue BUSTLING_FUNGUS_HEAL_INTERVAL_TICKS;
    public static final ModConfigSpec.DoubleValue BUSTLING_FUNGUS_RADIUS;
    public static final ModConfigSpec.DoubleValue SOLDIERS_SYRINGE_ATTACK_SPEED_PERCENT;
    public static final ModConfigSpec.DoubleValue GASOLINE_RADIUS;
    public static final ModConfigSpec.DoubleValue GASOLINE_BASE_FIRE_SECONDS;
    public static final ModConfigSpec.DoubleValue GASOLINE_FIRE_SECONDS_PER_ADDITIONAL_STACK;
    public static final ModConfigSpec.DoubleValue HOPOO_FEATHER_JUMP_VELOCITY;
    public static final ModConfigSpec.DoubleValue IGNITION_TANK_BASE_TICK_DAMAGE;
    public static final ModConfigSpec.DoubleValue IGNITION_TANK_BONUS_DAMAGE_PER_TANK;
    public static final ModConfigSpec.DoubleValue UKULELE_PROC_CHANCE;
    public static final ModConfigSpec.IntValue UKULELE_BASE_TARGETS;
    public static final ModConfigSpec.IntValue UKULELE_ADDITIONAL_TARGETS_PER_STACK;
    public static final ModConfigSpec.DoubleValue UKULELE_DAMAGE_PERCENT;
    public static final ModConfigSpec.DoubleValue UKULELE_RANGE;
    public static final ModConfigSpec.DoubleValue OLD_GUILLOTINE_THRESHOLD_PERCENT_PER_STACK;
    public static final ModConfigSpec.DoubleValue INFUSION_HEALTH_PER_KILL;
    public static final ModConfigSpec.IntValue INFUSION_MAX_KILLS;
    public static final ModConfigSpec.DoubleValue KINETIC_DAMPENER_ARMOR_PER_STACK;
    public static final ModConfigSpec.DoubleValue LASER_SCOPE_BONUS_CRIT_DAMAGE_PER_STACK;
    public static final ModConfigSpec.IntValue BOTTLED_CHAOS_BASE_EFFECT_COUNT;
    public static final ModConfigSpec.IntValue BOTTLED_CHAOS_ADDITIONAL_EFFECTS_PER_STACK;
    public static final ModConfigSpec.IntValue BOTTLED_CHAOS_EFFECT_DURATION_TICKS;
    public static final ModConfigSpec.IntValue BOTTLED_CHAOS_EFFECT_AMPLIFIER;
    public static final ModConfigSpec.IntValue BENS_RAINCOAT_RECHARGE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue UNSTABLE_TESLA_COIL_BASE_TARGETS;
    public static final ModConfigSpec.IntValue UNSTABLE_TESLA_COIL_ADDITIONAL_TARGETS_PER_STACK;
    public static final ModConfigSpec.DoubleValue UNSTABLE_TESLA_COIL_DAMAGE_PER_STRIKE;
    public static final ModConfigSpec.IntValue UNSTABLE_TESLA_COIL_STRIKE_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue UNSTABLE_TESLA_COIL_ACTIVE_DURATION_TICKS;
    public static final ModConfigSpec.IntValue UNSTABLE_TESLA_COIL_INACTIVE_DURATION_TICKS;
    public static final ModConfigSpec.DoubleValue UNSTABLE_TESLA_COIL_RANGE;
    public static final ModConfigSpec.DoubleValue CHARGED_PERFORATOR_PROC_CHANCE;
    public static final ModConfigSpec.DoubleValue CHARGED_PERFORATOR_DAMAGE_MULTIPLIER_PER_STACK;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_HEALTH_THRESHOLD;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_RADIUS;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_BASE_COOLDOWN_SECONDS;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_COOLDOWN_DENOMINATOR_BASE;
    public static final ModConfigSpec.DoubleValue GENESIS_LOOP_COOLDOWN_DENOMINATOR_PER_STACK;
    public static final ModConfigSpec.DoubleValue PEARL_MAX_HEALTH_PERCENT;
    public static final ModConfigSpec.DoubleValue PRISON_MATRIX_ARMOR_PERCENT;
    public static final ModConfigSpec.DoubleValue TITANIC_KNURL_MAX_HEALTH_PER_STACK;
    public static final ModConfigSpec.DoubleValue TITANIC_KNURL_REGEN_PER_STACK;

    static {
        // One builder tracks the current section path. Every push below has a matching pop; a
        // missing pop would nest every later section inside the previous one.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Section names become TOML tables, so keys such as radius, range or movementSpeedPercent
        // can repeat across items without clashing.
        builder.push("bison_steak");
        BISON_STEAK_HEALTH_BONUS = builder
                .comment("Flat max health bonus.")
                .defineInRange("healthBonus", 5.0, 0.0, 1000.0);
        builder.pop();

        builder.push("mocha");
        // Percent entries in this file are fractions of the base value, not whole percents: 0.10
        // means +10%, and the upper bound of 10.0 allows up to +1000%.
        MOCHA_ATTACK_SPEED_PERCENT = builder
                .comment("Percentage attack speed bonus (0.10 = +10%).")
                .defineInRange("attackSpeedPercent", 0.10, 0.0, 10.0);
        MOCHA_MOVEMENT_SPEED_PERCENT = builder
                .comment("Percentage movement speed bonus (0.10 = +10%).")
                .defineInRange("movementSpeedPercent", 0.10, 0.0, 10.0);
        builder.pop();

        builder.push("tougher_times");
        // Chance entries are probabilities, hence the 0.0 to 1.0 bound; the spec checks only this
        // single value, not its product with a stack count.
        TOUGHER_TIMES_BLOCK_CHANCE_PER_STACK = builder
                .comment("Chance per equipped copy to fully negate an incoming hit.")
                .defineInRange("blockChancePerStack", 0.15, 0.0, 1.0);
        builder.pop();

        builder.push("lens_makers_glasses");
        LENS_MAKERS_GLASSES_CRIT_CHANCE_PER_STACK = builder
                .comment("Chance per equipped copy for an attack to critically strike.")
                .defineInRange("critChancePerStack", 0.10, 0.0, 1.0);
        builder.pop();

        builder.push("crowbar");
        // With the defaults, the description gives +75% damage per equipped copy against a target
        // whose health fraction is above 0.9.
        CROWBAR_BONUS_DAMAGE_PER_STACK = builder
                .comment("Bonus damage multiplier per equipped copy against targets above the health threshold (0.75 = +75% damage).")
                .defineInRange("bonusDamagePerStack", 0.75, 0.0, 10.0);
        // This is a fraction of the target's health, not an absolute amount, so it is bounded 0.0
        // to 1.0.
        CROWBAR_HEALTH_THRESHOLD = builder
                .comment("Target health fraction above which the bonus damage applies.")
                .defineInRange("healthThreshold", 0.9, 0.0, 1.0);
        builder.pop();

        builder.push("pauls_goat_hoof");
        PAULS_GOAT_HOOF_MOVEMENT_SPEED_PERCENT = builder
                .comment("Percentage movement speed bonus (0.20 = +20%).")
                .defineInRange("movementSpeedPercent", 0.20, 0.0, 10.0);
        builder.pop();

        builder.push("focus_crystal");
        FOCUS_CRYSTAL_BONUS_DAMAGE_PER_STACK = builder
                .comment("Bonus damage multiplier per equipped copy against targets within range (0.20 = +20% damage).")
                .defineInRange("bonusDamagePerStack", 0.20, 0.0, 10.0);
        // Every radius and range entry in this file shares this 0.0 to 128.0 block bound.
        FOCUS_CRYSTAL_RANGE_BLOCKS = builder
                .comment("Range in blocks within which the bonus applies.")
                .defineInRange("rangeBlocks", 9.0, 0.0, 128.0);
        builder.pop();

        builder.push("bustling_fungus");
        BUSTLING_FUNGUS_HEAL_PER_SECOND = builder
                .comment("Healing per second applied to everyone in range while active.")
                .defineInRange("healPerSecond", 1.0, 0.0, 1000.0);
        // Tick entries assume 20 ticks per second, so the default of 20 is one second, and the cap
        // of 20 * 60 * 60 = 72000 ticks is one hour. A delay of 0 is allowed.
        BUSTLING_FUNGUS_ACTIVATION_DELAY_TICKS = builder
                .comment("How long (in ticks) the wearer must stand still before it activates.")
                .defineInRange("activationDelayTicks", 20, 0, 20 * 60 * 60);
        // Unlike the delay, the minimum here is 1, so the interval between pulses can never be
        // zero ticks.
        BUSTLING_FUNGUS_HEAL_INTERVAL_TICKS = builder
                .comment("Ticks between each heal pulse once active.")
                .defineInRange("healIntervalTicks", 20, 1, 20 * 60 * 60);
        BUSTLING_FUNGUS_RADIUS = builder
                .comment("Heal radius in blocks.")
                .defineInRange("radius", 2.0, 0.0, 128.0);
        builder.pop();

        builder.push("soldiers_syringe");
        SOLDIERS_SYRINGE_ATTACK_SPEED_PERCENT = builder
                .comment("Percentage attack speed bonus (0.15 = +15%).")
                .defineInRange("attackSpeedPercent", 0.15, 0.0, 10.0);
        builder.pop();

        builder.push("gasoline");
        GASOLINE_RADIUS = builder
                .comment("Radius in blocks within which other enemies are ignited on a kill.")
                .defineInRange("radius", 7.0, 0.0, 128.0);
        GASOLINE_BASE_FIRE_SECONDS = builder
                .comment("Base burn duration in seconds.")
                .defineInRange("baseFireSeconds", 6.0, 0.0, 600.0);
        // Read as the descriptions state, the burn time is the base plus this amount for each copy
        // beyond the first: one copy gives 6 s, three copies give 6 + 3 × 2 = 12 s.
        GASOLINE_FIRE_SECONDS_PER_ADDITIONAL_STACK = builder
                .comment("Extra burn seconds added per additional equipped copy.")
                .defineInRange("fireSecondsPerAdditionalStack", 3.0, 0.0, 600.0);
        builder.pop();

        builder.push("hopoo_feather");
        // The bound caps this at 10.0; the value is applied as the upward velocity of the extra
        // jump, as described.
        HOPOO_FEATHER_JUMP_VELOCITY = builder
                .comment("Upward velocity applied on an extra mid-air jump.")
                .defineInRange("jumpVelocity", 0.6, 0.0, 10.0);
        builder.pop();

        builder.push("ignition_tank");
        // Both entries concern the stronger_burn effect registered in ModMobEffects: a base damage
        // per burn tick, plus a multiplier for each equipped tank.
        IGNITION_TANK_BASE_TICK_DAMAGE = builder
                .comment("Base damage per burn tick once upgraded to Stronger Burn.")
                .defineInRange("baseTickDamage", 1.0, 0.0, 100.0);
        IGNITION_TANK_BONUS_DAMAGE_PER_TANK = builder
                .comment("Extra burn damage multiplier per equipped tank.")
                .defineInRange("bonusDamagePerTank", 3.0, 0.0, 100.0);
        builder.pop();

        builder.push("ukulele");
        UKULELE_PROC_CHANCE = builder
                .comment("Chance on hit to chain lightning to nearby enemies.")
                .defineInRange("procChance", 0.25, 0.0, 1.0);
        UKULELE_BASE_TARGETS = builder
                .comment("Base number of enemies it can jump to.")
                .defineInRange("baseTargets", 3, 0, 100);
        // Following the descriptions, the target count is the base plus this value for each extra
        // copy: one copy reaches 3 enemies, three copies reach 3 + 2 × 2 = 7.
        UKULELE_ADDITIONAL_TARGETS_PER_STACK = builder
                .comment("Extra targets per additional equipped copy.")
                .defineInRange("additionalTargetsPerStack", 2, 0, 100);
        // This is a fraction of the triggering hit, so with a hit of 10 each chained target takes
        // 8. The bound of 10.0 allows up to ten times the hit.
        UKULELE_DAMAGE_PERCENT = builder
                .comment("Fraction of the triggering hit's damage dealt to each chained target.")
                .defineInRange("damagePercent", 0.80, 0.0, 10.0);
        UKULELE_RANGE = builder
                .comment("Range in blocks to look for chain targets.")
                .defineInRange("range", 12.0, 0.0, 128.0);
        builder.pop();

        builder.push("old_guillotine");
        // Unlike the fraction entries, this is a whole-number percent factor. By the formula in
        // the description, one stack gives 13 / 113 ≈ 0.115 of health, two stacks give 26 / 126 ≈
        // 0.206, and no stack count reaches 1.
        OLD_GUILLOTINE_THRESHOLD_PERCENT_PER_STACK = builder
                .comment("RoR2's hyperbolic execute-threshold scaling factor per stack (real threshold per stack count x is thresholdPercentPerStack * x / (100 + thresholdPercentPerStack * x)).")
                .defineInRange("thresholdPercentPerStack", 13.0, 0.0, 1000.0);
        builder.pop();

        builder.push("infusion");
        INFUSION_HEALTH_PER_KILL = builder
                .comment("Permanent max health gained per kill while equipped.")
                .defineInRange("healthPerKill", 0.2, 0.0, 100.0);
        // Together with healthPerKill, the defaults cap the gain at 0.2 × 100 = 20 max health.
        INFUSION_MAX_KILLS = builder
                .comment("Kill count cap.")
                .defineInRange("maxKills", 100, 0, 100000);
        builder.pop();

        builder.push("kinetic_dampener");
        KINETIC_DAMPENER_ARMOR_PER_STACK = builder
                .comment("Armor bonus per equipped copy while holding a shield.")
                .defineInRange("armorPerStack", 4.0, 0.0, 1000.0);
        builder.pop();

        builder.push("laser_scope");
        LASER_SCOPE_BONUS_CRIT_DAMAGE_PER_STACK = builder
                .comment("Flat bonus to critical strike damage per equipped copy (1.0 = +100%).")
                .defineInRange("bonusCritDamagePerStack", 1.0, 0.0, 100.0);
        builder.pop();

        builder.push("bottled_chaos");
        // By the descriptions, the effect count is the base plus one per extra copy, so with the
        // defaults n copies apply n effects.
        BOTTLED_CHAOS_BASE_EFFECT_COUNT = builder
                .comment("Base number of harmful effects applied on hit.")
                .defineInRange("baseEffectCount", 1, 0, 20);
        BOTTLED_CHAOS_ADDITIONAL_EFFECTS_PER_STACK = builder
                .comment("Extra effects applied per additional equipped copy.")
                .defineInRange("additionalEffectsPerStack", 1, 0, 20);
        // The default of 20 * 4 = 80 ticks is four seconds. A value of 0 is allowed.
        BOTTLED_CHAOS_EFFECT_DURATION_TICKS = builder
                .comment("Duration in ticks of each applied effect.")
                .defineInRange("effectDurationTicks", 20 * 4, 0, 20 * 60 * 60);
        // In Minecraft's convention, amplifier 0 is effect level I. The range stops at 255, the
        // largest value a single unsigned byte can hold.
        BOTTLED_CHAOS_EFFECT_AMPLIFIER = builder
                .comment("Amplifier level of each applied effect.")
                .defineInRange("effectAmplifier", 0, 0, 255);
        builder.pop();

        builder.push("bens_raincoat");
        // The default of 100 ticks is five seconds per charge. The minimum of 1 rules out a zero
        // interval.
        BENS_RAINCOAT_RECHARGE_INTERVAL_TICKS = builder
                .comment("Ticks between each charge regenerating.")
                .defineInRange("rechargeIntervalTicks", 100, 1, 20 * 60 * 60);
        builder.pop();

        builder.push("unstable_tesla_coil");
        UNSTABLE_TESLA_COIL_BASE_TARGETS = builder
                .comment("Base number of enemies struck per pulse.")
                .defineInRange("baseTargets", 3, 0, 100);
        UNSTABLE_TESLA_COIL_ADDITIONAL_TARGETS_PER_STACK = builder
                .comment("Extra targets per additional equipped copy.")
                .defineInRange("additionalTargetsPerStack", 2, 0, 100);
        UNSTABLE_TESLA_COIL_DAMAGE_PER_STRIKE = builder
                .comment("Damage dealt per lightning strike.")
                .defineInRange("damagePerStrike", 4.0, 0.0, 1000.0);
        // With the defaults, one duty cycle is 200 active ticks plus 60 inactive ticks, 260 ticks
        // in all (13 s), and a strike every 10 ticks fits 200 / 10 = 20 strikes into each active
        // window.
        UNSTABLE_TESLA_COIL_STRIKE_INTERVAL_TICKS = builder
                .comment("Ticks between strikes while active.")
                .defineInRange("strikeIntervalTicks", 10, 1, 20 * 60 * 60);
        UNSTABLE_TESLA_COIL_ACTIVE_DURATION_TICKS = builder
                .comment("Ticks the coil stays active per duty cycle.")
                .defineInRange("activeDurationTicks", 20 * 10, 0, 20 * 60 * 60);
        UNSTABLE_TESLA_COIL_INACTIVE_DURATION_TICKS = builder
                .comment("Ticks the coil stays shut off per duty cycle.")
                .defineInRange("inactiveDurationTicks", 20 * 3, 0, 20 * 60 * 60);
        UNSTABLE_TESLA_COIL_RANGE = builder
                .comment("Range in blocks to look for targets.")
                .defineInRange("range", 10.0, 0.0, 128.0);
        builder.pop();

        builder.push("charged_perforator");
        CHARGED_PERFORATOR_PROC_CHANCE = builder
                .comment("Chance on hit to call down lightning on the target.")
                .defineInRange("procChance", 0.10, 0.0, 1.0);
        // For example, a triggering hit of 4 with one stack gives lightning damage of 4 × 5 = 20.
        CHARGED_PERFORATOR_DAMAGE_MULTIPLIER_PER_STACK = builder
                .comment("Lightning damage as a multiplier of the triggering hit's damage, per stack.")
                .defineInRange("damageMultiplierPerStack", 5.0, 0.0, 100.0);
        builder.pop();

        builder.push("genesis_loop");
        GENESIS_LOOP_HEALTH_THRESHOLD = builder
                .comment("Health fraction below which the charge-up starts.")
                .defineInRange("healthThreshold", 0.25, 0.0, 1.0);
        // This scales with the wearer's own max health, not with a hit: at 20 max health the
        // default gives 40 damage.
        GENESIS_LOOP_DAMAGE_MULTIPLIER = builder
                .comment("Explosion damage as a multiplier of the wearer's own max health.")
                .defineInRange("damageMultiplier", 2.0, 0.0, 100.0);
        GENESIS_LOOP_RADIUS = builder
                .comment("Explosion radius in blocks.")
                .defineInRange("radius", 9.0, 0.0, 128.0);
        // Read as the descriptions state, the cooldown is base / (denominator base + per-stack ×
        // extra copies): one stack gives 30 / 2 = 15 s, three stacks give 30 / (2 + 1 × 2) = 7.5
        // s.
        GENESIS_LOOP_BASE_COOLDOWN_SECONDS = builder
                .comment("Base cooldown in seconds before the numerator is divided by the stack-scaling denominator.")
                .defineInRange("baseCooldownSeconds", 30.0, 0.0, 3600.0);
        // This is the only lower bound above zero in the file (0.01), so the denominator base
        // stays strictly positive. The per-stack part below may be 0.
        GENESIS_LOOP_COOLDOWN_DENOMINATOR_BASE = builder
                .comment("Cooldown denominator at 1 stack.")
                .defineInRange("cooldownDenominatorBase", 2.0, 0.01, 100.0);
        GENESIS_LOOP_COOLDOWN_DENOMINATOR_PER_STACK = builder
                .comment("Extra cooldown denominator per additional equipped copy.")
                .defineInRange("cooldownDenominatorPerStack", 1.0, 0.0, 100.0);
        builder.pop();

        builder.push("pearl");
        // This is a fraction of max health, unlike the flat amounts used by bison_steak and
        // titanic_knurl.
        PEARL_MAX_HEALTH_PERCENT = builder
                .comment("Percentage max health bonus (0.10 = +10%).")
                .defineInRange("maxHealthPercent", 0.10, 0.0, 10.0);
        builder.pop();

        builder.push("prison_matrix");
        PRISON_MATRIX_ARMOR_PERCENT = builder
                .comment("Percentage armor bonus (0.50 = +50%).")
                .defineInRange("armorPercent", 0.50, 0.0, 10.0);
        builder.pop();

        builder.push("titanic_knurl");
        TITANIC_KNURL_MAX_HEALTH_PER_STACK = builder
                .comment("Flat max health bonus per equipped copy.")
                .defineInRange("maxHealthPerStack", 10.0, 0.0, 1000.0);
        // Regen is in health per second for each equipped copy. Its bounds are the same as those
        // of the flat max-health entry above it.
        TITANIC_KNURL_REGEN_PER_STACK = builder
                .comment("Health regenerated per second per equipped copy.")
                .defineInRange("regenPerStack", 1.0, 0.0, 1000.0);
        builder.pop();

        // Built after the final pop, so the builder is back at the root and every defined entry is
        // included.
        SPEC = builder.build();
    }
}
