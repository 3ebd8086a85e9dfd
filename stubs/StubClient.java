// Part of the game-server stand-in (stubs/): one connected client.
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class StubClient implements Runnable {
    public StubPlayer player;
    public int state;
    public final ServerStub server;
    private final Socket socket;
    private final DataOutputStream out;

    StubClient(ServerStub server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    // one frame: byte command, int length, payload; a -1 also records the state
    public synchronized void send(int command, Msg payload) {
        byte[] bytes = payload.bytes();
        if (command == -1) {
            state = bytes[0];
        }
        try {
            out.writeByte(command);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            server.offer(this, -59, new byte[0]); // on connect: the town list, as if asked
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                server.offer(this, command, payload);
            }
        } catch (IOException e) {
        } finally {
            close();
            if (player != null) {
                server.offer(this, 50, new byte[1]); // gone: he leaves his map as for map 0
            }
            server.clients().removeElement(this);
            System.out.println("closed: " + (player != null ? player.name : socket.getRemoteSocketAddress()));
        }
    }
}
