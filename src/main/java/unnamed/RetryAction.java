package unnamed;

// OK of a -10 message with the retry flag: log in again with the same account.
final class RetryAction implements Callback {
    /**
     * The loader is not kept.
     */
    RetryAction(TownListLoader loader) {
    }

    public final void run() {
        LoginFlow.getInstance().login();
    }
}
