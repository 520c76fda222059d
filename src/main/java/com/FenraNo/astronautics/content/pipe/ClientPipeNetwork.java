/*
 * Holds the client's copy of pipe connections in one shared static list that each update replaces
 * wholesale; readers get a read-only view that also shows later updates.
 */
package com.FenraNo.astronautics.content.pipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientPipeNetwork {

    private static final List<PipeConnection> connections = new ArrayList<>();

    public static void update(List<PipeConnection> newConnections) {
        connections.clear();
        connections.addAll(newConnections);
    }

    public static List<PipeConnection> getConnections() {
        return Collections.unmodifiableList(connections);
    }
}
