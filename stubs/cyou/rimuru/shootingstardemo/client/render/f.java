// Stand-in for the demo's space render context.
package cyou.rimuru.shootingstardemo.client.render;

public record f(net.minecraft.world.phys.Vec3 camera) {}
