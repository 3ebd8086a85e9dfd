// Part of the game-server stand-in (stubs/): builds the payload of one message.
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Msg {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buffer);

    public Msg b(int v) {
        try { out.writeByte(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg s(int v) {
        try { out.writeShort(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg i(int v) {
        try { out.writeInt(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg z(boolean v) {
        try { out.writeBoolean(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg u(String v) {
        try { out.writeUTF(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg raw(byte[] v) {
        try { out.write(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public byte[] bytes() {
        return buffer.toByteArray();
    }
}
