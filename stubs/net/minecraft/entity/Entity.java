// Stand-in for the game's Entity class: only the members this project uses, under the game's names.
package net.minecraft.entity;

import net.minecraft.util.math.AxisAlignedBB;

public class Entity {

    /** Position: x, y (feet), z. */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** Rotation yaw in degrees. */
    public float field_70177_z;
    /** Width (on x and z) and height. */
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;

    /** The entity's own bounding box: its width centered on x and z, its height up from y. */
    public AxisAlignedBB func_174813_aQ() {
        double r = field_70130_N / 2.0;
        return new AxisAlignedBB(field_70165_t - r, field_70163_u, field_70161_v - r,
            field_70165_t + r, field_70163_u + field_70131_O, field_70161_v + r);
    }
}
