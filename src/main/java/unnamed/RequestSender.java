/*
 * Singleton that builds the login-path packets: each method opens a packet with begin and its
 * command byte, writes its fields, then calls send. The order and type of the writes are the wire
 * layout, so reordering or retyping one changes what the server reads.
 */
package unnamed;

// Login-path requests and the -60 answer (layouts in GameRequestBase).
public final class RequestSender extends GameRequestBase {
    private static RequestSender instance;

    public static RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public final void requestTowns() {
        begin((byte) -59);
        send();
    }

    public final void selectTown(int townId, byte type, int index) {
        begin((byte) -52);
        writeInt(townId);
        writeByteValue(type);
        // index is narrowed to a byte, so values outside -128..127 wrap; for example, 200 goes out
        // as -56.
        writeByteValue((byte) index);
        send();
    }

    public final void login(String user, String password, int town) {
        begin((byte) -4);
        writeString(user);
        writeString(password);
        writeByteValue((byte) town);
        send();
    }

    public final void requestGameId(String gameId) {
        begin((byte) -30);
        writeString(gameId);
        send();
    }

    public final void sendWithText(int id, byte type, String text) {
        begin((byte) -60);
        writeInt(id);
        writeByteValue(type);
        writeString(text);
        send();
    }
}
