// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** Overlay coordinates u 0, v 10 packed as u | v << 16: no hurt tint, no white flash. */
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
