/*
 * Global display setting read by other code; full screen starts switched on.
 */
package unnamed;

public class Settings {
    public static boolean fullScreen = true;
}
