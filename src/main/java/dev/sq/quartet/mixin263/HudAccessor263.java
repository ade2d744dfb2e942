/*
 * Reads and writes Hud's private hidden field through a getter and a setter on the same field.
 */
package dev.sq.quartet.mixin263;

import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The HUD's hidden flag. */
@Mixin(Hud.class)
public interface HudAccessor263 {

    @Accessor("hidden")
    boolean starQuartet$isHidden();

    @Accessor("hidden")
    void starQuartet$setHidden(boolean hidden);
}
