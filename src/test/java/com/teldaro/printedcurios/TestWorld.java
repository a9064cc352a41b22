package com.teldaro.printedcurios;

import com.mojang.authlib.GameProfile;

import example.ExampleHost;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Test helper: the mod booted through the example host (once per JVM, as a client) and a fresh server world. */
public final class TestWorld {
    public final MinecraftServer server;
    public final ServerLevel level;

    public TestWorld() {
        ExampleHost.boot(Dist.CLIENT);
        server = new MinecraftServer();
        level = server.overworld();
    }

    /** A player joined at the origin, standing on the ground. */
    public ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), name));
        player.setOnGround(true);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The curio slot stacks of the entity. */
    public static IDynamicStackHandler curios(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity).orElseThrow().getStacksHandler("curio").orElseThrow().getStacks();
    }

    /** Puts the items into the first empty curio slot through insertItem; returns what the slot refused. */
    public static ItemStack equip(LivingEntity entity, ItemLike item, int count) {
        IDynamicStackHandler stacks = curios(entity);
        for (int slot = 0; slot < stacks.getSlots(); slot++) {
            if (stacks.getStackInSlot(slot).isEmpty()) {
                return stacks.insertItem(slot, new ItemStack(item, count), false);
            }
        }
        throw new IllegalStateException("No empty curio slot");
    }

    /** A random whose every roll is the given value (and nextInt gives 0). */
    public static RandomSource rolls(double value) {
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }

            @Override
            public double nextDouble() {
                return value;
            }

            @Override
            public float nextFloat() {
                return (float) value;
            }
        };
    }
}
