package mod.azure.azurelib.hitbox;

/** A hit on one of an entity's hitboxes, as held by an {@link AzHitboxState}. */
public final class AzHitboxHit {
}
