package unnamed;

import main.GameCanvas;

// A seed in the storage: tells how it grows and sells.
final class StoredSeedAction implements Callback {
    StoredSeedAction(Farm farm) {
    }

    public final void run() {
        // The TabMenu row indexes the seed list directly, so the seeds must come first in the
        // list.
        final ItemEntry entry = (ItemEntry) Farm.getSeeds().elementAt(TabMenu.getInstance().index);
        final CropInfo crop = ItemTable.findCropInfo(entry.id);
        GameCanvas.showMessage(crop.name + " (" + entry.count + ")\nThu ho\u1ea1ch sau " + crop.growMinutes + " ph\u00fat, b\u00e1n " + crop.sellPrice + " xu.");
    }
}
