package mod.azure.azurelib.hitbox;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;

/**
 * The dense, cached pose data for a templated {@link AzHitboxSet}.
 *
 * Model-space pose arrays hold one transform per box. {@link #commit} stamps the pose time and
 * reference yaw, invalidates the cached world boxes and rebuilds them for the entity's current
 * position and body yaw.
 */
public final class AzHitboxState {

    /** Floats per pose slot: cx cy cz (center), hx hy hz (half extents), qx qy qz qw (rotation). */
    static final int FLOATS_PER_BOX = 10;

    private final AzHitboxSet set;
    private final int count;

    private final float[] pose;
    private final boolean[] active;

    /** Yaw the stored pose is expressed against; set by every {@link #commit}. */
    private float referenceYaw;

    /** Game-time stamp of the last {@link #commit}; {@code Long.MIN_VALUE} when never committed or invalidated. */
    private long poseTime = Long.MIN_VALUE;

    /** Bumps on every {@link #commit}/{@link #invalidate}; invalidates the world cache. */
    private int version;

    private final AzOrientedBox[] worldCache;
    /**
     * This starts at -1 while version starts at 0, so the first worldBoxes call always builds.
     */
    private int cacheVersion = -1;
    private double cacheX, cacheY, cacheZ;
    private float cacheYaw;
    /** AABB of the active enabled boxes, computed with the world cache; {@code null} when none was present. */
    @Nullable
    private AxisAlignedBB cacheBounds;

    @Nullable
    UUID fitModel;
    @Nullable
    float[][] fitCache;

    long lastReportTime = Long.MIN_VALUE;
    long lastRenderCaptureTime = Long.MIN_VALUE;
    long lastRenderCaptureNanos;
    boolean renderCaptured;

    @Nullable
    UUID reporter;
    double reporterDistanceSqr;
    long reporterTime = Long.MIN_VALUE;

    @Nullable
    AzHitboxHit lastHit;
    long lastHitTime = Long.MIN_VALUE;

    @Nullable
    AzHitboxHit pendingHit;
    @Nullable
    DamageSource pendingSource;
    float pendingAmount;
    boolean pendingAccepted;

    private long cacheEnabledMask;

    /** Four doubles per box slot, with a validity flag per slot. */
    final double[] colliderHistory;
    final boolean[] colliderHistoryValid;
    long colliderHistoryTime = Long.MIN_VALUE;

    AzHitboxState(AzHitboxSet set) {
        this.set = set;
        this.count = set.size();
        this.pose = new float[count * FLOATS_PER_BOX];
        this.active = new boolean[count];
        this.worldCache = new AzOrientedBox[count];
        // Four doubles per slot means slot i starts at offset i * 4.
        this.colliderHistory = new double[count * 4];
        this.colliderHistoryValid = new boolean[count];
    }

    // ---- Reading ----

    public AzHitboxSet set() {
        return set;
    }

    public int size() {
        return count;
    }

    public boolean isActive(int index) {
        return active[index];
    }

    /** Yaw the stored pose is currently expressed against. */
    public float referenceYaw() {
        return referenceYaw;
    }

    /**
     * Game-time stamp of the last {@link #commit}. An {@link #invalidate()} resets it to
     * {@code Long.MIN_VALUE} and clears the active flags.
     */
    public long poseTime() {
        return poseTime;
    }

    /** Whether this state holds a pose committed within the set's timeout and with at least one active box. */
    public boolean isLive(long gameTime) {
        // The MIN_VALUE test must come first, because gameTime minus Long.MIN_VALUE overflows to a
        // negative number and would pass the timeout check.
        if (poseTime == Long.MIN_VALUE || gameTime - poseTime > set.poseTimeoutTicks()) return false;
        for (boolean a : active) if (a) return true;
        return false;
    }

    // ---- Writing ----

    void setBox(int index, float cx, float cy, float cz,
                float hx, float hy, float hz,
                float qx, float qy, float qz, float qw) {
        // Each slot spans FLOATS_PER_BOX floats; for example, slot 2 starts at offset 20.
        int o = index * FLOATS_PER_BOX;
        pose[o] = cx; pose[o + 1] = cy; pose[o + 2] = cz;
        pose[o + 3] = hx; pose[o + 4] = hy; pose[o + 5] = hz;
        pose[o + 6] = qx; pose[o + 7] = qy; pose[o + 8] = qz; pose[o + 9] = qw;
        // Writing a box marks it active, but the pose only reaches the world cache after commit.
        active[index] = true;
    }

    void setInactive(int index) {
        active[index] = false;
    }

    /** Stamps the model-space pose with the game-time and reference yaw, then rebuilds the world cache. */
    void commit(Entity entity, long gameTime, float referenceYaw) {
        this.poseTime = gameTime;
        this.referenceYaw = referenceYaw;
        // Bumping version forces a rebuild even when the entity has not moved since the last
        // build.
        version++;
        worldBoxes(entity);
    }

    void invalidate() {
        Arrays.fill(active, false);
        poseTime = Long.MIN_VALUE;
        // Bumping version makes the next worldBoxes call rebuild with every slot null and the
        // bounds null.
        version++;
    }

    float localData(int index, int component) {
        return pose[index * FLOATS_PER_BOX + component];
    }

    // ---- World-space access (cached) ----

    /**
     * World-space boxes, filtered by the enabled flags of an {@link AzHitboxHolder}; any other
     * entity has every box enabled. Inactive or disabled slots are {@code null}.
     *
     * @param entity cache context; the returned array is reused across calls — read only
     */
    public AzOrientedBox[] worldBoxes(Entity entity) {
        double x = entity.field_70165_t, y = entity.field_70163_u, z = entity.field_70161_v;
        float yaw = AzHitboxes.bodyYaw(entity);
        long mask = enabledMask(entity);
        // Exact equality on position, yaw, version and mask is required; any change at all
        // rebuilds every slot.
        if (cacheVersion == version && cacheEnabledMask == mask
                && cacheX == x && cacheY == y && cacheZ == z && cacheYaw == yaw) {
            return worldCache;
        }

        // The pose was stored against referenceYaw, so it is turned by the difference to the
        // current body yaw. For example, with referenceYaw 90 and yaw 0, theta is 90 degrees, and
        // a local center (1, 0, 0) lands at offset (0, 0, -1).
        double theta = Math.toRadians(referenceYaw - yaw);
        double cos = Math.cos(theta), sin = Math.sin(theta);
        // Quaternions use half the angle, so the yaw quaternion is (0, sin(theta/2), 0,
        // cos(theta/2)).
        double halfCos = Math.cos(theta * 0.5), halfSin = Math.sin(theta * 0.5);

        AxisAlignedBB bounds = null;
        for (int i = 0; i < count; i++) {
            if (!active[i] || (mask & (1L << i)) == 0L) {
                worldCache[i] = null;
                continue;
            }
            int o = i * FLOATS_PER_BOX;
            double lx = pose[o], ly = pose[o + 1], lz = pose[o + 2];
            double qx = pose[o + 6], qy = pose[o + 7], qz = pose[o + 8], qw = pose[o + 9];

            // Rotation is only about the Y axis, so ly passes through unchanged.
            double wx = cos * lx + sin * lz;
            double wz = -sin * lx + cos * lz;
            // q_yaw(theta) * q_local, Hamilton product with sin(theta/2)*Y as the yaw quaternion.
            double rx = halfCos * qx + halfSin * qz;
            double ry = halfCos * qy + halfSin * qw;
            double rz = halfCos * qz - halfSin * qx;
            double rw = halfCos * qw - halfSin * qy;

            // Half extents are not rotated; only the center and the orientation depend on theta.
            AzOrientedBox box = AzOrientedBox.of(
                x + wx, y + ly, z + wz,
                pose[o + 3], pose[o + 4], pose[o + 5],
                rx, ry, rz, rw);
            worldCache[i] = box;
            // Bounds become the union of each built box, so they stay null when no slot is both
            // active and enabled.
            bounds = bounds == null ? box.bounds() : bounds.func_111270_a(box.bounds());
        }
        cacheVersion = version;
        cacheEnabledMask = mask;
        cacheX = x;
        cacheY = y;
        cacheZ = z;
        cacheYaw = yaw;
        cacheBounds = bounds;
        if (bounds != null) {
            AzHitboxes.noteOverhang(entity.func_174813_aQ(), bounds);
        }
        return worldCache;
    }

    /**
     * Union AABB of the active enabled boxes, or {@code null} when there are none.
     */
    @Nullable
    public AxisAlignedBB worldBounds(Entity entity) {
        worldBoxes(entity);
        return cacheBounds;
    }

    /** Bitmask of the holder's enabled boxes (bit {@code i} = slot {@code i}); all bits without the holder interface. */
    long enabledMask(Entity entity) {
        if (!(entity instanceof AzHitboxHolder)) {
            // -1L has every bit set, so every slot is treated as enabled.
            return -1L;
        }
        long mask = 0L;
        for (int i = 0; i < count; i++) {
            if (((AzHitboxHolder) entity).isHitboxEnabled(set.get(i))) {
                mask |= 1L << i;
            }
        }
        return mask;
    }

    public boolean isEnabled(Entity entity, int index) {
        return !(entity instanceof AzHitboxHolder) || ((AzHitboxHolder) entity).isHitboxEnabled(set.get(index));
    }

    /** Whether at least one box is both active and enabled for the entity. */
    boolean hasEnabledActive(Entity entity) {
        long mask = enabledMask(entity);
        for (int i = 0; i < count; i++) {
            if (active[i] && (mask & (1L << i)) != 0L) {
                return true;
            }
        }
        return false;
    }
}
