package unnamed;

// Leaves the farm for another server state (8: the world).
public final class SceneManager {
    private static SceneManager instance;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public void changeScene(int state) {
        // This is only a request. Nothing local changes here.
        GameController.getInstance().sendRequest(state);
    }
}
