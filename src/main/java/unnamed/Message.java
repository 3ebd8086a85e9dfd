/*
 * Built either for sending, with an empty buffer that writer() fills and payload() copies out, or
 * for receiving, wrapping a payload that all four reader methods return as the same stream. A
 * message is only one of the two: the streams of the other side stay null. NetworkState puts the
 * command byte and payload length around the payload on the wire.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// One network message: command, int length, payload (incoming: read with getReader(); outgoing: written with writer()).
public final class Message {
    public byte command;
    private DataInputStream input;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;

    public Message(byte command) {
        this.command = command;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    public Message(byte command, byte[] payload) {
        this.command = command;
        this.input = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public final DataInputStream getReader() {
        return this.input;
    }

    public final DataInputStream reader() {
        return this.input;
    }

    public final DataInputStream stream() {
        return this.input;
    }

    public final DataInputStream data() {
        return this.input;
    }

    public final DataOutputStream writer() {
        return this.output;
    }

    public final byte[] payload() {
        return this.buffer.toByteArray();
    }
}
