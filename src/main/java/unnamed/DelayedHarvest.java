/*
 * Asks the server to harvest the plot at plotIndex on the current farm, Farm.farmId.
 */
package unnamed;

final class DelayedHarvest implements Callback {
    private final int plotIndex;

    DelayedHarvest(Farm farm, int plotIndex) {
        this.plotIndex = plotIndex;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendHarvest(Farm.farmId, this.plotIndex);
    }
}
