package dev.sq.quartet.mixin263;

import cyou.rimuru.shootingstardemo.client.render.d;
import cyou.rimuru.shootingstardemo.client.render.e;
import cyou.rimuru.shootingstardemo.client.render.f;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Strips the space FX programs from the engine's render list for quarters
 * that show a live preview. Once the "seven_stars" movie time reaches
 * {@link #STARS_FALL_FROM}, {@code stars_world} is stripped as well.
 */
@Mixin(d.class)
public abstract class SpaceFxFilterMixin263 {
    /** Programs removed from live-preview quarters. */
    private static final Set<String> SPACE_PROGRAMS = Set.of(
        "star_space", "star_gun", "gungnir_space", "gungnir_mech",
        "stars_space", "tess_space", "tess_world", "tess_sky");
    /** Movie time from which {@code stars_world} is dropped too. */
    private static final float STARS_FALL_FROM = 274f;

    /**
     * require = 0 lets the filter silently not apply if the engine's render signature differs.
     */
    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void starQuartet$dropPreviewSpace(List<e> items, f ctx,
                                              Matrix4f projMat, Matrix4f transformMat,
                                              float partialTick, CallbackInfo ci) {
        // Outside the quad pass, or on a quarter without live preview, the engine's list is left
        // whole.
        if (!QuadState.inQuadPass || !CinemaDirector.livePreview(QuadState.currentIndex)) return;
        // A NaN movie time leaves stars_world in place.
        float movieTime = CinemaDirector.movieTimeOf("seven_stars", 0f);
        // With the 0 default and STARS_FALL_FROM at 274, stars_world stays until the movie reaches
        // 274; NaN compares false anyway, and the explicit check states it.
        final boolean starsFallen = !Float.isNaN(movieTime) && movieTime >= STARS_FALL_FROM;
        // The engine's list is filtered in place before its own render loop reads it, so removed
        // programs are never drawn this call.
        items.removeIf(i -> SPACE_PROGRAMS.contains(i.a())
            || (starsFallen && "stars_world".equals(i.a())));
    }
}
