// Stand-in for Minecraft's EntityType: the types the mod names, each creating its class, with size and health.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, 20, false);
    /**
     * Cow, goat, pufferfish and iron golem are plain Mob here, without the behaviour of their
     * Minecraft classes.
     */
    public static final EntityType<Mob> COW = register("cow", Mob::new, 0.9F, 1.4F, 10, false);
    public static final EntityType<Mob> GOAT = register("goat", Mob::new, 0.9F, 1.3F, 10, false);
    public static final EntityType<Mob> PUFFERFISH = register("pufferfish", Mob::new, 0.7F, 0.7F, 3, false);
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", Mob::new, 1.4F, 2.7F, 100, false);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6F, 1.95F, 20, false);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new, 1.4F, 0.9F, 16, false);
    public static final EntityType<Monster> GHAST = register("ghast", Monster::new, 4.0F, 4.0F, 10, true);
    public static final EntityType<Monster> WITHER_SKELETON = register("wither_skeleton", Monster::new, 0.7F, 2.4F, 20, true);
    public static final EntityType<Monster> STRAY = register("stray", Monster::new, 0.6F, 1.99F, 20, false);
    public static final EntityType<Monster> BOGGED = register("bogged", Monster::new, 0.6F, 1.99F, 16, false);
    public static final EntityType<Monster> RAVAGER = register("ravager", Monster::new, 1.95F, 2.2F, 100, false);
    public static final EntityType<Monster> VINDICATOR = register("vindicator", Monster::new, 0.6F, 1.95F, 24, false);
    public static final EntityType<Monster> BLAZE = register("blaze", Monster::new, 0.6F, 1.8F, 20, true);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F, 20, false);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F, 20, false);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, 0.0F, 0.0F, 0, false);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F, 0, false);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, 0, false);

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final String name;
    @Nullable
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    /**
     * Max health sits on the type here; Minecraft takes it from each entity's max-health
     * attribute.
     */
    private final float maxHealth;
    private final boolean fireImmune;

    private EntityType(String name, @Nullable EntityFactory<T> factory, float width, float height, float maxHealth, boolean fireImmune) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory,
                                                              float width, float height, float maxHealth, boolean fireImmune) {
        EntityType<T> type = new EntityType<>(name, factory, width, height, maxHealth, fireImmune);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    /** A new entity of this type in the level, not yet added to it; null for players, which join as connections. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
