// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

/** Shares the camera with every renderer; the stand-in camera keeps one fixed orientation. */
public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }
}
