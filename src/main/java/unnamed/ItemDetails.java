/*
 * Builds a single message for an item: its name, then one line per effect chosen by the effect's
 * type, shown with GameCanvas.showMessage.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

// What an item gives (-64): items with their days, coins, experience, bonus.
public final class ItemDetails {
    private static ItemDetails instance;

    public static ItemDetails getInstance() {
        if (instance == null) {
            instance = new ItemDetails();
        }
        return instance;
    }

    public final void show(int ownerId, short itemType, Vector effects) {
        StringBuffer text = new StringBuffer(itemName(itemType));
        for (int i = 0; i < effects.size(); i++) {
            Effect effect = (Effect) effects.elementAt(i);
            text.append('\n');
            // A type outside 1 to 4 still adds the newline but no text, which leaves an empty
            // line.
            switch (effect.type) {
                case 1: {
                    text.append(itemName(effect.itemId)).append(' ').append(effect.expiry);
                    break;
                }
                case 2: {
                    text.append(GameCanvas.formatMoney(effect.coins)).append(" xu");
                    break;
                }
                case 3: {
                    text.append(effect.exp).append(" điểm kinh nghiệm");
                    break;
                }
                case 4: {
                    text.append("Thưởng: ").append(effect.bonus);
                    break;
                }
            }
        }
        GameCanvas.showMessage(text.toString());
    }

    private static String itemName(short id) {
        // Names come from ServerDataStore.mobTable. A negative id, an id past the end, a missing
        // table or a null entry falls back to "Vật phẩm " plus the id, for example "Vật phẩm 12".
        MobInfo mob = id >= 0 && ServerDataStore.mobTable != null && id < ServerDataStore.mobTable.length ? ServerDataStore.mobTable[id] : null;
        return mob != null ? ServerDataStore.describe(mob) : "Vật phẩm " + id;
    }
}
