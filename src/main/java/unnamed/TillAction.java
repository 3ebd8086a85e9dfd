/*
 * Till callback: asks the farm to confirm clearing this plot.
 */
package unnamed;

final class TillAction implements Callback {
    private final Farm farm;
    private final Plot plot;

    TillAction(Farm farm, Plot plot) {
        this.farm = farm;
        this.plot = plot;
    }

    public final void run() {
        Farm.confirmClear(this.farm, this.plot);
    }
}
