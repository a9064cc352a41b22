/*
 * Applies the combat effects of equipped curios when entities take damage or die. onIncomingDamage
 * runs in stages on one damage event, and each stage sees the amount left by the stages before it.
 * First the target's block chance may cancel the hit outright. Then the attacker's curios multiply
 * or replace the amount in sequence, and finally the target's Genesis Loop and the responsible
 * entity's Ukulele act on the final amount. onDeath lets Dio's Best Friend cancel the death first;
 * otherwise it credits an Infusion kill and spreads Gasoline fire from a dead Enemy, recording
 * LAST_IGNITER so later burn damage is credited back to the killer.
 */
package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.GenesisLoopData;
import com.teldaro.printedcurios.LastIgniterData;
import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModMobEffects;
import com.teldaro.printedcurios.ModSounds;
import com.teldaro.printedcurios.item.curio.BottledChaosItem;
import com.teldaro.printedcurios.item.curio.ChanceCurioItem;
import com.teldaro.printedcurios.item.curio.ChargedPerforatorItem;
import com.teldaro.printedcurios.item.curio.CrowbarItem;
import com.teldaro.printedcurios.item.curio.DiosBestFriendItem;
import com.teldaro.printedcurios.item.curio.FlatDamageBonusCurioItem;
import com.teldaro.printedcurios.item.curio.FocusCrystalItem;
import com.teldaro.printedcurios.item.curio.GasolineItem;
import com.teldaro.printedcurios.item.curio.GenesisLoopItem;
import com.teldaro.printedcurios.item.curio.IgnitionTankItem;
import com.teldaro.printedcurios.item.curio.InfusionItem;
import com.teldaro.printedcurios.item.curio.LaserScopeItem;
import com.teldaro.printedcurios.item.curio.LensMakersGlassesItem;
import com.teldaro.printedcurios.item.curio.OldGuillotineItem;
import com.teldaro.printedcurios.item.curio.TougherTimesItem;
import com.teldaro.printedcurios.item.curio.UkuleleItem;
import com.teldaro.printedcurios.network.DiosBestFriendActivationPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

@EventBusSubscriber(modid = "printedcurios")
public class CurioDamageEvents {
    /**
     * The Lens-Maker's crit base, before the Laser Scope bonus is added.
     */
    private static final float CRIT_DAMAGE_MULTIPLIER = 2.0f;

    /** Guard against Ukulele's AoE hurt triggering its own proc again. */
    private static boolean applyingUkuleleChain = false;

    /** Guard against Charged Perforator's bolt hurt triggering its own proc again. */
    private static boolean applyingChargedPerforator = false;

    /**
     * Multipliers compound because each stage reads the current amount: with 10 damage, a crit at
     * 2.0 plus a 1.0 Laser Scope bonus gives 30, and a Crowbar bonus of 0.5 then gives 45 before
     * Focus Crystal is checked.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();

        // ── Tougher Times — chance to fully negate incoming damage ──
        // Diminishing returns across all equipped stacks.
        double blockChance = diminishingChance(CurioUtils.findEquipped(target, TougherTimesItem.class));
        // The combined chance never reaches certainty with chances below 1: a 0.1 chance on a
        // stack of 2 gives 1 - 0.9^2 = 0.19. Returning right after cancelling skips every attacker
        // bonus, Genesis Loop and Ukulele for this hit.
        if (blockChance > 0 && target.getRandom().nextDouble() < blockChance) {
            event.setCanceled(true);
            playSound(target, ModSounds.TOUGHER_TIMES_PROC.get());
            return;
        }

        // Everything in this block needs a living source entity, so damage without one reaches
        // none of these bonuses.
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            // ── Lens-Maker's Glasses — chance to crit ────────────────────
            double critChance = flatChance(CurioUtils.findEquipped(attacker, LensMakersGlassesItem.class));
            if (critChance > 0 && attacker.getRandom().nextDouble() < critChance) {
                // Laser Scope bonuses add to the 2.0 base instead of multiplying it, so a combined
                // scope bonus of 0.5 makes every crit a 2.5 multiplier.
                double critDamageBonus = CRIT_DAMAGE_MULTIPLIER + flatDamageBonus(CurioUtils.findEquipped(attacker, LaserScopeItem.class));
                event.setAmount(event.getAmount() * (float) critDamageBonus);
            }

            // ── Crowbar — bonus damage against targets above the health threshold ──
            double crowbarBonus = flatDamageBonus(CurioUtils.findEquipped(attacker, CrowbarItem.class));
            // The health fraction is taken before this hit lands; a Crowbar bonus of 0.75 turns 20
            // damage into 35.
            if (crowbarBonus > 0 && isAboveHealthThreshold(target)) {
                event.setAmount(event.getAmount() * (float) (1.0 + crowbarBonus));
                playSound(target, ModSounds.CROWBAR_PROC.get());
            }

            // ── Focus Crystal — bonus damage against nearby targets ──────
            double focusBonus = flatDamageBonus(CurioUtils.findEquipped(attacker, FocusCrystalItem.class));
            // The range test is inclusive, so a target standing exactly at the limit still gets
            // the bonus.
            if (focusBonus > 0 && isWithinRange(attacker, target)) {
                event.setAmount(event.getAmount() * (float) (1.0 + focusBonus));
            }

            // ── Old Guillotine execute ───────────────────────────────────
            double guillotineExecution = OldGuillotineItem.executionThreshold(
                    CurioUtils.countEquipped(attacker, OldGuillotineItem.class));
            // The health fraction is read before this hit lands, and the comparison is strict. A
            // positive threshold replaces the amount outright rather than scaling it, so the
            // multipliers applied above no longer matter.
            if (guillotineExecution > 0 && target.getHealth() / target.getMaxHealth() < guillotineExecution) {
                event.setAmount(8.5070587E37F);
            }

            // ── Bottled Chaos — every hit curses the target ──
            int bottledChaosCount = CurioUtils.countEquipped(attacker, BottledChaosItem.class);
            // There is no chance roll, so every hit from a wearer re-rolls which harmful effects
            // land on the target.
            if (bottledChaosCount > 0) {
                triggerBottledChaos(target, bottledChaosCount);
            }

            // ── Charged Perforator — attacking has a chance to strike the target with lightning ──
            int perforatorCount = CurioUtils.countEquipped(attacker, ChargedPerforatorItem.class);
            // The flag is checked first so the bolt's own re-entered damage can never start
            // another bolt. The bolt's base is the amount after every stage above.
            if (perforatorCount > 0 && !applyingChargedPerforator && attacker.getRandom().nextDouble() < ChargedPerforatorItem.procChance()) {
                triggerChargedPerforator(attacker, target, event.getAmount(), perforatorCount);
            }

        }

        // ── Genesis Loop — auto-trigger when health drops below the threshold ──
        int genesisLoopCount = CurioUtils.countEquipped(target, GenesisLoopItem.class);
        if (genesisLoopCount > 0) {
            // A hit that would leave 0 health or less never starts the charge. With 20 max health
            // and a threshold of 0.3, only a hit leaving more than 0 and at most 6 health starts
            // it.
            float healthAfter = target.getHealth() - event.getAmount();
            if (healthAfter > 0f && healthAfter <= target.getMaxHealth() * GenesisLoopItem.healthThreshold()) {
                startGenesisLoopCharge(target, genesisLoopCount);
            }
        }

        // Ukulele — guard prevents its own hurt() calls from re-triggering the chain
        if (!applyingUkuleleChain) {
            // Falling back to the target's last igniter lets burn damage with no attacking entity
            // still trigger the igniter's Ukulele.
            LivingEntity responsible = resolveResponsibleEntity(target, event.getSource());
            if (responsible != null) {
                // Ukulele — chain lightning
                triggerUkuleleChain(responsible, target, event.getAmount());
            }
        }
    }

    /** Strikes the target with a lightning bolt and deals mob-attack damage that scales linearly with stacks. */
    private static void triggerChargedPerforator(LivingEntity attacker, LivingEntity target, float incomingDamage, int stacks) {
        // Client-side levels return here, so the bolt and its damage happen only on the server
        // level.
        if (!(target.level() instanceof ServerLevel level)) return;

        // Visual-only lightning — no fire, no block damage, no structural interaction.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        if (bolt != null) {
            bolt.moveTo(target.getX(), target.getY(), target.getZ());
            bolt.setVisualOnly(true);
            level.addFreshEntity(bolt);
        }

        // Deal mob-attack damage using the incoming attack amount as the base.
        float boltDamage = incomingDamage * (float) (ChargedPerforatorItem.damageMultiplierPerStack() * stacks);
        // This hurt() re-enters onIncomingDamage with the attacker as source; the flag stops the
        // bolt from proccing another bolt. The target's invulnerable time is put back afterwards,
        // so the hit that procced still lands in full on top of the bolt.
        int invulnerableTime = target.invulnerableTime;
        // The finally block clears the flag even if hurt throws; otherwise every later perforator
        // proc would stay suppressed.
        applyingChargedPerforator = true;
        try {
            target.hurt(attacker.damageSources().mobAttack(attacker), boltDamage);
        } finally {
            applyingChargedPerforator = false;
        }
        target.invulnerableTime = invulnerableTime;
    }

    /** Starts the charge countdown on the wearer instead of dealing damage immediately. */
    private static void startGenesisLoopCharge(LivingEntity wearer, int stacks) {
        // The attachment holds both the last trigger time and the remaining charge ticks.
        // GenesisLoopEvents counts the charge down each tick and explodes when it reaches zero.
        GenesisLoopData data = wearer.getData(ModAttachments.GENESIS_LOOP_DATA);
        long now = wearer.level().getGameTime();

        // Both checks must pass before the trigger time is recorded. For example, after a trigger
        // at tick 1000 with a 600-tick cooldown, a hit at tick 1400 is ignored, and a charge
        // already running is never restarted.
        if (now - data.getLastTriggerGameTime() < GenesisLoopItem.cooldownTicks(stacks)) return;
        if (data.getChargeTicksRemaining() > 0) return;

        data.setLastTriggerGameTime(now);
        data.setChargeTicksRemaining(GenesisLoopItem.CHARGE_DURATION_TICKS);
        playSound(wearer, ModSounds.GENESIS_LOOP_CHARGE.get());
    }

    /** Applies random harmful effects (excluding Stronger Burn) to the target. */
    private static void triggerBottledChaos(LivingEntity target, int stacks) {
        List<Holder.Reference<MobEffect>> harmful = new ArrayList<>();
        // The registry is scanned again on every proc. Stronger Burn is left out by comparing
        // effect values, so every other harmful effect is eligible.
        for (Holder.Reference<MobEffect> effect : BuiltInRegistries.MOB_EFFECT.holders().toList()) {
            if (effect.value().getCategory() == MobEffectCategory.HARMFUL
                    && effect.value() != ModMobEffects.STRONGER_BURN.value()) {
                harmful.add(effect);
            }
        }
        if (harmful.isEmpty()) return;

        int count = Math.min(BottledChaosItem.effectCount(stacks), harmful.size());
        RandomSource random = target.getRandom();
        for (int i = 0; i < count; i++) {
            // Removing each drawn entry keeps the picks distinct: with an effectCount of 3 and
            // only 2 harmful effects, the count is capped at 2 and each effect is applied once.
            Holder.Reference<MobEffect> chosen = harmful.remove(random.nextInt(harmful.size()));
            target.addEffect(new MobEffectInstance(chosen, BottledChaosItem.effectDurationTicks(), BottledChaosItem.effectAmplifier()));
        }
    }

    /** Increments the Infusion kill counter on killer, up to the configured maximum. */
    private static void trackInfusionKill(LivingEntity killer) {
        // Having at least one Infusion equipped is enough; extra stacks do not add more than one
        // per kill.
        if (CurioUtils.countEquipped(killer, InfusionItem.class) <= 0) return;
        int current = killer.getData(ModAttachments.INFUSION_KILLS);
        // The counter stops at maxKills, so a value already at or above the cap is left unchanged.
        if (current >= InfusionItem.maxKills()) return;
        killer.setData(ModAttachments.INFUSION_KILLS, current + 1);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Death handling runs only on the server level; the client copy of the event returns here.
        if (dead.level().isClientSide()) return;

        // ── Dio's Best Friend — auto-revive ──────────────────────────
        if (tryDiosBestFriendRevive(dead, event)) return;

        // A death cancelled by revival has already returned, so it credits no kill and spreads no
        // fire. Revival covers any wearer, but from here on only Enemy deaths count.
        if (!(dead instanceof Enemy)) return;
        // When the fatal damage had no attacking entity, the last igniter counts as the killer, so
        // burn kills still credit the entity that spread the fire.
        LivingEntity killer = resolveResponsibleEntity(dead, event.getSource());
        if (killer == null) return;

        trackInfusionKill(killer);

        int stacks = CurioUtils.countEquipped(killer, GasolineItem.class);
        if (stacks <= 0) return;

        // With a base of 4 seconds, 2 per additional stack and 3 stacks, this gives 4 + 2 * 2 = 8
        // seconds, which becomes 160 ticks for the Stronger Burn duration.
        float seconds = (float) (GasolineItem.baseFireSeconds() + GasolineItem.fireSecondsPerAdditionalStack() * (stacks - 1));

        // Ignition Tank — a count of 1 means stronger_burn level 0, count 2 means level 1, etc.
        int tankCount = CurioUtils.countEquipped(killer, IgnitionTankItem.class);

        playSound(dead, ModSounds.GASOLINE_IGNITE.get());

        AABB area = dead.getBoundingBox().inflate(GasolineItem.radius());
        List<LivingEntity> nearby = dead.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != dead && e instanceof Enemy && e.isAlive()
        );

        for (LivingEntity entity : nearby) {
            // Entities in water never get Stronger Burn; they get plain ignition instead, as every
            // entity does when no tank is equipped.
            if (tankCount > 0 && !entity.isInWater()) {
                entity.addEffect(new MobEffectInstance(
                        ModMobEffects.STRONGER_BURN,
                        (int) (seconds * 20),
                        tankCount - 1,
                        false,
                        false,
                        true
                ));
            } else {
                entity.igniteForSeconds(seconds);
            }
            // This is recorded for each enemy in range, including those in water, so
            // resolveResponsibleEntity can later credit this killer for damage those enemies take
            // without an attacker.
            entity.getData(ModAttachments.LAST_IGNITER).setIgniterId(killer.getUUID());
        }
    }

    /** Returns true if Dio's Best Friend handled the death. */
    private static boolean tryDiosBestFriendRevive(LivingEntity dead, LivingDeathEvent event) {
        List<SlotResult> results = CurioUtils.findEquipped(dead, DiosBestFriendItem.class);
        if (results.isEmpty()) return false;

        // Only the first equipped slot is used, and one item is taken from it. If the curios
        // inventory or the slot's handler is absent, nothing is removed, yet the revival below
        // still goes ahead.
        SlotResult result = results.get(0);

        event.setCanceled(true);

        // Consume one Dio by extracting directly from the slot handler.
        CuriosApi.getCuriosInventory(dead)
                .flatMap(inv -> inv.getStacksHandler(result.slotContext().identifier()))
                .ifPresent(stacksHandler ->
                        stacksHandler.getStacks().extractItem(result.slotContext().index(), 1, false));

        // Effects are cleared before the new ones are added, so regeneration, absorption and fire
        // resistance are the only effects left; durations are in ticks, so 900 ticks is 45
        // seconds.
        dead.setHealth(1.0f);
        dead.removeAllEffects();
        dead.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        dead.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        dead.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
        dead.clearFire();

        // All client-visible feedback sits inside this server-level check; the activation payload
        // goes only to a revived player.
        if (dead.level() instanceof ServerLevel sl) {
            sl.broadcastEntityEvent(dead, (byte) 35);
            if (dead instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new DiosBestFriendActivationPayload());
            }

            playSound(dead, ModSounds.DIOS_BEST_FRIEND_REVIVE.get());

            // The message goes to every player on the server; false puts it in chat rather than
            // the action bar.
            sl.getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("printedcurios.message.dios_best_friend", dead.getDisplayName()),
                    false
            );
        }

        return true;
    }

    /** Chain lightning: up to N nearby enemies each take a fraction of the main hit. Scales with stacks. */
    private static void triggerUkuleleChain(LivingEntity attacker, LivingEntity mainTarget, float mainDamage) {
        int stacks = CurioUtils.countEquipped(attacker, UkuleleItem.class);
        if (stacks <= 0) return;
        // The roll fails on nextDouble >= procChance, so a chance of 0.25 passes only for rolls in
        // [0, 0.25).
        if (attacker.getRandom().nextDouble() >= UkuleleItem.procChance()) return;

        if (!(mainTarget.level() instanceof ServerLevel level)) return;

        // With 3 base targets, 2 more per additional stack and 2 stacks, the chain hits up to 5
        // targets; each takes the same fraction of the main hit.
        int count = UkuleleItem.baseTargets() + UkuleleItem.additionalTargetsPerStack() * (stacks - 1);
        float chainDamage = mainDamage * (float) UkuleleItem.damagePercent();

        AABB area = mainTarget.getBoundingBox().inflate(UkuleleItem.range());
        List<LivingEntity> candidates = mainTarget.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != mainTarget && e != attacker && e instanceof Enemy && e.isAlive()
        );
        // Sort nearest-first so the chain always hits the closest enemies
        candidates.sort(Comparator.comparingDouble(mainTarget::distanceToSqr));

        // While the flag is set, each hurt below re-enters onIncomingDamage without chaining
        // again. Those hits still pass through the attacker's other curio stages, because the
        // source is the attacker's mob attack.
        applyingUkuleleChain = true;
        try {
            int hit = 0;
            for (LivingEntity entity : candidates) {
                // Fewer candidates than count simply means fewer hits.
                if (hit >= count) break;
                entity.hurt(attacker.damageSources().mobAttack(attacker), chainDamage);
                spawnChainVisual(level, mainTarget, entity);
                hit++;
            }
        } finally {
            applyingUkuleleChain = false;
        }
    }

    /** Spawns a short electric particle trail between two entity centers. */
    private static void spawnChainVisual(ServerLevel level, LivingEntity from, LivingEntity to) {
        Vec3 start = from.getBoundingBox().getCenter();
        Vec3 end = to.getBoundingBox().getCenter();
        // The loop runs 11 times, i from 0 to 10, placing a spark every tenth of the way, with one
        // exactly at each center.
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = start.lerp(end, (double) i / steps);
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, point.x, point.y, point.z, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }

    /** Finds the entity responsible for damaging target: direct attacker or the last igniter. */
    @Nullable
    private static LivingEntity resolveResponsibleEntity(LivingEntity target, DamageSource source) {
        // A living source entity always takes priority; the igniter is consulted only when there
        // is none.
        if (source.getEntity() instanceof LivingEntity directAttacker) {
            return directAttacker;
        }

        UUID igniterId = target.getData(ModAttachments.LAST_IGNITER).getIgniterId();
        // A missing id, a client level, an unloaded igniter or one that is not living all give
        // null, and callers then skip their effect.
        if (igniterId == null || !(target.level() instanceof ServerLevel serverLevel)) return null;

        Entity igniter = serverLevel.getEntity(igniterId);
        return igniter instanceof LivingEntity living ? living : null;
    }

    private static boolean isAboveHealthThreshold(LivingEntity target) {
        // The comparison is strict: at exactly the threshold fraction the Crowbar bonus does not
        // apply.
        return target.getHealth() / target.getMaxHealth() > CrowbarItem.healthThreshold();
    }

    /** Plays a positional sound at the source entity's location. */
    private static void playSound(LivingEntity source, SoundEvent sound) {
        // A null player argument sends the sound to every nearby player, including the source
        // itself, at full volume and normal pitch.
        source.level().playSound(null, source.getX(), source.getY(), source.getZ(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private static boolean isWithinRange(LivingEntity attacker, LivingEntity target) {
        return attacker.distanceTo(target) <= FocusCrystalItem.rangeBlocks();
    }

    /** Total proc chance = 1 - (1-p)^total. */
    private static double diminishingChance(List<SlotResult> results) {
        // This starts from certain failure and multiplies in each slot's chance of failing once
        // per item in its stack. Only ChanceCurioItem stacks contribute, so an empty list gives 0.
        double multipleFail = 1.0;
        for (SlotResult r : results) {
            if (r.stack().getItem() instanceof ChanceCurioItem proc) {
                multipleFail *= Math.pow(1.0 - proc.getChancePerStack(), r.stack().getCount());
            }
        }
        return 1.0 - multipleFail;
    }

    /** Flat chance across all stacks, capped at 100% for items like Lens-Maker's Glasses. */
    private static double flatChance(List<SlotResult> results) {
        double total = 0;
        for (SlotResult r : results) {
            if (r.stack().getItem() instanceof ChanceCurioItem proc) {
                // Chances add linearly: 0.1 per item on a stack of 3 gives 0.3, and any total over
                // 1.0 is clamped.
                total += proc.getChancePerStack() * r.stack().getCount();
            }
        }
        return Math.min(total, 1.0);
    }

    /**
     * Each FlatDamageBonusCurioItem's per-item bonus is multiplied by its stack count and summed,
     * with no cap. Callers add the result to 1.0 or to the crit base, and an empty list gives 0,
     * which turns the bonus off.
     */
    private static double flatDamageBonus(List<SlotResult> results) {
        double total = 0;
        for (SlotResult r : results) {
            if (r.stack().getItem() instanceof FlatDamageBonusCurioItem bonus) {
                total += bonus.getBonusDamagePerStack() * r.stack().getCount();
            }
        }
        return total;
    }
}
