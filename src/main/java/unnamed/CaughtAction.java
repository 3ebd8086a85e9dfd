/*
 * Resets the farm through Farm.resetFarm when run.
 */
package unnamed;

final class CaughtAction implements Callback {
    private final Farm farm;

    CaughtAction(Farm farm) {
        this.farm = farm;
    }

    public final void run() {
        this.farm.resetFarm();
    }
}
