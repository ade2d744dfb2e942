/*
 * While QuartetCast.liftSuppressed() is true, b's static a(ServerPlayer, Vec3, double, double,
 * int) returns null without running its body. Otherwise the method runs normally. The check runs
 * at HEAD, so it reads none of the method's arguments.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.spell.b;

import dev.sq.quartet.QuartetCast;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Finds no teleport destination while a quartet cast suppresses the lift. */
@Mixin(b.class)
public abstract class GreaterTeleportationMixin {

    @Inject(method = "a(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/phys/Vec3;DDI)Lnet/minecraft/world/phys/Vec3;",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$noQuartetEvac(ServerPlayer player, Vec3 center, double radius,
                                                  double jitter, int attempts,
                                                  CallbackInfoReturnable<Vec3> cir) {
        // Callers of b.a get null in place of a Vec3 for as long as suppression holds.
        if (QuartetCast.liftSuppressed()) cir.setReturnValue(null);
    }
}
