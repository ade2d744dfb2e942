// Stand-in for the game's RenderSystem: the model-view stack, the sampler cache and the GPU device,
// as plain objects with no GPU behind them.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTexture;

import org.joml.Matrix4fStack;
import org.joml.Vector4f;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final GpuDevice DEVICE = new GpuDevice();

    private RenderSystem() {}

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    public static SamplerCache getSamplerCache() { return SAMPLERS; }
    public static GpuDevice getDevice() { return DEVICE; }

    public static final class SamplerCache {
        public GpuSampler getClampToEdge(FilterMode filter) {
            return new GpuSampler(filter);
        }
    }

    public static final class GpuDevice {
        public CommandEncoder createCommandEncoder() {
            return new CommandEncoder();
        }
    }

    public static final class CommandEncoder {
        /** Clearing forgets what the textures held. */
        public void clearColorAndDepthTextures(GpuTexture colour, Vector4f clearColour, GpuTexture depth, double clearDepth) {
            // clearColour and clearDepth are ignored here. The game's encoder clears the textures
            // to those values.
            colour.content = "";
            depth.content = "";
        }
    }
}
