package unnamed;

// Names of the farm items 101.. (names[id - 101]) and the feeding prompts of animal types 51..53.
public final class TextTable {
    /**
     * The order is the index: names[id - 101], so ids 107..110 are the animals used in feed names.
     */
    public static String[] names = { "Ph\u00e2n b\u00f3n", "Thu\u1ed1c tr\u1eeb s\u00e2u", "Thu\u1ed1c di\u1ec7t c\u1ecf", "Thu\u1ed1c b\u1ed5",
            "Thu\u1ed1c ti\u00eau ch\u1ea3y", "Thu\u1ed1c c\u00fam", "g\u00e0", "b\u00f2", "d\u00ea", "ch\u00f3" };
    public static String[] actionLabels = { "Cho b\u00f2 \u0103n?", "Cho d\u00ea \u0103n?", "Cho ch\u00f3 \u0103n?" };
}
