package unnamed;

import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

public final class GameSender extends GameRequestBase {

	private static GameSender instance;


	public static GameSender getInstance() {
		if (instance == null) {
			instance = new GameSender();
		}
		return instance;
	}

	public final void sendMove(int action, int direction) {
		GameCanvas.showWaiting();
		beginPacket((byte)50);

		try {
			network.output().writeByte(action);
			network.output().writeByte(direction);
			network.output().writeShort(GameMidlet.player.posX);
			network.output().writeShort(GameMidlet.player.posY);
		} catch (IOException ignored) {
		}

		endPacket();
	}

	public final void sendSlotAction(int first, int second, int slot) {
		beginPacket((byte)54);

		try {
			network.output().writeShort(first);
			network.output().writeShort(second);
			network.output().writeByte(slot);
		} catch (IOException ignored) {
		}

		endPacket();
	}

	public final void sendChatMessage(String message) {
		if (GameMidlet.currentScreen == 10) {
			beginPacket((byte)77);
		} else {
			beginPacket((byte)55);
		}

		writeString(message);
		endPacket();
	}

	public final void sendSelect(int id) {
		beginPacket((byte)-21);
		writeInt(id);
		endPacket();
	}

	public final void sendToggle(int id, boolean enabled) {
		beginPacket((byte)-19);

		try {
			network.output().writeInt(id);
			network.output().writeBoolean(enabled);
		} catch (IOException ignored) {
		}

		endPacket();
	}

	public final void sendTransfer(int id, int amount, int slot) {
		beginPacket((byte)58);

		try {
			network.output().writeInt(id);
			network.output().writeShort(amount);
			network.output().writeByte(slot);
		} catch (IOException ignored) {
		}

		endPacket();
	}

	public final void sendPair(int id, int amount) {
		beginPacket((byte)59);

		try {
			network.output().writeInt(id);
			network.output().writeShort(amount);
		} catch (IOException ignored) {
		}

		endPacket();
	}

	public final void sendDelete(int id) {
		beginPacket((byte)-22);
		writeInt(id);
		endPacket();
	}

	public final void sendCode(byte code) {
		beginPacket((byte)60);
		writeByteValue(code);
		endPacket();
	}

	public final void sendShortValue(short value) {
		beginPacket((byte)-38);
		writeShortValue(value);
		endPacket();
	}

	public final void sendFlag(boolean flag) {
		beginPacket((byte)84);
		writeBoolean(flag);
		endPacket();
	}

	public final void sendRequestList() {
		beginPacket((byte)85);
		endPacket();
	}

	public final void sendBuyItem(int type, int id) {
		beginPacket((byte)-68);

		try {
			network.output().writeByte(type);
			network.output().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		endPacket();
	}

	public final void sendUseSkill(int id, int first, int second) {
		beginPacket((byte)-77);

		try {
			network.output().writeInt(id);
			network.output().writeByte(first);
			network.output().writeByte(second);
		} catch (Exception e) {
			e.printStackTrace();
		}

		endPacket();
	}

	public final void sendEquipItem(int id, int slot, int amount) {
		beginPacket((byte)-78);

		try {
			network.output().writeInt(id);
			network.output().writeByte(slot);
			network.output().writeShort(amount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		endPacket();
	}

	public final void sendGetDrop(int id) {
		System.out.println("do get drop part");
		beginPacket((byte)89);

		try {
			network.output().writeByte(0);
			network.output().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		endPacket();
	}
}
