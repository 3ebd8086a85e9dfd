package unnamed;

final class FeedLandAction implements Callback {
    private final FeedItem item;

    FeedLandAction(Farm farm, FeedItem item) {
        this.item = item;
    }

    /**
     * Removed, then added: the grain is never in both lists.
     */
    public final void run() {
        // it lies on the ground now, where the hens find it
        MapData.particles.removeElement(this.item);
        MapData.objects.addElement(this.item);
    }
}
