/*
 * A CommandMenu whose tap handler does nothing.
 */
package unnamed;

public class GameScreen extends CommandMenu {
    protected void onTap() {
    }
}
