package renterix.me.vms.pla.lib.internal;

/**
 * Scroll listener of {@link PLA_ListView}; the short names are the ones its callers implement.
 */
public interface e {
    /**
     * The list came to rest after a drag, a fling or a smooth scroll.
     */
    void a();

    /**
     * The list scrolled or was laid out again.
     *
     * @param firstVisibleItem position of the first child, footers counted
     * @param visibleItemCount number of children on screen
     */
    void a(int firstVisibleItem, int visibleItemCount);
}
