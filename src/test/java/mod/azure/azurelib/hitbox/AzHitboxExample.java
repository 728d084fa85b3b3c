package mod.azure.azurelib.hitbox;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;

/** Poses three boxes on a living entity that switches its tail off, and prints what the world sees. */
public final class AzHitboxExample {

    /** A living entity whose tail box is switched off. */
    static final class Dragon extends EntityLivingBase implements AzHitboxHolder {
        @Override
        public boolean isHitboxEnabled(String name) {
            return !name.equals("tail");
        }
    }

    public static void main(String[] args) {
        Dragon dragon = new Dragon();
        dragon.field_70165_t = 10;
        dragon.field_70163_u = 64;
        dragon.field_70161_v = -5;
        dragon.field_70761_aq = 0;

        AzHitboxSet set = new AzHitboxSet(20, "head", "body", "tail");
        AzHitboxState state = new AzHitboxState(set);
        // Posed against a reference yaw of 90, so at body yaw 0 every box turns by 90 degrees.
        state.setBox(0, 1.5F, 1.5F, 0, 0.25F, 0.25F, 0.25F, 0, 0, 0, 1);
        state.setBox(1, 0, 1, 0, 1, 0.5F, 0.5F, 0, 0, 0, 1);
        state.setBox(2, -1.5F, 1, 0, 0.5F, 0.25F, 0.25F, 0, 0, 0, 1);
        state.commit(dragon, 100, 90);

        AzOrientedBox[] boxes = state.worldBoxes(dragon);
        for (int i = 0; i < set.size(); i++) {
            System.out.println(set.get(i) + ": " + (boxes[i] == null ? "off" : text(boxes[i].bounds())));
        }
        System.out.println("bounds: " + text(state.worldBounds(dragon)));
        System.out.println("max overhang: " + AzHitboxes.maxOverhang);
        System.out.println("live at 110: " + state.isLive(110) + ", live at 130: " + state.isLive(130));
    }

    private static String text(AxisAlignedBB b) {
        return String.format("(%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)",
            b.field_72340_a, b.field_72338_b, b.field_72339_c, b.field_72336_d, b.field_72337_e, b.field_72334_f);
    }
}
