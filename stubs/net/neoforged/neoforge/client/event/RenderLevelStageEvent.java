// Stand-in for NeoForge's RenderLevelStageEvent: one stage of a frame, with its camera and model-view matrix.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final Matrix4f modelViewMatrix;

    public RenderLevelStageEvent(Stage stage, Camera camera, Matrix4f modelViewMatrix) {
        this.stage = stage;
        this.camera = camera;
        this.modelViewMatrix = modelViewMatrix;
    }

    public Stage getStage() { return stage; }

    public Camera getCamera() { return camera; }

    public Matrix4f getModelViewMatrix() { return modelViewMatrix; }

    /**
     * Only three block stages; NeoForge's stages also cover sky, entities, particles and more.
     */
    public enum Stage { AFTER_SOLID_BLOCKS, AFTER_CUTOUT_BLOCKS, AFTER_TRANSLUCENT_BLOCKS }
}
