package unnamed;

import main.GameMidlet;

// Leaving a farm goes to the farm gate (map 25); there the next farm is entered: the one chosen, else one's own.
public final class SceneCollector {
    private static SceneCollector instance;
    /**
     * -1 means no farm has been chosen.
     */
    private int nextFarm = -1;

    public static SceneCollector getInstance() {
        if (instance == null) {
            instance = new SceneCollector();
        }
        return instance;
    }

    public void visit(int farmId) {
        this.nextFarm = farmId;
    }

    // at the gate: the visit starts afresh (no steal yet, the dog calm)
    public int takeFarm() {
        GameFlags.stealing = false;
        DogGuard.warned = false;
        final int id = this.nextFarm != -1 ? this.nextFarm : GameMidlet.player.id;
        // Cleared, so a later gate visit goes home unless visit() is called again.
        this.nextFarm = -1;
        return id;
    }

    public void enter(int map, int sub) {
        GameSender.getInstance().sendMove(map, sub);
    }
}
