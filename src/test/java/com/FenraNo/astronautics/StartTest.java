/*
 * Starts the game and reads the loader's registries to check that the mod registered its content.
 * That means the two items, both blocks each with a BlockItem under the same id, exactly two block
 * entity types and exactly two payload types.
 */
package com.FenraNo.astronautics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlock;
import com.FenraNo.astronautics.content.blocks.fuel_tank.DividerItem;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlock;
import com.FenraNo.astronautics.content.items.LinkerItem;
import com.FenraNo.astronautics.network.ControlPanelPayload;
import com.FenraNo.astronautics.network.PipeNetworkPayload;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * All ids sit in the astronautics namespace, the value of Astronautics.MODID.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("astronautics", path);
    }

    @Test
    void loadingTheModRegistersItsContentAndPayloads() throws Exception {
        Minecraft.start();
        // Each registry maps ids to registered objects, so the instance checks confirm that each
        // id got the right class.
        Map<ResourceLocation, Object> items = ModLoader.REGISTRIES.get(Registries.ITEM);
        Map<ResourceLocation, Object> blocks = ModLoader.REGISTRIES.get(Registries.BLOCK);

        assertInstanceOf(LinkerItem.class, items.get(id("linker")));
        assertInstanceOf(DividerItem.class, items.get(id("divider")));
        assertInstanceOf(BlockItem.class, items.get(id("control_panel")));
        assertInstanceOf(BlockItem.class, items.get(id("rocket_engine")));
        assertInstanceOf(ControlPanelBlock.class, blocks.get(id("control_panel")));
        assertInstanceOf(RocketEngineBlock.class, blocks.get(id("rocket_engine")));
        // Exact set equality also fails if any extra block entity type or payload is registered.
        assertEquals(Set.of(id("control_panel"), id("rocket_engine")),
                ModLoader.REGISTRIES.get(Registries.BLOCK_ENTITY_TYPE).keySet());
        assertEquals(Set.of(PipeNetworkPayload.TYPE.id(), ControlPanelPayload.TYPE.id()), PayloadRegistrar.PAYLOADS.keySet());
    }
}
