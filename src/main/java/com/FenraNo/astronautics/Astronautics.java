/*
 * Registers the mod's content through three deferred registers, which are created as static fields
 * and hooked to the mod event bus in the constructor. The supplier fields only hold entries whose
 * values resolve later, so each block entity type looks up its block inside a lambda and not when
 * the class loads. Every block made through block() also gets a plain block item under the same
 * name. The constructor also registers the network payloads and, on the client distribution only,
 * initialises the partial models.
 */
package com.FenraNo.astronautics;

import com.FenraNo.astronautics.client.AstronauticsPartialModels;
import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlock;
import com.FenraNo.astronautics.content.blocks.control_panel.ControlPanelBlockEntity;
import com.FenraNo.astronautics.content.blocks.fuel_tank.DividerItem;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlock;
import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlockEntity;
import com.FenraNo.astronautics.content.items.LinkerItem;
import com.FenraNo.astronautics.network.AstronauticsNetwork;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Start class: registers the items, blocks with their block items and block entity types, and the
 * payloads.
 */
@Mod(Astronautics.MODID)
public class Astronautics {

    public static final String MODID = "astronautics";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    public static final Supplier<LinkerItem> LINKER = ITEMS.register("linker", LinkerItem::new);
    public static final Supplier<DividerItem> DIVIDER = ITEMS.register("divider", DividerItem::new);

    public static final Supplier<ControlPanelBlock> CONTROL_PANEL = block("control_panel", ControlPanelBlock::new);
    public static final Supplier<RocketEngineBlock> ROCKET_ENGINE = block("rocket_engine", RocketEngineBlock::new);

    /**
     * The type is built inside the lambda, so CONTROL_PANEL.get() runs only when the type itself
     * is registered, after the blocks. build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<ControlPanelBlockEntity>> CONTROL_PANEL_BE =
            BLOCK_ENTITY_TYPES.register("control_panel", () ->
                    BlockEntityType.Builder.of(ControlPanelBlockEntity::new, CONTROL_PANEL.get()).build(null));
    public static final Supplier<BlockEntityType<RocketEngineBlockEntity>> ROCKET_ENGINE_BE =
            BLOCK_ENTITY_TYPES.register("rocket_engine", () ->
                    BlockEntityType.Builder.of(RocketEngineBlockEntity::new, ROCKET_ENGINE.get()).build(null));

    public Astronautics(IEventBus modBus, Dist dist) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
        AstronauticsNetwork.register(modBus);
        if (dist == Dist.CLIENT) AstronauticsPartialModels.init();
    }

    /**
     * Registers a block and a BlockItem under one name. For example, block("rocket_engine", ...)
     * yields both an astronautics:rocket_engine block and an item, as StartTest checks. The item
     * lambda calls block.get() lazily, so the block is already registered when the item is built.
     */
    private static <B extends Block> Supplier<B> block(String name, Supplier<B> factory) {
        Supplier<B> block = BLOCKS.register(name, factory);
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }
}
