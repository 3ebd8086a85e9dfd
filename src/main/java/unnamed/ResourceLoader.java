/*
 * Reads a whole pack into memory as a name-to-bytes table and builds Images from those bytes on
 * request. loadPack replaces any earlier table, so loadImage only works after a loadPack and
 * before unloadPack.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// An ".av" pack: short n, then n × {UTF name, int length, length bytes of PNG}.
public class ResourceLoader {
    private static Hashtable entries;

    public static void loadPack(String path) {
        entries = new Hashtable();
        try {
            DataInputStream in = new DataInputStream(ResourceLoader.class.getResourceAsStream(path));
            for (int n = in.readShort(); n > 0; n--) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entries.put(name, data);
            }
            in.close();
        } catch (IOException e) {
            // A read error is only printed; entries read before the error stay in the table.
            e.printStackTrace();
        }
    }

    public static Image loadImage(String name) {
        // A name that is not in the pack gives null data, and the length read then throws a
        // NullPointerException.
        byte[] data = (byte[]) entries.get(name);
        return Image.createImage(data, 0, data.length);
    }

    public static void unloadPack() {
        entries = null;
    }
}
