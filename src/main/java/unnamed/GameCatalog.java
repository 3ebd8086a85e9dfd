package unnamed;

// The games of the game rooms: 13-card, melding, and the two board games (map 40 + index, game types 3, 7, 5, 1).
public final class GameCatalog
{
    /**
     * Names of the four games, in the order of the game types listed above.
     */
    public static String[] entries = {"Tiến lên", "Phỏm", "Cờ caro", "Cờ vua"};
}
