// Stand-in for the game's AxisAlignedBB class: only the members this project uses, under the game's names.
package net.minecraft.util.math;

public class AxisAlignedBB {

    /** Min corner x, y, z. */
    public final double field_72340_a, field_72338_b, field_72339_c;
    /** Max corner x, y, z. */
    public final double field_72336_d, field_72337_e, field_72334_f;

    /** A box between two corners given in any order. */
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_72340_a = Math.min(x1, x2);
        field_72338_b = Math.min(y1, y2);
        field_72339_c = Math.min(z1, z2);
        field_72336_d = Math.max(x1, x2);
        field_72337_e = Math.max(y1, y2);
        field_72334_f = Math.max(z1, z2);
    }

    /** The smallest box holding this one and {@code other}. */
    public AxisAlignedBB func_111270_a(AxisAlignedBB other) {
        return new AxisAlignedBB(Math.min(field_72340_a, other.field_72340_a), Math.min(field_72338_b, other.field_72338_b),
            Math.min(field_72339_c, other.field_72339_c), Math.max(field_72336_d, other.field_72336_d),
            Math.max(field_72337_e, other.field_72337_e), Math.max(field_72334_f, other.field_72334_f));
    }
}
