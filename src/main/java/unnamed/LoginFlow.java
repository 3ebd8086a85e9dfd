package unnamed;

// Town choice and login: (re)connects for the town list, remembers the chosen town, sends the login.
public final class LoginFlow {
    private static LoginFlow instance;
    /**
     * Set by selectTown; login() sends it, so a town must be chosen before logging in.
     */
    private int townIndex;

    public static LoginFlow getInstance() {
        if (instance == null) {
            instance = new LoginFlow();
        }
        return instance;
    }

    // connect again; the server pushes the town list on connect
    public final void reloadTowns() {
        NetworkState.getInstance().connect();
    }

    // back to the town list on the login screen
    public final void showTownScreen() {
        Account.getInstance().onShow();
        // Online, the list is requested. Offline, a reconnect brings it, because the server pushes
        // the list on connect.
        if (NetworkState.getInstance().isOnline()) {
            RequestSender.getInstance().requestTowns();
        } else {
            reloadTowns();
        }
    }

    public final void selectTown(int townId, byte townType, int townIndex) {
        this.townIndex = townIndex;
        Account.getInstance().onShow();
        RequestSender.getInstance().selectTown(townId, townType, townIndex);
    }

    public final void login() {
        // A login can't go out without a link, so this falls back to the town screen, which
        // reconnects.
        if (!NetworkState.getInstance().isOnline()) {
            showTownScreen();
            return;
        }
        Account account = Account.getInstance();
        RequestSender.getInstance().login(account.username, account.password, this.townIndex);
    }
}
