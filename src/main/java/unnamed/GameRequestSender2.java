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

    public final void requestFarm(short farmId) {
        begin((byte)54);
        writeShort(farmId);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestFarmList() {
        begin((byte)55);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestFarmDetail() {
        begin((byte)56);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestInventory() {
        begin((byte)60);
        send();
    }

    public final void requestTownInfo(int townId) {
        begin((byte)61);
        writeInt(townId);
        send();
    }

    public final void sendHarvestAction(short plotId, byte owner, int action, int price) {
        if(!GameCanvas.canAfford(action, price)) {
            return;
        }

        begin((byte)62);

        try {
            output.writer().writeByte(plotId);
            output.writer().writeByte(owner);
            output.writer().writeByte(action);
        } catch (IOException e) {
        }

        send();
        GameCanvas.closeDialog();
    }

    public final void sendWater(short plotId) {
        begin((byte)63);
        writeShort(plotId);
        send();
    }

    public final void sendPlantSeed(int cropId, int quantity, int index) {
        begin((byte)64);
        try {
            output.writer().writeInt(cropId);
            output.writer().writeByte(quantity);
            output.writer().writeByte(index);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendUseItem(int itemId, int itemType, int extra) {
        begin((byte)65);
        try {
            output.writer().writeInt(itemId);
            output.writer().writeByte(itemType);
            output.writer().writeByte(extra);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendBuyItem(int targetId, int value) {
        begin((byte)66);
        try {
            output.writer().writeInt(targetId);
            output.writer().writeByte(value);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendSkillUse(int targetId, int value) {
        begin((byte)70);
        try {
            output.writer().writeInt(targetId);
            output.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendSelectTarget(int index) {
        begin((byte)69);
        writeInt(index);
        send();
    }

    public final void sendUpgrade(int index, int value) {
        begin((byte)74);
        try {
            output.writer().writeInt(index);
            output.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendSell(int type, byte value) {
        begin((byte)73);
        try {
            output.writer().writeInt(type);
            output.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendPlantCrop(ItemData item, int index) {
        GameCanvas.closeDialog();
        if(!GameCanvas.canAfford(index, item.prices[index - 1])) {
            return;
        }

        begin((byte)71);
        try {
            output.writer().writeByte(item.kind);
            output.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendConfirm(int targetId, int value) {
        begin((byte)72);
        try {
            output.writer().writeInt(targetId);
            output.writer().writeByte(value);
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
