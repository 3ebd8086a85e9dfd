package unnamed;

// The Game-ID SMS (-30) could not be sent.
final class SmsCancelAction implements Callback {
    SmsCancelAction(TownListLoader loader) {
    }

    public final void run() {
        // Runs the shared failure action with a null argument.
        new SendMessageFailAction(null).run();
    }
}
