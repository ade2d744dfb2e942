// Stand-in for the game's GuiGraphicsExtractor: keeps what a frame draws (text with its on-screen
// position, fills, blits) instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    /** What the frame drew, in order: one line an element. */
    public final List<String> drawn = new ArrayList<>();
    public int fills;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }
    public void nextStratum() {}
    public void enableScissor(int x0, int y0, int x1, int y1) {}
    public void disableScissor() {}

    private String at(float x, float y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return String.format(Locale.ROOT, "%d,%d", Math.round(p.x), Math.round(p.y));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + at(x, y) + " " + text);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fills++;
        if (x0 == 0 && y0 == 0 && x1 >= width && y1 >= height) {
            drawn.add(String.format(Locale.ROOT, "fill screen %08X", color));
        }
    }

    public void blit(GpuTextureView view, GpuSampler sampler, int x0, int y0, int x1, int y1,
                     float u0, float u1, float v0, float v1) {
        drawn.add("blit " + at(x0, y0) + " " + view.texture().label + ": " + view.texture().content);
    }

    public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int w, int h, int color) {
        drawn.add("sprite " + at(x, y) + " " + sprite);
    }
}
