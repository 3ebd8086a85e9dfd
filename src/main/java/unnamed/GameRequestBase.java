package unnamed;

import java.io.IOException;

// Base of the senders: begin(command), write the payload, send() one frame (byte command, int length, payload).
// Login-path requests (RequestSender), not in the other senders:
//   -59 requestTowns()                        empty                            -> -59 town list (also pushed on connect)
//   -52 selectTown(townId, type, index)       int, byte, byte                  -> -52 town info, or -53 / -8
//    -4 login(user, password, town)           str, str, byte town index        -> -4, then -1 8; or -5, -9, -10, -35, -54
//   -30 requestGameId(gameId)                 str                              -> -30 SMS offer
//   -60 sendWithText(id, type, text)          int, byte, str                   answer to the -60 input box
public abstract class GameRequestBase {
    /**
     * begin replaces this message, so a begin without a send drops the earlier frame.
     */
    protected Message output;

    public void begin(byte command) {
        this.output = new Message(command);
    }

    public void send() {
        NetworkState.getInstance().send(this.output);
    }

    /**
     * An IOException is dropped here, and the frame is sent with whatever was written before it.
     */
    final void writeInt(int value) {
        try {
            this.output.writer().writeInt(value);
        } catch (IOException e) {
        }
    }

    /**
     * Only the low 16 bits are written: 70000 goes out as 4464.
     */
    final void writeShort(int value) {
        try {
            this.output.writer().writeShort(value);
        } catch (IOException e) {
        }
    }

    final void writeBoolean(boolean value) {
        try {
            this.output.writer().writeBoolean(value);
        } catch (IOException e) {
        }
    }

    final void writeString(String value) {
        try {
            // writeUTF writes a two-byte length, then modified UTF-8; accented letters take two or
            // three bytes each.
            this.output.writer().writeUTF(value);
        } catch (IOException e) {
        }
    }

    final void writeByteValue(byte value) {
        try {
            this.output.writer().writeByte(value);
        } catch (IOException e) {
        }
    }

    /**
     * An id goes on the wire as a four-byte int.
     */
    final void writeId(int id) {
        writeInt(id);
    }
}
