/*
 * Sends a confirmation of the given type for the current Farm.farmId when run.
 */
package unnamed;

final class ConfirmAction implements Callback {
    private final byte type;

    ConfirmAction(Farm farm, byte type) {
        this.type = type;
    }

    public final void run() {
        GameRequestSender2.getInstance().sendConfirm(Farm.farmId, this.type);
    }
}
