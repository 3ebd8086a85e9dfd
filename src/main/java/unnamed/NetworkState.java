/*
 * Owns one socket to the game server: connect() starts a thread that opens it and reads frames
 * into a queue, send() writes frames from the game side, and dispatch() empties the queue on the
 * game loop so each handler runs on that thread. Besides messages the queue carries two marker
 * objects, one for a connection that never opened and one for a link that broke, which dispatch
 * turns into reset and onDisconnected. The object's monitor guards the connection and its streams,
 * which both threads touch.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The connection to the game server: a reader thread queues what arrives; dispatch() (game loop) hands it on.
public final class NetworkState implements Runnable {
    private static NetworkState instance;
    /**
     * The markers are compared by identity, so only these two objects mean a link event.
     */
    private static final Object FAILED = "failed";
    private static final Object DROPPED = "dropped";

    private final Vector queue = new Vector();
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;
    private boolean online;

    public static NetworkState getInstance() {
        if (instance == null) {
            instance = new NetworkState();
        }
        return instance;
    }

    public final boolean isOnline() {
        return this.online;
    }

    // host:port from the "avatar.server" setting, else this machine.
    static String serverAddress() {
        String address = System.getProperty("avatar.server");
        // The descriptor property is read only when no system property is set.
        if (address == null && main.GameMidlet.instance != null) {
            address = main.GameMidlet.instance.getAppProperty("avatar.server");
        }
        return address != null ? address : "localhost:19128";
    }

    public final void connect() {
        // The old link is closed first; its reader thread then fails on read and, finding a
        // different connection, exits without a drop event.
        close();
        new Thread(this).start();
    }

    public final synchronized void close() {
        this.online = false;
        if (this.connection != null) {
            try {
                this.in.close();
                this.out.close();
            } catch (IOException e) {
            }
            try {
                this.connection.close();
            } catch (IOException e) {
            }
            this.connection = null;
        }
        this.out = null;
    }

    public final void run() {
        StreamConnection link;
        DataInputStream in;
        try {
            link = (StreamConnection) Connector.open("socket://" + serverAddress());
            in = link.openDataInputStream();
            synchronized (this) {
                // Another reader opened a link meanwhile; this one is closed so only one
                // connection is kept.
                if (this.connection != null) {
                    link.close();
                    return;
                }
                this.connection = link;
                this.in = in;
                this.out = link.openDataOutputStream();
                this.online = true;
            }
        } catch (Exception e) {
            // Reported only when no link is up, so a failed attempt does not reset a session that
            // is already open.
            if (this.connection == null) {
                this.queue.addElement(FAILED);
            }
            return;
        }
        try {
            while (true) {
                // A frame is one command byte, a four-byte length, then that many payload bytes: a
                // 3-byte payload takes 8 bytes on the wire.
                byte command = in.readByte();
                // A negative length throws here and is handled like a broken link.
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                this.queue.addElement(new Message(command, payload));
            }
        } catch (Exception e) {
            synchronized (this) {
                // A link closed on purpose by close or a new connect ends the thread quietly; only
                // a failure of the current link queues a drop.
                if (this.connection != link) {
                    return;
                }
                close();
            }
            this.queue.addElement(DROPPED);
        }
    }

    /**
     * Synchronized so two frames never interleave on the stream; with no stream open the message
     * is dropped.
     */
    public final synchronized void send(Message message) {
        if (this.out == null) {
            return;
        }
        try {
            byte[] payload = message.payload();
            this.out.writeByte(message.command);
            this.out.writeInt(payload.length);
            this.out.write(payload);
            this.out.flush();
        } catch (IOException e) {
            close();
            this.queue.addElement(DROPPED);
        }
    }

    // Called once per frame by the game loop: the messages and link events that arrived since.
    public final void dispatch() {
        while (this.queue.size() > 0) {
            Object event = this.queue.elementAt(0);
            this.queue.removeElementAt(0);
            // Events are handled oldest first.
            if (event == FAILED) {
                ServerMessageHandler.getInstance().reset();
            } else if (event == DROPPED) {
                ServerMessageHandler.getInstance().onDisconnected();
            } else {
                ServerMessageHandler.getInstance().handlePacket((Message) event);
            }
        }
    }
}
