package unnamed;

final class PayGoldAction implements Callback {
    PayGoldAction(Farm farm) {
    }

    public final void run() {
        // Payment type 2. PayCoinAction sends 1 for the same plot purchase.
        GameRequestSender2.getInstance().sendBuyLand(Farm.farmId, 2);
        // the farm again, with the new plot open
        Farm.sendFarmRequest(Farm.farmId);
    }
}
