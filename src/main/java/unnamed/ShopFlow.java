package unnamed;

// Handler of server state 11 (the shop flow): its purchases and data replies are read as in the world (state 8).
public final class ShopFlow implements MessageHandler {
    private static ShopFlow instance;
    private final MessageHandler world = new WorldPacketHandler();

    public static void register() {
        if (instance == null) {
            instance = new ShopFlow();
        }
        // Replaces whatever handler was registered; the single instance is made on the first call.
        ServerMessageHandler.getInstance().screen = instance;
    }

    public final void handleMessage(Message message) {
        // Every message goes to the world handler unchanged.
        this.world.handleMessage(message);
    }
}
