package mod.azure.azurelib.hitbox;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;

/** Static helpers shared by the hitbox classes. */
public final class AzHitboxes {

    /**
     * Largest distance by which any hitbox bounds noted so far reach past their entity's own box;
     * a search for entities grows by this margin so that an overhanging box is still found.
     */
    static double maxOverhang;

    private AzHitboxes() {
    }

    /** The yaw the boxes turn with: a living entity's body render yaw, any other entity's rotation yaw. */
    static float bodyYaw(Entity entity) {
        return entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).field_70761_aq : entity.field_70177_z;
    }

    /** Records how far {@code bounds} reach past {@code entityBox} on any of its six sides. */
    static void noteOverhang(AxisAlignedBB entityBox, AxisAlignedBB bounds) {
        double over = Math.max(Math.max(entityBox.field_72340_a - bounds.field_72340_a, bounds.field_72336_d - entityBox.field_72336_d),
            Math.max(Math.max(entityBox.field_72338_b - bounds.field_72338_b, bounds.field_72337_e - entityBox.field_72337_e),
                Math.max(entityBox.field_72339_c - bounds.field_72339_c, bounds.field_72334_f - entityBox.field_72334_f)));
        maxOverhang = Math.max(maxOverhang, over);
    }
}
