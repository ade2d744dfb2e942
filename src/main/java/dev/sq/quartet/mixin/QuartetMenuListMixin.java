/*
 * Once b.a(e) has built a slot's skill list, the RETURN hook passes the slot and that list to
 * StarQuartetMenu.listOrder. A non-null result replaces the list. The base list is built first, so
 * listOrder can work from it.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.b;
import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.e;

import dev.sq.quartet.menu.StarQuartetMenu;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link StarQuartetMenu} reorder or replace a slot's skill list; a null
 * answer keeps the original list.
 */
@Mixin(b.class)
abstract class QuartetMenuListMixin {

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/magic/e;)Ljava/util/List;",
            at = @At("RETURN"), cancellable = true)
    private static void starQuartet$slotQuartetRow(e slot, CallbackInfoReturnable<List<d>> cir) {
        // cir.getReturnValue() is the same list reference that b.a was about to return.
        List<d> order = StarQuartetMenu.listOrder(slot, cir.getReturnValue());
        if (order != null) cir.setReturnValue(order);
    }
}
