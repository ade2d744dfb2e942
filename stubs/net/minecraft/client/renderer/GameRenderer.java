// Stand-in for the game's GameRenderer: a frame puts the camera at the player's eyes, culls the
// sections, renders the level into the main target (a note of what it showed, with what the level
// hooks drew), then the HUD.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Window;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class GameRenderer {
    /** Hooks that mods register to draw into each level pass; what each says it drew joins the target's note. */
    public static final List<LevelPass> LEVEL_PASSES = new ArrayList<>();
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final GameRenderState gameRenderState = new GameRenderState();
    private final RenderTarget mainTarget;
    private final GlobalSettingsUniform globalSettingsUniform = new GlobalSettingsUniform();
    private final PlayerRenderState playerRenderState = new PlayerRenderState();
    /** What the last frame drew on the GUI layer. */
    public GuiGraphicsExtractor lastFrame;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        Window window = minecraft.getWindow();
        mainTarget = new RenderTarget("main", window.getWidth(), window.getHeight(),
                GpuFormat.RGBA8_UNORM, GpuFormat.DEPTH32_FLOAT);
    }

    public Camera mainCamera() { return mainCamera; }
    public GameRenderState gameRenderState() { return gameRenderState; }

    public void render(DeltaTracker delta) {
        Window window = minecraft.getWindow();
        gameRenderState.windowRenderState.width = window.getWidth();
        gameRenderState.windowRenderState.height = window.getHeight();
        if (minecraft.player != null) {
            CameraRenderState camera = gameRenderState.levelRenderState.cameraRenderState;
            mainCamera.setup(minecraft.player, window.getWidth(), window.getHeight(), minecraft.options.fov().get());
            mainCamera.extractRenderState(camera, delta);
            camera.cullFrustum.set(mainCamera.getCullFrustum());
            // Passes fixed values for glint, game time, partial tick and blur, where the game
            // takes them from the options and level state.
            globalSettingsUniform.update(window.getWidth(), window.getHeight(), 0.75, 0L, 0.0F, 5, camera.pos, false);
            minecraft.levelRenderer.cullSections(camera);
            renderLevel();
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        minecraft.gui.hud.extractRenderState(graphics, delta);
        // The open screen appears only as a bracketed label; the game renders the screen itself.
        if (minecraft.screen != null) graphics.text(minecraft.font, "[" + minecraft.screen.name() + " screen]", 4, 4, -1, false);
        lastFrame = graphics;
    }

    private void renderLevel() {
        LevelRenderer levelRenderer = minecraft.levelRenderer;
        CameraRenderState camera = gameRenderState.levelRenderState.cameraRenderState;
        levelRenderer.compileSections(mainCamera);
        levelRenderer.viewArea().repositionCamera(camera.pos.x, camera.pos.z);
        int largest = levelRenderer.extractSectionDrawGroups();
        mainTarget.getColorTexture().content = String.format(Locale.ROOT, "level from %s yaw %.0f pitch %.0f, %d sections",
                camera.pos, camera.yRot, camera.xRot, largest + 1);
        float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        for (LevelPass pass : LEVEL_PASSES) mainTarget.getColorTexture().content += pass.render(
                mainCamera.getViewRotationMatrix(new Matrix4f()), mainCamera.getProjectionMatrix(), camera.pos, partial);
        renderItemInHand(camera, playerRenderState, mainTarget.getColorTextureView());
    }

    private void renderItemInHand(CameraRenderState camera, PlayerRenderState player, GpuTextureView target) {
        // Only appends ", hand" to the target's text note, where the game's renderItemInHand draws
        // the held item into the frame.
        target.texture().content += ", hand";
    }

    public interface LevelPass {
        String render(Matrix4f view, Matrix4f projection, Vec3 camera, float partial);
    }
}
