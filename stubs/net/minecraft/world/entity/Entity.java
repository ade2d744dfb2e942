// Stand-in for Minecraft's Entity: a position and a rotation in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    /**
     * Every entity gets the same seed, 42, so each one's draws repeat; the game seeds each entity
     * randomly.
     */
    private final RandomSource random = new RandomSource(42L);

    protected Entity(Level level) {
        this.level = level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public BlockPos blockPosition() {
        return new BlockPos(Mth.floor(position.x), Mth.floor(position.y), Mth.floor(position.z));
    }

    public float getEyeHeight() {
        // Fixed 1.62 for every entity and pose; the game's varies with type and pose.
        return 1.62F;
    }

    public Vec3 getEyePosition(float partial) {
        // The partial tick is ignored here; the game interpolates from the previous tick's
        // position and rotation.
        return position.add(0, getEyeHeight(), 0);
    }

    public Vec3 getViewVector(float partial) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yaw) { yRot = yaw; }
    public void setXRot(float pitch) { xRot = Mth.clamp(pitch, -90.0F, 90.0F); }
    public float getViewYRot(float partial) { return yRot; }
    public float getViewXRot(float partial) { return xRot; }

    /** Mouse motion: 0.15 degrees a count. */
    public void turn(double dyaw, double dpitch) {
        setYRot(yRot + (float) dyaw * 0.15F);
        setXRot(xRot + (float) dpitch * 0.15F);
    }

    public RandomSource getRandom() {
        return random;
    }
}
