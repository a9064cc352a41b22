// Stand-in for NeoForge's DeferredHolder: looks its value up by id in its registry, failing until it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isBound() {
        Registry<R> registry = Registry.byKey(registryKey);
        return registry != null && registry.containsKey(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // An unbound value throws IllegalStateException in this stub, whereas NeoForge's
        // DeferredHolder throws NullPointerException for it.
        if (!isBound()) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return (T) Registry.byKey(registryKey).get(id);
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + id + "}";
    }
}
