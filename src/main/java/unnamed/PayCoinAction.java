package unnamed;

final class PayCoinAction implements Callback {
    PayCoinAction(Farm farm) {
    }

    public final void run() {
        // Payment type 1. PayGoldAction sends 2 for the same plot purchase.
        GameRequestSender2.getInstance().sendBuyLand(Farm.farmId, 1);
        // the farm again, with the new plot open
        Farm.sendFarmRequest(Farm.farmId);
    }
}
