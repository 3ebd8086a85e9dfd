package unnamed;

import main.GameCanvas;

// An item in the storage: its name and how many are left (it follows the seeds in the list).
final class StoredToolAction implements Callback {
    StoredToolAction(Farm farm) {
    }

    public final void run() {
        // Items follow the seeds, so the seed count is subtracted: row 5 with 3 seeds is item 2.
        final ItemEntry entry = (ItemEntry) Farm.getItems().elementAt(TabMenu.getInstance().index - Farm.getSeeds().size());
        GameCanvas.showMessage(StoredToolItem.label(entry) + ": c\u00f2n " + entry.count);
    }
}
