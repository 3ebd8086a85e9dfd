package unnamed;

import java.util.Vector;

// The 13-card instant wins ("Tới trắng") of a fresh hand: four 2s, a dragon (3 to A), six pairs, five running pairs.
public final class HandChecker
{
    // true: the hand wins at once, the client claims it (53)
    public static boolean isInstantWin(Vector hand, boolean active)
    {
        if (!active || hand.size() != 13)
        {
            return false;
        }
        // Counts cards per rank, where card / 4 is the rank 0..12; rank 12 holds the 2s.
        int[] count = new int[13];
        for (int i = 0; i < hand.size(); i++)
        {
            byte card = ((CardSlotData) hand.elementAt(i)).card;
            // A negative card means the hand is not fully known, so it never wins at once.
            if (card < 0)
            {
                return false;
            }
            count[card / 4]++;
        }
        int pairs = 0, run = 0, bestRun = 0, dragon = 0;
        for (int r = 0; r < 13; r++)
        {
            pairs += count[r] / 2;
            // Rank 12 always breaks a run, so five running pairs must lie within ranks 0..11.
            run = count[r] >= 2 && r < 12 ? run + 1 : 0;
            bestRun = Math.max(bestRun, run);
            // Counts the distinct ranks 0..11, so 12 means one of every rank from 3 to A.
            dragon += count[r] > 0 && r < 12 ? 1 : 0;
        }
        return count[12] == 4 || dragon == 12 || pairs >= 6 || bestRun >= 5;
    }
}
