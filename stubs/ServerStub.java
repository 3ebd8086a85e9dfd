// Part of the game-server stand-in (stubs/): a small plain-Java program playing the game server on this machine.
// It accepts the client's connections, reads its frames (byte command, int length, payload) and offers each to the
// areas (LoginAnswers, WorldAnswers, ...) in order until one answers; lines typed on its console go to the areas too.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=ServerStub [-Dexec.args=PORT]   (default port 19128)
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ServerStub implements Runnable {
    private static final String[] AREAS = {"LoginAnswers", "WorldAnswers", "FarmAnswers", "ShopAnswers", "RoomAnswers", "MessageAnswers"};

    public final Hashtable players = new Hashtable(); // Integer id -> StubPlayer
    private final Vector clients = new Vector();
    private final Vector areas = new Vector();
    private final ServerSocket socket;

    private ServerStub(int port) throws IOException {
        socket = new ServerSocket(port);
        StubPlayer lan = new StubPlayer(WorldAnswers.NPC, "Lan"); // who stays on map 1 (WorldAnswers)
        lan.gender = 2;
        for (int i = 0; i < WorldAnswers.NPC_CARDS.length; i++) {
            lan.cards.addElement(Short.valueOf(WorldAnswers.NPC_CARDS[i]));
        }
        players.put(Integer.valueOf(lan.id), lan);
        for (int i = 0; i < AREAS.length; i++) {
            try {
                areas.addElement(Class.forName(AREAS[i]).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void main(String[] a) throws IOException {
        ServerStub server = start(a.length > 0 ? Integer.parseInt(a[0]) : 19128);
        System.out.println("Game-server stand-in listening on port " + server.port());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (line.trim().length() > 0 && !server.console(line.trim())) {
                System.out.println("?");
            }
        }
    }

    // runs in the background; port 0 = any free port
    public static ServerStub start(int port) throws IOException {
        ServerStub server = new ServerStub(port);
        new Thread(server, "stand-in").start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
        }
        for (int i = clients.size() - 1; i >= 0; i--) {
            ((StubClient) clients.elementAt(i)).close();
        }
    }

    public Vector clients() {
        return clients;
    }

    // the connection of the player logged in with that id, else null
    public StubClient clientOf(int id) {
        for (int i = 0; i < clients.size(); i++) {
            StubClient c = (StubClient) clients.elementAt(i);
            if (c.player != null && c.player.id == id) {
                return c;
            }
        }
        return null;
    }

    public StubPlayer playerByName(String name) {
        for (Enumeration e = players.elements(); e.hasMoreElements();) {
            StubPlayer p = (StubPlayer) e.nextElement();
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    public void run() {
        try {
            while (true) {
                Socket s = socket.accept();
                StubClient c = new StubClient(this, s);
                clients.addElement(c);
                Thread t = new Thread(c, "client " + s.getPort());
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    // a request of client c: each area gets its own reader of the payload; the first that answers takes it
    synchronized void offer(StubClient c, int command, byte[] payload) {
        try {
            for (int i = 0; i < areas.size(); i++) {
                if (((StubArea) areas.elementAt(i)).answer(c, command, new DataInputStream(new ByteArrayInputStream(payload)))) {
                    return;
                }
            }
            System.out.println("unanswered request " + command + " (" + payload.length + " bytes)");
        } catch (IOException e) {
            System.out.println("bad request " + command + ": " + e);
        }
    }

    synchronized boolean console(String line) {
        for (int i = 0; i < areas.size(); i++) {
            if (((StubArea) areas.elementAt(i)).console(this, line)) {
                return true;
            }
        }
        return false;
    }
}
