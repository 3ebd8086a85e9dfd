package unnamed;

// Handler of server state 9: the world data requests made there are answered as in the world (state 8).
public final class CharacterSelect implements MessageHandler {
    private static CharacterSelect instance;
    private final MessageHandler world = new WorldPacketHandler();

    /**
     * Makes the one instance the screen handler; later calls reuse it.
     */
    public static void register() {
        if (instance == null) {
            instance = new CharacterSelect();
        }
        ServerMessageHandler.getInstance().screen = instance;
    }

    /**
     * Every message goes to the world handler unchanged.
     */
    public final void handleMessage(Message message) {
        this.world.handleMessage(message);
    }
}
