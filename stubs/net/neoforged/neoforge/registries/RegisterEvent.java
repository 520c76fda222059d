// Stand-in for NeoForge's RegisterEvent: fills one registry.
package net.neoforged.neoforge.registries;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, Object> registry;

    public RegisterEvent(ResourceKey<?> key, Map<ResourceLocation, Object> registry) {
        this.key = key;
        this.registry = registry;
    }

    public <T> void register(ResourceKey<T> key, ResourceLocation name, Supplier<? extends T> value) {
        // A name already present is overwritten; Minecraft's registries reject a duplicate key.
        if (key.equals(this.key)) registry.put(name, value.get());
    }
}
