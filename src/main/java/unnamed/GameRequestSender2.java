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
        startMessage((byte)54);
        writeShort(farmId);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestFarmList() {
        startMessage((byte)55);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestFarmDetail() {
        startMessage((byte)56);
        send();
        GameCanvas.showLoading("\u0110ang l\u1ea5y d\u1eef li\u1ec7u n\u00f4ng tr\u1ea1i...");
    }

    public final void requestInventory() {
        startMessage((byte)60);
        send();
    }

    public final void requestTownInfo(int townId) {
        startMessage((byte)61);
        writeInt(townId);
        send();
    }

    public final void sendHarvestAction(short plotId, byte owner, int action, int price) {
        if(!GameCanvas.hasEnoughMoney(action, price)) {
            return;
        }

        startMessage((byte)62);

        try {
            message.writer().writeByte(plotId);
            message.writer().writeByte(owner);
            message.writer().writeByte(action);
        } catch (IOException e) {
        }

        send();
        GameCanvas.closeDialog();
    }

    public final void sendWater(short plotId) {
        startMessage((byte)63);
        writeShort(plotId);
        send();
    }

    public final void sendPlantSeed(int cropId, int quantity, int index) {
        startMessage((byte)64);
        try {
            message.writer().writeInt(cropId);
            message.writer().writeByte(quantity);
            message.writer().writeByte(index);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendUseItem(int itemId, int itemType, int extra) {
        startMessage((byte)65);
        try {
            message.writer().writeInt(itemId);
            message.writer().writeByte(itemType);
            message.writer().writeByte(extra);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendBuyItem(int targetId, int value) {
        startMessage((byte)66);
        try {
            message.writer().writeInt(targetId);
            message.writer().writeByte(value);
        } catch (IOException e) {
        }

        send();
    }

    public final void sendSkillUse(int targetId, int value) {
        startMessage((byte)70);
        try {
            message.writer().writeInt(targetId);
            message.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendSelectTarget(int index) {
        startMessage((byte)69);
        writeInt(index);
        send();
    }

    public final void sendUpgrade(int index, int value) {
        startMessage((byte)74);
        try {
            message.writer().writeInt(index);
            message.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendSell(int type, byte value) {
        startMessage((byte)73);
        try {
            message.writer().writeInt(type);
            message.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendPlantCrop(ItemData item, int index) {
        GameCanvas.closeDialog();
        if(!GameCanvas.hasEnoughMoney(index, item.prices[index - 1])) {
            return;
        }

        startMessage((byte)71);
        try {
            message.writer().writeByte(item.kind);
            message.writer().writeByte(index);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendConfirm(int targetId, int value) {
        startMessage((byte)72);
        try {
            message.writer().writeInt(targetId);
            message.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendTransfer(int playerId, int value) {
        startMessage((byte)75);
        try {
            message.writer().writeInt(playerId);
            message.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }
}
