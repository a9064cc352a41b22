/*
 * Registers the mod's attachment types in one DeferredRegister. Each type is built from a supplier
 * of its default value, which a holder receives on first access. Seven types hold mutable data
 * objects and have no serialize or sync step, so they exist only in memory on the side that writes
 * them. Of the five Integer types, four sync to clients as VAR_INT and one persists through
 * Codec.INT.
 */
package com.teldaro.printedcurios;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    /**
     * Entries become printedcurios-namespaced ids. Their suppliers run only when this register
     * fires on the mod event bus, so reading a holder before then fails.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "printedcurios");

    /**
     * There is no serialize call, so after a save and reload the jump count is a fresh
     * ExtraJumpData at zero.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ExtraJumpData>> EXTRA_JUMP_DATA =
            ATTACHMENT_TYPES.register("extra_jump_data", () ->
                    AttachmentType.builder(ExtraJumpData::new).build()
            );

    /**
     * Not serialized, so the stored igniter UUID is null again after a reload.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<LastIgniterData>> LAST_IGNITER =
            ATTACHMENT_TYPES.register("last_igniter", () ->
                    AttachmentType.builder(LastIgniterData::new).build()
            );

    /**
     * The previous-tick fire flag starts false for each new holder, and again after a reload,
     * since nothing here saves it.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<FireTrackingData>> FIRE_TRACKING =
            ATTACHMENT_TYPES.register("fire_tracking", () ->
                    AttachmentType.builder(FireTrackingData::new).build()
            );

    // Synced visual value for clients; not persisted.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> STRONGER_BURN_VISUAL =
            ATTACHMENT_TYPES.register("stronger_burn_visual", () ->
                    AttachmentType.builder(() -> -1)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build()
            );

    // Persistent kill counter for Infusion.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> INFUSION_KILLS =
            ATTACHMENT_TYPES.register("infusion_kills", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build()
            );

    /**
     * A fresh RaincoatData is created per holder on first access and is never saved.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<RaincoatData>> RAINCOAT_DATA =
            ATTACHMENT_TYPES.register("raincoat_data", () ->
                    AttachmentType.builder(RaincoatData::new).build()
            );

    /**
     * Like the other object-backed types here, this has no codec, so the data resets on reload.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<TeslaCoilData>> TESLA_COIL_DATA =
            ATTACHMENT_TYPES.register("tesla_coil_data", () ->
                    AttachmentType.builder(TeslaCoilData::new).build()
            );

    /**
     * Not serialized, so after a reload the last-trigger time returns to its Long.MIN_VALUE / 2
     * default.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<GenesisLoopData>> GENESIS_LOOP_DATA =
            ATTACHMENT_TYPES.register("genesis_loop_data", () ->
                    AttachmentType.builder(GenesisLoopData::new).build()
            );

    /**
     * Not persisted, so a reloaded holder starts with hasLastPosition false and a still-tick count
     * of zero.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<BustlingFungusData>> BUSTLING_FUNGUS_DATA =
            ATTACHMENT_TYPES.register("bustling_fungus_data", () ->
                    AttachmentType.builder(BustlingFungusData::new).build()
            );

    // Synced visual charge value for Genesis Loop FX.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> GENESIS_LOOP_CHARGE_VISUAL =
            ATTACHMENT_TYPES.register("genesis_loop_charge_visual", () ->
                    AttachmentType.builder(() -> 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build()
            );

    // Synced visual value for Bustling Fungus FX.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> BUSTLING_FUNGUS_VISUAL =
            ATTACHMENT_TYPES.register("bustling_fungus_visual", () ->
                    AttachmentType.builder(() -> 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build()
            );

    // Synced visual value for lightning-based effects.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> CHARGED_BY_LIGHTNING =
            ATTACHMENT_TYPES.register("charged_by_lightning", () ->
                    AttachmentType.builder(() -> 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build()
            );
}
