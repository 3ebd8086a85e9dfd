/*
 * Switches the farm to mode 0 through Farm.applyMode when run.
 */
package unnamed;

final class ClearPlotAction implements Callback {
    private final Farm farm;

    ClearPlotAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        Farm.applyMode(this.farm, (byte) 0);
    }
}
