package unnamed;

// Handler of the messages of one server state (registered as ServerMessageHandler.screen).
public interface MessageHandler {
    /**
     * The message's reader starts at the first payload byte.
     */
    void handleMessage(Message message);
}
