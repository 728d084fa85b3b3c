package mod.azure.azurelib.hitbox;

/** Implemented by an entity that switches its hitboxes on and off by name. */
public interface AzHitboxHolder {

    /** Whether the box of that name in the entity's {@link AzHitboxSet} is currently enabled. */
    boolean isHitboxEnabled(String name);
}
