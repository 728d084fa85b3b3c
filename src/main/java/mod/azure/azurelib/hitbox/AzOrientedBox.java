package mod.azure.azurelib.hitbox;

import net.minecraft.util.math.AxisAlignedBB;

/** A world-space box: center, half extents and a rotation quaternion (x, y, z, w). */
public final class AzOrientedBox {

    private final double cx, cy, cz;
    private final double hx, hy, hz;
    private final double qx, qy, qz, qw;

    private AzOrientedBox(double cx, double cy, double cz, double hx, double hy, double hz,
                          double qx, double qy, double qz, double qw) {
        this.cx = cx; this.cy = cy; this.cz = cz;
        this.hx = hx; this.hy = hy; this.hz = hz;
        this.qx = qx; this.qy = qy; this.qz = qz; this.qw = qw;
    }

    public static AzOrientedBox of(double cx, double cy, double cz, double hx, double hy, double hz,
                                   double qx, double qy, double qz, double qw) {
        return new AzOrientedBox(cx, cy, cz, hx, hy, hz, qx, qy, qz, qw);
    }

    /** The smallest axis-aligned box that holds this rotated box. */
    public AxisAlignedBB bounds() {
        // Rows of the rotation matrix of the quaternion; on world axis k the box reaches
        // sum over j of |R[k][j]| * h[j] from its center.
        double ex = Math.abs(1 - 2 * (qy * qy + qz * qz)) * hx + Math.abs(2 * (qx * qy - qz * qw)) * hy
            + Math.abs(2 * (qx * qz + qy * qw)) * hz;
        double ey = Math.abs(2 * (qx * qy + qz * qw)) * hx + Math.abs(1 - 2 * (qx * qx + qz * qz)) * hy
            + Math.abs(2 * (qy * qz - qx * qw)) * hz;
        double ez = Math.abs(2 * (qx * qz - qy * qw)) * hx + Math.abs(2 * (qy * qz + qx * qw)) * hy
            + Math.abs(1 - 2 * (qx * qx + qy * qy)) * hz;
        return new AxisAlignedBB(cx - ex, cy - ey, cz - ez, cx + ex, cy + ey, cz + ez);
    }
}
