/*
 * A static set of rocket engine block entities, backed by ConcurrentHashMap so it can be changed
 * while being iterated.
 */
package com.FenraNo.astronautics.client;

import com.FenraNo.astronautics.content.blocks.rocket_engine.RocketEngineBlockEntity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ClientRocketEngines {
    public static final Set<RocketEngineBlockEntity> ENGINES = ConcurrentHashMap.newKeySet();
}
