package unnamed;

// The Game-ID SMS (-30) went out.
final class SmsAction implements Callback {
    SmsAction(TownListLoader loader, String prefix, String gameId, String number) {
    }

    public final void run() {
        // Runs the shared success action with a null argument.
        new SendMessageSuccessAction(null).run();
    }
}
