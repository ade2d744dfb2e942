/*
 * Redirects the main render target's colour and depth textures to per-quadrant offscreen
 * TextureTargets, so each world render lands in its own buffer. ensure creates or resizes the
 * buffers to the window size, using the main target's formats. engage saves the main target's own
 * textures, bind swaps in one quadrant's textures and clears them, and disengage puts the saved
 * ones back. The single INSTANCE holds all of this state, and a frame is expected to call ensure,
 * engage, bind for each pass, then disengage.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin263.RenderTargetAccessor263;

import org.joml.Vector4f;

public final class MirrorTarget263 {
    public static final MirrorTarget263 INSTANCE = new MirrorTarget263();
    /**
     * One slot per quadrant up to QuadState.MAX; entries stay null until ensure first runs with a
     * positive size.
     */
    private final RenderTarget[] targets = new RenderTarget[QuadState.MAX];
    /**
     * Stays -1 until buffers are built, so width() and height() report -1 before then.
     */
    private int width = -1;
    private int height = -1;

    /**
     * Updated on every ensure call, even when the buffers are kept.
     */
    private RenderTarget main;
    /**
     * These saved textures are meaningful only while engaged is true.
     */
    private GpuTexture savedColor;
    private GpuTextureView savedColorView;
    private GpuTexture savedDepth;
    private GpuTextureView savedDepthView;
    private boolean engaged;
    private boolean logged;

    private MirrorTarget263() {
    }

    public void ensure(RenderTarget mainTarget, int width, int height) {
        this.main = mainTarget;
        // Rebuilds only when the size is valid and has changed, e.g. 1920x1080 to 1280x720
        // recreates every buffer, while the same size returns here with main already updated.
        if (width <= 0 || height <= 0 || (targets[0] != null && this.width == width && this.height == height)) return;

        RenderTargetAccessor263 accessor = (RenderTargetAccessor263) mainTarget;
        GpuFormat colourFormat = accessor.starQuartet$colorFormat();
        GpuFormat depthFormat = accessor.starQuartet$depthFormat();
        for (int i = 0; i < targets.length; i++) {
            // Releases the old buffers before replacing them at the new size.
            if (targets[i] != null) targets[i].destroyBuffers();
            targets[i] = new TextureTarget("star_quartet_quad_" + i, width, height, colourFormat, depthFormat);
        }
        this.width = width;
        this.height = height;
        if (!logged) {
            logged = true;
            StarQuartet.LOGGER.info("[Star Quartet] fabric-26.3 quad buffers ready: {}x{} colour={} depth={}", width, height, colourFormat, depthFormat);
        }
    }

    public void engage() {
        // The guard keeps a second engage from saving a quadrant's swapped-in textures over the
        // main target's originals.
        if (engaged || main == null) return;
        RenderTargetAccessor263 accessor = (RenderTargetAccessor263) main;
        savedColor = accessor.starQuartet$colorTexture();
        savedColorView = accessor.starQuartet$colorTextureView();
        savedDepth = accessor.starQuartet$depthTexture();
        savedDepthView = accessor.starQuartet$depthTextureView();
        engaged = true;
        if (!engageLogged) {
            engageLogged = true;
            StarQuartet.LOGGER.info("[Star Quartet] dbg engage: main colour={} view={} depth={} view={}",
                    System.identityHashCode(savedColor), System.identityHashCode(savedColorView),
                    System.identityHashCode(savedDepth), System.identityHashCode(savedDepthView));
        }
    }

    public void disengage() {
        // Does nothing unless engage ran, so calling it twice is harmless.
        if (!engaged) return;
        RenderTargetAccessor263 accessor = (RenderTargetAccessor263) main;
        accessor.starQuartet$setColorTexture(savedColor);
        accessor.starQuartet$setColorTextureView(savedColorView);
        accessor.starQuartet$setDepthTexture(savedDepth);
        accessor.starQuartet$setDepthTextureView(savedDepthView);
        engaged = false;
    }

    // dbg
    private boolean engageLogged;
    /**
     * One flag per quadrant, so each quadrant's bind is logged once.
     */
    private boolean[] bindLogged = new boolean[QuadState.MAX];

    /**
     * Returns null before ensure; the index must lie in 0 to MAX-1.
     */
    public RenderTarget debugTarget(int quadrant) {
        return targets[quadrant];
    }

    /**
     * Needs ensure to have run with a valid size, since main and the target are used without null
     * checks.
     */
    public void bind(int quadrant) {
        RenderTarget offscreen = targets[quadrant];
        RenderTargetAccessor263 mainAccessor = (RenderTargetAccessor263) main;
        RenderTargetAccessor263 offscreenAccessor = (RenderTargetAccessor263) offscreen;

        // Both texture and view are swapped so the main target refers to the offscreen buffer for
        // colour and for depth.
        mainAccessor.starQuartet$setColorTexture(offscreenAccessor.starQuartet$colorTexture());
        mainAccessor.starQuartet$setColorTextureView(offscreenAccessor.starQuartet$colorTextureView());
        if (!bindLogged[quadrant]) {
            bindLogged[quadrant] = true;
            StarQuartet.LOGGER.info("[Star Quartet] dbg bind {}: offscreen colour={} view={} depth={}", quadrant,
                    System.identityHashCode(offscreenAccessor.starQuartet$colorTexture()),
                    System.identityHashCode(offscreenAccessor.starQuartet$colorTextureView()),
                    System.identityHashCode(offscreenAccessor.starQuartet$depthTexture()));
        }
        mainAccessor.starQuartet$setDepthTexture(offscreenAccessor.starQuartet$depthTexture());
        mainAccessor.starQuartet$setDepthTextureView(offscreenAccessor.starQuartet$depthTextureView());

        // Clears the bound quadrant to opaque black and depth 0.0, so each pass starts from a
        // blank buffer.
        RenderSystem.getDevice().createCommandEncoder().clearColorAndDepthTextures(
                offscreen.getColorTexture(),
                new Vector4f(0.0F, 0.0F, 0.0F, 1.0F),
                offscreen.getDepthTexture(),
                0.0D
        );
    }

    /**
     * Null when the quadrant's buffer has not been built yet.
     */
    public GpuTextureView view(int quadrant) {
        return targets[quadrant] == null ? null : targets[quadrant].getColorTextureView();
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
