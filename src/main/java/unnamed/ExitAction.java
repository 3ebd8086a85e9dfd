/*
 * Leaves the farm through Farm.exitFarm when run; the farm argument is not kept.
 */
package unnamed;

final class ExitAction implements Callback {
    ExitAction(Farm farm) {
    }

    public final void run() {
        Farm.exitFarm();
    }
}
