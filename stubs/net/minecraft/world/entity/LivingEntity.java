// Stand-in for Minecraft's LivingEntity: attributes, health, effects, hands, the damage and death pipeline.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import top.theillusivec4.curios.common.CuriosInventory;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected float lastHurt;
    private boolean dead;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    @Nullable
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only four attributes are added, so getAttribute gives null for any other one, unlike
        // vanilla entities, which carry the full set from their attribute supplier.
        addAttribute(Attributes.MAX_HEALTH, type.getMaxHealth());
        addAttribute(Attributes.ARMOR, Attributes.ARMOR.value().getDefaultValue());
        addAttribute(Attributes.ATTACK_SPEED, Attributes.ATTACK_SPEED.value().getDefaultValue());
        addAttribute(Attributes.MOVEMENT_SPEED, this instanceof Player ? 0.1 : 0.25);
        health = getMaxHealth();
    }

    private void addAttribute(Holder<Attribute> attribute, double base) {
        attributes.put(attribute.value(), new AttributeInstance(attribute, base));
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            // No LivingHealEvent is posted here, unlike NeoForge, where a listener can change or
            // cancel the heal.
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    /** The last living attacker (typed Entity, so the mod's Java 21 pattern test on it compiles on Java 17). */
    @Nullable
    public Entity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /**
     * Posts LivingIncomingDamageEvent (cancelled: no damage), applies the amount it leaves, and dies at 0 health.
     * A hit within 10 ticks of the last one (of 20 invulnerable ticks) deals only what it has above the last amount.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        float dealt = event.getAmount();
        if (invulnerableTime > 10 && dealt <= lastHurt) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        if (invulnerableTime > 10) {
            setHealth(health - (dealt - lastHurt));
        } else {
            invulnerableTime = 20;
            // Health drops by the raw event amount, with none of the armor or resistance reduction
            // that vanilla applies before health is taken.
            setHealth(health - dealt);
        }
        lastHurt = dealt;
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Posts LivingDeathEvent (cancelled: it lives on), then LivingDropsEvent, whose drops join the level. */
    public void die(DamageSource source) {
        if (dead || isRemoved() || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        // The list starts empty: no loot-table drops or equipment are collected as in vanilla, so
        // only event listeners add drops.
        List<ItemEntity> drops = new ArrayList<>();
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
        if (!(this instanceof Player)) {
            // The mob is removed at once, while vanilla keeps it through its death animation
            // before removal.
            discard();
        }
    }

    // ---- effects ----

    /** Posts MobEffectEvent.Applicable; a refused effect is not added, a weaker one does not replace a stronger. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) {
            return false;
        }
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null || instance.getAmplifier() > old.getAmplifier()
                || instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration()) {
            // The effect's attribute modifiers are not applied and no MobEffectEvent.Added is
            // posted, unlike NeoForge.
            activeEffects.put(effect, instance);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    // ---- hands ----

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    /** Fire, then invulnerable time, then effects (ending ones are removed), then the worn curios. */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this)) {
                activeEffects.remove(instance.getEffect().value(), instance);
            }
        }
        if (health > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
        CuriosInventory.tick(this);
    }
}
