/*
 * Builds and sends client requests: each method opens a message with a command byte via begin,
 * writes its fields in a fixed order, then calls send. The order and width of each field (byte,
 * short, int, boolean, string) make up the layout the server decodes, so reordering writes changes
 * the protocol. A write failure is caught inside the method, and the message is still sent with
 * whatever was written. getInstance creates the single shared sender on first use.
 */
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
		// Only sendMove shows a loading indicator; it also sends the player's position as two
		// shorts, so only the low 16 bits of each coordinate are written.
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

	public final void sendHistory(int from, int count, int slot) {
		begin((byte)54);

		try {
			output.writer().writeShort(from);
			output.writer().writeShort(count);
			output.writer().writeByte(slot);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendChatMessage(String message) {
		// Chat goes out as command 77 when the midlet state is 10 and as command 55 otherwise,
		// with the same string payload.
		if (GameMidlet.state == 10) {
			begin((byte)77);
		} else {
			begin((byte)55);
		}

		writeString(message);
		send();
	}

	public final void sendFriendRequest(int id) {
		begin((byte)-21);
		writeInt(id);
		send();
	}

	public final void sendFriendAnswer(int id, boolean accept) {
		begin((byte)-19);

		try {
			output.writer().writeInt(id);
			output.writer().writeBoolean(accept);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendTransfer(int id, int amount, int slot) {
		begin((byte)58);

		try {
			output.writer().writeInt(id);
			// The amount is written with writeShort, so only its low 16 bits are sent.
			output.writer().writeShort(amount);
			output.writer().writeByte(slot);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendGift(int id, int itemId) {
		begin((byte)59);

		try {
			output.writer().writeInt(id);
			output.writer().writeShort(itemId);
		} catch (IOException ignored) {
		}

		send();
	}

	public final void sendWhere(int id) {
		begin((byte)-22);
		writeInt(id);
		send();
	}

	public final void sendState(byte state) {
		begin((byte)60);
		writeByteValue(state);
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

	public final void sendRanking() {
		begin((byte)85);
		send();
	}

	public final void sendBuyItem(int type, int id) {
		begin((byte)-68);

		try {
			// From here on, methods catch any Exception and print it, and the message is still
			// sent.
			output.writer().writeByte(type);
			output.writer().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendOptionPick(int owner, int type, int index) {
		begin((byte)-77);

		try {
			output.writer().writeInt(owner);
			output.writer().writeByte(type);
			output.writer().writeByte(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendListPick(int owner, int category, int id) {
		begin((byte)-78);

		try {
			output.writer().writeInt(owner);
			output.writer().writeByte(category);
			output.writer().writeShort(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}

	public final void sendGetDrop(int id) {
		System.out.println("do get drop part");
		begin((byte)89);

		try {
			// A zero byte precedes the id in this request.
			output.writer().writeByte(0);
			output.writer().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		send();
	}
}
