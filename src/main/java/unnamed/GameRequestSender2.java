/*
 * Builds and sends the client's farm, trade and money requests. getInstance creates one shared
 * sender on first use. Each method starts a packet with begin and a command byte, writes its
 * fields in order, and calls send, using the same command numbers that FarmDataHandler switches
 * on.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;

public final class GameRequestSender2 extends GameRequestBase {
    private static GameRequestSender2 instance;

    public static GameRequestSender2 getInstance() {
        if(instance == null) {
            instance = new GameRequestSender2();
        }

        return instance;
    }

    public final void requestImage(short imageId) {
        begin((byte)54);
        writeShort(imageId);
        send();
        // The loading message is shown after the request is sent, here and for regions and
        // catalog, but not for the other requests.
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestRegions() {
        begin((byte)55);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestCatalog() {
        begin((byte)56);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestInventory() {
        begin((byte)60);
        send();
    }

    public final void requestFarm(int farmId) {
        begin((byte)61);
        writeInt(farmId);
        send();
    }

    public final void sendBuy(short id, byte qty, int currency, int price) {
        // If the player cannot afford the price, nothing is sent and the dialog stays open; the
        // dialog closes only after a purchase has been sent.
        if(!GameCanvas.canAfford(currency, price)) {
            return;
        }

        begin((byte)62);

        try {
            // Id, quantity and currency are each written as a single byte.
            output.writer().writeByte(id);
            output.writer().writeByte(qty);
            output.writer().writeByte(currency);
        } catch (IOException e) {
        }

        send();
        GameCanvas.closeDialog();
    }

    public final void sendSellAll(short itemId) {
        // Sends only the item id; no quantity is written.
        begin((byte)63);
        writeShort(itemId);
        send();
    }

    public final void sendPlantSeed(int farmId, int plot, int seed) {
        begin((byte)64);
        try {
            // The farm id is written as an int, then the plot and seed as one byte each.
            output.writer().writeInt(farmId);
            output.writer().writeByte(plot);
            output.writer().writeByte(seed);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendUseItem(int farmId, int target, int itemId) {
        begin((byte)65);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(target);
            output.writer().writeByte(itemId);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendHarvest(int farmId, int plot) {
        begin((byte)66);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(plot);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendBuyLand(int farmId, int currency) {
        begin((byte)70);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(currency);
        } catch (Exception e) {
        }

        send();
    }

    public final void requestLandPrice(int farmId) {
        begin((byte)69);
        writeInt(farmId);
        send();
    }

    public final void sendCollect(int farmId, int animalId) {
        // Collect and sell-animal requests both send the farm id and one animal byte, differing
        // only in the command.
        begin((byte)74);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(animalId);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendSellAnimal(int farmId, byte animalId) {
        begin((byte)73);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(animalId);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendBuyAnimal(ItemData item, int currency) {
        // The dialog closes before the price check, so it is gone even when the purchase is
        // refused.
        GameCanvas.closeDialog();
        // currency selects the price at index currency - 1: 1 uses prices[0] and 2 uses prices[1].
        if(!GameCanvas.canAfford(currency, item.prices[currency - 1])) {
            return;
        }

        begin((byte)71);
        try {
            // Only the item kind and currency are written; the price is used just for the local
            // check.
            output.writer().writeByte(item.kind);
            output.writer().writeByte(currency);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendConfirm(int farmId, int answer) {
        begin((byte)72);
        try {
            output.writer().writeInt(farmId);
            output.writer().writeByte(answer);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendTransfer(int playerId, int value) {
        begin((byte)75);
        try {
            output.writer().writeInt(playerId);
            output.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }
}
