package unnamed;

// OK of the -54 box: log in with the account the server offered.
final class LoginAction implements Callback {
    private final String password;
    private final String gameID;

    LoginAction(TownListLoader loader, String s2, String gameID) {
        this.password = s2;
        this.gameID = gameID;
    }

    /**
     * Copies the offered Game-ID and password into the account, then logs in with the town chosen
     * earlier.
     */
    public final void run() {
        Account account = Account.getInstance();
        account.username = this.gameID;
        account.password = this.password;
        LoginFlow.getInstance().login();
    }
}
