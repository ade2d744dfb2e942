package dev.sq.quartet.mixin263;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** One level render, run once a quad pass. */
@Mixin(GameRenderer.class)
public interface GameRendererInvoker263 {

    /**
     * Calls the private renderLevel once for each quad pass.
     */
    @Invoker("renderLevel")
    void starQuartet$renderLevel();
}
