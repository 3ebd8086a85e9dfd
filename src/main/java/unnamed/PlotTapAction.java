/*
 * Callback that passes a plot tap on to its farm's onTap.
 */
package unnamed;

final class PlotTapAction implements Callback {
    private final Farm farm;

    PlotTapAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        this.farm.onTap();
    }
}
