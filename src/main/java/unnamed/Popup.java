package unnamed;

/**
 * Only holds a shared reference. Nothing here draws it.
 */
public class Popup {
    // the popup shown over the screen; cleared on disconnect
    public static Object active;
}
