// Part of the Curios stand-in: the slots an entity gets from the curios data on the classpath, and their per-tick update.
package top.theillusivec4.curios.common;

import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.ClasspathResources;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosInventory implements ICuriosItemHandler {
    /**
     * Inventories exist only in this weak map and are never written to the entity's saved data, so
     * worn stacks do not survive the entity being unloaded; real Curios saves the inventory with
     * the entity.
     */
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    private static Map<String, Integer> slotSizes;
    private static Map<ResourceLocation, Set<String>> entitySlots;
    private static Map<String, Set<ResourceLocation>> slotItems;

    private final LivingEntity entity;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    private CuriosInventory(LivingEntity entity, Set<String> slots) {
        this.entity = entity;
        for (String slot : slots) {
            curios.put(slot, new StacksHandler(slot, slotSizes.getOrDefault(slot, 1)));
        }
    }

    /** The entity's inventory, or null when the data gives its type no slots. */
    @Nullable
    public static synchronized CuriosInventory of(LivingEntity entity) {
        loadData();
        Set<String> slots = entitySlots.get(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        return slots == null ? null : INVENTORIES.computeIfAbsent(entity, e -> new CuriosInventory(e, slots));
    }

    public static void tick(LivingEntity entity) {
        CuriosInventory inventory = of(entity);
        if (inventory != null) {
            inventory.tick();
        }
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(curios);
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }

    @Override
    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> found = new ArrayList<>();
        for (ICurioStacksHandler handler : curios.values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                if (!stack.isEmpty() && filter.test(stack)) {
                    found.add(new SlotResult(context(handler.getIdentifier(), i), stack));
                }
            }
        }
        return found;
    }

    /**
     * Compares each slot with last tick: a stack taken out loses its modifiers and gets onUnequip, a stack put in
     * gets its modifiers (under the slot's id) and onEquip. Then every worn curio ticks.
     */
    private void tick() {
        for (ICurioStacksHandler handler : curios.values()) {
            StacksHandler stacks = (StacksHandler) handler;
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack before = stacks.lastStacks.get(i);
                ItemStack now = stacks.getStackInSlot(i);
                if (ItemStack.matches(before, now)) {
                    continue;
                }
                SlotContext context = context(stacks.getIdentifier(), i);
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("curios", stacks.getIdentifier() + "/" + i);
                if (before.getItem() instanceof ICurioItem curio) {
                    forEachModifier(curio.getAttributeModifiers(context, id, before),
                            (attribute, modifier) -> attribute.removeModifier(modifier.id()));
                    curio.onUnequip(context, now, before);
                }
                if (now.getItem() instanceof ICurioItem curio) {
                    forEachModifier(curio.getAttributeModifiers(context, id, now), AttributeInstance::addTransientModifier);
                    curio.onEquip(context, before, now);
                }
                stacks.lastStacks.set(i, now.copy());
            }
        }
        for (SlotResult result : findCurios(stack -> stack.getItem() instanceof ICurioItem)) {
            ((ICurioItem) result.stack().getItem()).curioTick(result.slotContext(), result.stack());
        }
    }

    private void forEachModifier(Multimap<Holder<Attribute>, AttributeModifier> modifiers,
                                 BiConsumer<AttributeInstance, AttributeModifier> action) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) {
                action.accept(instance, modifier);
            }
        });
    }

    private SlotContext context(String identifier, int index) {
        // Every context is non-cosmetic and visible in this stub, whereas Curios fills these flags
        // from the actual slot and its render toggle.
        return new SlotContext(identifier, entity, index, false, true);
    }

    // ---- data: data/*/curios/slots/<slot>.json, data/*/curios/entities/*.json, data/curios/tags/item/<slot>.json ----

    private static void loadData() {
        // Slot, entity and tag data are read from the classpath once and never reread, unlike
        // Curios, which loads them as datapack data and reloads them with the game's data.
        if (slotSizes != null) {
            return;
        }
        Map<String, Integer> sizes = new HashMap<>();
        ClasspathResources.readJson("data/[^/]+/curios/slots/[^/]+\\.json").forEach((path, json) -> {
            String slot = path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length());
            sizes.merge(slot, json.has("size") ? json.get("size").getAsInt() : 1, Math::max);
        });
        Map<ResourceLocation, Set<String>> entities = new HashMap<>();
        ClasspathResources.readJson("data/[^/]+/curios/entities/[^/]+\\.json").forEach((path, json) -> {
            for (JsonElement entity : json.getAsJsonArray("entities")) {
                Set<String> slots = entities.computeIfAbsent(ResourceLocation.parse(entity.getAsString()), k -> new LinkedHashSet<>());
                json.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
            }
        });
        Map<String, Set<ResourceLocation>> items = new HashMap<>();
        ClasspathResources.readJson("data/curios/tags/item/[^/]+\\.json").forEach((path, json) -> {
            String slot = path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length());
            json.getAsJsonArray("values").forEach(v -> items.computeIfAbsent(slot, k -> new HashSet<>())
                    .add(ResourceLocation.parse(v.getAsString())));
        });
        slotItems = items;
        entitySlots = entities;
        slotSizes = sizes;
    }


    /** One slot type's stacks; only items in the slot's tag go in through insertItem. */
    private static final class StacksHandler implements ICurioStacksHandler, IDynamicStackHandler {
        private final String identifier;
        private final List<ItemStack> stacks;
        private final List<ItemStack> lastStacks;

        StacksHandler(String identifier, int size) {
            this.identifier = identifier;
            this.stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
            this.lastStacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            ItemStack existing = stacks.get(slot);
            // Only item ids listed in the tag files read by loadData pass; Curios checks slot tags
            // through the game's own tag system.
            boolean allowed = slotItems.getOrDefault(identifier, Set.of()).contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
            if (stack.isEmpty() || !allowed || !existing.isEmpty() && existing.getItem() != stack.getItem()) {
                return stack;
            }
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - existing.getCount());
            if (!simulate) {
                stacks.set(slot, stack.copyWithCount(existing.getCount() + moved));
            }
            return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack existing = stacks.get(slot);
            int taken = Math.min(amount, existing.getCount());
            if (taken <= 0) {
                return ItemStack.EMPTY;
            }
            if (!simulate) {
                stacks.set(slot, taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken));
            }
            return existing.copyWithCount(taken);
        }
    }
}
