// Stand-in for the game's GameRenderState: the values a frame is rendered from.
package net.minecraft.client.renderer.state;

import net.minecraft.client.TextureFilteringMethod;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class GameRenderState {
    public final WindowRenderState windowRenderState = new WindowRenderState();
    public final OptionsRenderState optionsRenderState = new OptionsRenderState();
    public final LevelRenderState levelRenderState = new LevelRenderState();
    public boolean shouldRenderLevel = true;

    public static class WindowRenderState {
        public int width;
        public int height;
    }

    public static class OptionsRenderState {
        public double glintStrength = 0.75;
        public int menuBackgroundBlurriness = 5;
        public TextureFilteringMethod textureFiltering = TextureFilteringMethod.NONE;
    }

    public static class LevelRenderState {
        public long gameTime;
        public float worldPartialTicks;
        public final CameraRenderState cameraRenderState = new CameraRenderState();
    }
}
