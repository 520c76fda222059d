// Stand-in for NeoForge's DeferredRegister: entries made when their registry's RegisterEvent comes.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<T> key;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<T> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<T> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        Object[] value = new Object[1];
        // A repeated name replaces the earlier entry; NeoForge's DeferredRegister throws on a
        // duplicate.
        entries.put(id, () -> (T) (value[0] = factory.get()));
        // A plain Supplier, not NeoForge's DeferredHolder.
        return () -> (I) Objects.requireNonNull(value[0], () -> "Registry object not present: " + id);
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, entry) -> event.register(key, id, entry)));
    }
}
