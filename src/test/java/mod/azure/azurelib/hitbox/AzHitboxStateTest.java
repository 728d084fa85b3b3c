/*
 * Tests for AzHitboxState: per-slot writes and active flags, when a committed pose counts as live,
 * world boxes turned by the reference-to-body yaw difference and moved with the entity, union
 * bounds with overhang tracking, and boxes switched off by a holder. The helpers build a state
 * with a 20-tick timeout and unrotated boxes, and check bounds as min corner, then max corner.
 */
package mod.azure.azurelib.hitbox;

import static org.junit.Assert.*;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import org.junit.Test;

public class AzHitboxStateTest {

    /** A living entity that switches off the box named "off". */
    static final class Holder extends EntityLivingBase implements AzHitboxHolder {
        @Override
        public boolean isHitboxEnabled(String name) {
            return !name.equals("off");
        }
    }

    /**
     * Every state here times out 20 ticks after commit, which sets the 120/121 edge below.
     */
    private static AzHitboxState state(String... names) {
        return new AzHitboxState(new AzHitboxSet(20, names));
    }

    /** An unrotated box at (x, y, z) with half extents (hx, 0.5, hz). */
    private static void box(AzHitboxState s, int i, float x, float y, float z, float hx, float hz) {
        s.setBox(i, x, y, z, hx, 0.5F, hz, 0, 0, 0, 1);
    }

    /**
     * Expected values are the min x, y, z followed by the max x, y, z.
     */
    private static void assertBounds(AxisAlignedBB b, double... minMax) {
        double[] actual = {b.field_72340_a, b.field_72338_b, b.field_72339_c, b.field_72336_d, b.field_72337_e, b.field_72334_f};
        assertArrayEquals(minMax, actual, 1e-6);
    }

    @Test
    public void setBoxWritesOneSlotAndSetInactiveClearsIt() {
        AzHitboxState s = state("a", "b", "c");
        s.setBox(1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Writes 1 to 10 and reads them back in order; the zero checks on the neighbouring slots
        // show the write stays inside slot 1.
        for (int c = 0; c < AzHitboxState.FLOATS_PER_BOX; c++) assertEquals(c + 1, s.localData(1, c), 0);
        assertEquals(0, s.localData(0, 9), 0);
        assertEquals(0, s.localData(2, 0), 0);
        assertTrue(s.isActive(1));
        assertFalse(s.isActive(0));
        s.setInactive(1);
        assertFalse(s.isActive(1));
    }

    @Test
    public void commitIsLiveWithinTimeoutWithAnActiveBox() {
        AzHitboxState s = state("a");
        Entity e = new Entity();
        box(s, 0, 0, 0, 0, 0.5F, 0.5F);
        // Before any commit, no tick is live, not even the largest.
        assertFalse(s.isLive(0));
        assertFalse(s.isLive(Long.MAX_VALUE));
        s.commit(e, 100, 45);
        assertEquals(45, s.referenceYaw(), 0);
        // Committed at 100 with timeout 20: tick 120 is still live and 121 is not, so the end is
        // inclusive.
        assertTrue(s.isLive(120));
        assertFalse(s.isLive(121));
        s.setInactive(0);
        // A pose with no active box is never live.
        assertFalse(s.isLive(100));
        box(s, 0, 0, 0, 0, 0.5F, 0.5F);
        s.invalidate();
        assertFalse(s.isLive(100));
        assertFalse(s.isActive(0));
        assertEquals(Long.MIN_VALUE, s.poseTime());
    }

    @Test
    public void worldBoxesTurnByYawDifferenceAndFollowTheEntity() {
        AzHitboxState s = state("a");
        Entity e = new Entity();
        e.field_70165_t = 10;
        e.field_70161_v = 20;
        float a = (float) Math.sqrt(0.5);
        // Turned 90 degrees about x in the model, so its y and z extents swap before the yaw turn.
        s.setBox(0, 1, 0, 0, 2, 0.5F, 1, a, 0, 0, a);
        // Reference yaw 90 against body yaw 0 turns by 90: x half extent 2 becomes z half extent
        // 2, and center x 1 becomes z offset -1, giving center (10, 0, 19).
        s.commit(e, 0, 90);
        AzOrientedBox built = s.worldBoxes(e)[0];
        assertBounds(built.bounds(), 9.5, -1, 17, 10.5, 1, 21);
        // With the entity unmoved, a second call returns the same object.
        assertSame(built, s.worldBoxes(e)[0]);
        e.field_70165_t = 11;
        // Moving the entity one block on x moves the box by the same amount.
        assertBounds(s.worldBoxes(e)[0].bounds(), 10.5, -1, 17, 11.5, 1, 21);
    }

    @Test
    public void worldBoundsAreTheUnionAndNoteTheOverhang() {
        AzHitboxState s = state("a", "b");
        Entity e = new Entity();
        s.commit(e, 0, 0);
        assertNull(s.worldBounds(e));
        box(s, 0, -1, 0, 0, 0.5F, 0.5F);
        box(s, 1, 2, 1, 0, 0.5F, 0.5F);
        // The field is static and shared, so it is reset to get a known result.
        AzHitboxes.maxOverhang = 0;
        s.commit(e, 0, 0);
        // Union of the boxes at x -1 and x 2, each with half extent 0.5.
        assertBounds(s.worldBounds(e), -1.5, -0.5, -0.5, 2.5, 1.5, 0.5);
        // The entity's own box ends at x 0.3, its half width.
        assertEquals(2.2, AzHitboxes.maxOverhang, 1e-6);
    }

    @Test
    public void holderSwitchesBoxesOffAndOtherEntitiesHaveAllOn() {
        AzHitboxState s = state("on", "off");
        Holder h = new Holder();
        box(s, 1, 1, 0, 0, 0.5F, 0.5F);
        s.commit(h, 0, 0);
        // Only the switched-off box is active, so no enabled box is active.
        assertFalse(s.hasEnabledActive(h));
        box(s, 0, -1, 0, 0, 0.5F, 0.5F);
        s.commit(h, 0, 0);
        assertTrue(s.hasEnabledActive(h));
        assertNull(s.worldBoxes(h)[1]);
        assertBounds(s.worldBounds(h), -1.5, -0.5, -0.5, -0.5, 0.5, 0.5);
        assertTrue(s.isEnabled(h, 0));
        assertFalse(s.isEnabled(h, 1));
        Entity plain = new Entity();
        // An entity that is not an AzHitboxHolder has every box enabled.
        assertTrue(s.isEnabled(plain, 1));
        assertNotNull(s.worldBoxes(plain)[1]);
    }

    @Test
    public void livingEntityTurnsByRenderYawOffsetNotRotationYaw() {
        AzHitboxState s = state("a");
        EntityLivingBase e = new EntityLivingBase();
        e.field_70177_z = 90;
        box(s, 0, 1, 0, 0, 0.5F, 0.5F);
        // Rotation yaw 90 would cancel the reference yaw and leave the box at x 1. It lands at z
        // -1 instead, so the turn uses the body yaw of 0.
        s.commit(e, 0, 90);
        assertBounds(s.worldBounds(e), -0.5, -0.5, -1.5, 0.5, 0.5, -0.5);
    }

    @Test
    public void boundsOfABoxTurned45DegreesAboutY() {
        double sin = Math.sin(Math.PI / 8), cos = Math.cos(Math.PI / 8), reach = 3 / Math.sqrt(2);
        // Quaternion for 45 degrees about y: each of x and z reaches 2·cos45 + 1·sin45 = 3/√2,
        // about 2.12.
        AxisAlignedBB b = AzOrientedBox.of(0, 0, 0, 2, 1, 1, 0, sin, 0, cos).bounds();
        assertBounds(b, -reach, -1, -reach, reach, 1, reach);
    }
}
