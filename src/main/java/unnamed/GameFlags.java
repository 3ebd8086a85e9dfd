package unnamed;

// Farm visit state: stealing on another farm, the delay before a steal is sent, home flag.
public final class GameFlags {
    /**
     * These are plain statics, and nothing in this class ever clears them.
     */
    public static boolean stealing;
    public static int stealDelay;
    public static boolean enteredHome;
}
