package unnamed;

// A town chosen in the town list (-59): remember it and go to the login screen.
final class TownSelectAction implements Callback {
    private final int townId;
    private final byte type;
    private final int index;

    TownSelectAction(TownListLoader loader, int townId, byte type, int index) {
        this.townId = townId;
        this.type = type;
        this.index = index;
    }

    public final void run() {
        // The town id, type and list position are fixed when the list is built.
        LoginFlow.getInstance().selectTown(this.townId, this.type, this.index);
    }
}
