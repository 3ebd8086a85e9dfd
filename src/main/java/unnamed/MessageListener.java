package unnamed;

// What the network layer reports: a message, a dropped link, a failed connection.
public interface MessageListener {
    void handlePacket(Message message);

    /**
     * onDisconnected is for a link lost after connecting. reset is for one that never opened.
     */
    void onDisconnected();

    void reset();
}
