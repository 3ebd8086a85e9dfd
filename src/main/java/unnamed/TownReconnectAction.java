/*
 * When run, asks the login flow to reload the town list.
 */
package unnamed;

final class TownReconnectAction implements Callback {
    TownReconnectAction(TownListLoader loader) {
    }

    public final void run() {
        LoginFlow.getInstance().reloadTowns();
    }
}
