/*
 * Water callback: switches the farm to apply mode 1.
 */
package unnamed;

final class WaterAction implements Callback {
    private final Farm farm;

    WaterAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        Farm.applyMode(this.farm, (byte) 1);
    }
}
