/*
 * Reads the private sections storage out of ViewArea.
 */
package dev.sq.quartet.mixin263;

import net.minecraft.client.RotatingSectionStorage;
import net.minecraft.client.renderer.ViewArea;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The view area's section storage. */
@Mixin(ViewArea.class)
public interface ViewAreaAccessor263 {

    @Accessor("sections")
    RotatingSectionStorage starQuartet$sections();
}
