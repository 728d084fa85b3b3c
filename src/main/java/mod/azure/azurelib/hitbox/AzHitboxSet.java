package mod.azure.azurelib.hitbox;

/**
 * The template of one kind of entity's hitboxes: an ordered list of box names, one per pose slot,
 * and how long a committed pose stays live.
 */
public final class AzHitboxSet {

    private final String[] names;
    private final long poseTimeoutTicks;

    public AzHitboxSet(long poseTimeoutTicks, String... names) {
        this.poseTimeoutTicks = poseTimeoutTicks;
        this.names = names.clone();
    }

    /** Number of box slots. */
    public int size() {
        return names.length;
    }

    /** Name of the box in slot {@code index}. */
    public String get(int index) {
        return names[index];
    }

    /** Ticks after its commit during which a pose counts as live. */
    public long poseTimeoutTicks() {
        return poseTimeoutTicks;
    }
}
