/*
 * Base screen holding up to three soft-key commands (left, right, fire). It paints the background
 * and soft keys, turns touch releases and key presses into the commands' actions, and moves
 * through GameCanvas.screenStack with onShow and close. The static tileSize and camera values are
 * shared scale and view bounds read by the drawing code in MapObject and Sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class CommandMenu {
    /**
     * Every map and frame coordinate is multiplied by tileSize; cameraX and cameraY are compared
     * against those scaled values when MapObject culls.
     */
    public static int tileSize = 1;
    public static int cameraX;
    public static int cameraY;

    public Command leftCommand;

    public Command rightCommand;

    public Command fireCommand;

    public void onEvent(int p_event) {
    }

    public void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        GameCanvas.softKeys.paint(g, leftCommand, rightCommand, fireCommand);
    }

    public void handleInput() {
        if (GameCanvas.touchReleased) {
            // Indexes 0, 1 and 2 match left, right and fire as passed to softKeys.paint; a command
            // with no action is ignored. After an action runs, input and touchReleased are cleared
            // so the same release is not handled again further down.
            switch (GameCanvas.softKeys.touchedIndex()) {
                case 0: {
                    if (leftCommand != null && leftCommand.action != null) {
                        leftCommand.action.run();
                        GameCanvas.clearInput();
                        GameCanvas.touchReleased = false;
                    }
                    break;
                }
                case 1: {
                    if (rightCommand != null && rightCommand.action != null) {
                        GameCanvas.clearInput();
                        rightCommand.action.run();
                        GameCanvas.touchReleased = false;
                    }
                    break;
                }
                case 2: {
                    if (fireCommand != null && fireCommand.action != null) {
                        fireCommand.action.run();
                        GameCanvas.clearInput();
                        GameCanvas.touchReleased = false;
                    }
                    break;
                }
            }
            // A release inside pointerInside(20, 0, 60, 30) toggles full-screen and then calls
            // sizeChanged(0, 0) on the canvas.
            if (GameCanvas.pointerInside(20, 0, 60, 30)) {
                Settings.fullScreen = !Settings.fullScreen;
                GameCanvas.instance.sizeChanged(0, 0);
                GameCanvas.touchReleased = false;
            }
        }
        // Key codes 5, 12 and 13 run right, left and fire in that priority, so at most one action
        // runs per call.
        if (GameCanvas.isKeyPressed(5)) {
            if (rightCommand != null && rightCommand.action != null) {
                GameCanvas.clearInput();
                rightCommand.action.run();
            }
        } else if (GameCanvas.isKeyPressed(12)) {
            if (leftCommand != null && leftCommand.action != null) {
                leftCommand.action.run();
            }
        } else if (GameCanvas.touchEnabled) {
            if (GameCanvas.isKeyPressed(13) && fireCommand != null && fireCommand.action != null) {
                fireCommand.action.run();
            }
        } else {
            if (GameCanvas.isKeyPressed(13) && fireCommand != null && fireCommand.action != null) {
                fireCommand.action.run();
            }
        }
    }

    public static int bottomMargin;

    public void update() {
    }

    public void onShow() {
        GameCanvas.currentScreen = this;
    }

    /**
     * Pops the top of screenStack and shows it; with an empty stack nothing happens and the
     * current screen stays. This screen is never pushed here, so the stack must already hold the
     * earlier screens.
     */
    public void close() {
        if (!GameCanvas.screenStack.isEmpty()) {
            CommandMenu previous = (CommandMenu) GameCanvas.screenStack.lastElement();
            GameCanvas.screenStack.removeElementAt(GameCanvas.screenStack.size() - 1);
            previous.onShow();
        }
    }
}
