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
		GameCanvas.showLoading("");
		begin((byte)50);

		try {
			output.writer().writeByte(action);
			output.writer().writeByte(direction);
			output.writer().writeShort(GameMidlet.player.posX);
			output.writer().writeShort(GameMidlet.player.posY);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendSlotAction(int first, int second, int slot) {
		begin((byte)54);

		try {
			output.writer().writeShort(first);
			output.writer().writeShort(second);
			output.writer().writeByte(slot);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendChatMessage(String message) {
		if (GameMidlet.state == 10) {
			begin((byte)77);
		} else {
			begin((byte)55);
		}

		writeString(message);
		send();
	}

	public final void sendSelect(int id) {
		begin((byte)-21);
		writeInt(id);
		send();
	}

	public final void sendToggle(int id, boolean enabled) {
		begin((byte)-19);

		try {
			output.writer().writeInt(id);
			output.writer().writeBoolean(enabled);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendTransfer(int id, int amount, int slot) {
		begin((byte)58);

		try {
			output.writer().writeInt(id);
			output.writer().writeShort(amount);
			output.writer().writeByte(slot);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendPair(int id, int amount) {
		begin((byte)59);

		try {
			output.writer().writeInt(id);
			output.writer().writeShort(amount);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendDelete(int id) {
		begin((byte)-22);
		writeInt(id);
		send();
	}

	public final void sendCode(byte code) {
		begin((byte)60);
		writeByteValue(code);
		send();
	}

	public final void sendShortValue(short value) {
		begin((byte)-38);
		writeShort(value);
		send();
	}

	public final void sendFlag(boolean flag) {
		begin((byte)84);
		writeBoolean(flag);
		send();
	}

	public final void sendRequestList() {
		begin((byte)85);
		send();
	}

	public final void sendBuyItem(int type, int id) {
		begin((byte)-68);

		try {
			output.writer().writeByte(type);
			output.writer().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendUseSkill(int id, int first, int second) {
		begin((byte)-77);

		try {
			output.writer().writeInt(id);
			output.writer().writeByte(first);
			output.writer().writeByte(second);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendEquipItem(int id, int slot, int amount) {
		begin((byte)-78);

		try {
			output.writer().writeInt(id);
			output.writer().writeByte(slot);
			output.writer().writeShort(amount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendGetDrop(int id) {
		System.out.println("do get drop part");
		begin((byte)89);

		try {
			output.writer().writeByte(0);
			output.writer().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}
}
