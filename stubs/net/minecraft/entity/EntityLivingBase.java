// Stand-in for the game's EntityLivingBase class: only the members this project uses, under the game's names.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {

    /** Render yaw offset of the body, in degrees. */
    public float field_70761_aq;
}
