/*
 * Login screen built as a single CommandMenu. Its three soft commands each start a chain of Input
 * callbacks. Step 0 asks for the account name, step 1 stores it and asks for the password, and
 * step 2 stores that and calls LoginFlow.login. Step 3 asks for a Game ID and step 4 sends it; any
 * other step shows the town screen. Steps 1, 2 and 4 read what was typed into the shared
 * InputDialog prompt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

// The login screen: info on the chosen town (-52), the account typed in the input box, Game ID registration (-30).
public final class Account extends CommandMenu {
    public static Account instance;
    public String info = "";
    public String username = "";
    String password = "";
    public final User user = new User();
    private String[] lines = new String[0];

    public static Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    private Account() {
        this.rightCommand = new Command("Đăng nhập", new Input(0));
        this.fireCommand = new Command("Game ID", new Input(3));
        this.leftCommand = new Command("Thành phố", new Input(5));
    }

    // wrap the info text to the screen width
    public final void updateInfo() {
        // paint draws only these cached lines, so this must run after info changes.
        this.lines = GameCanvas.font.wrap(this.info, GameCanvas.screenWidth - 20);
    }

    public final void paint(Graphics g) {
        Ui.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0x1e5a8c, g);
        int h = GameCanvas.font.lineHeight();
        GameCanvas.font.drawText(g, "Đăng nhập", GameCanvas.screenWidth / 2, 8, 2);
        GameCanvas.font.drawText(g, "Tài khoản: " + this.username, 10, 8 + 2 * h, 0);
        // The info lines start four rows down, below the title and the account row.
        for (int i = 0; i < this.lines.length; ++i) {
            GameCanvas.font.drawText(g, this.lines[i], 10, 8 + (4 + i) * h, 0);
        }
        super.paint(g);
    }

    private void input(int step) {
        // Text is read only in the steps that follow a prompt.
        String text = step == 1 || step == 2 || step == 4 ? InputDialog.prompt.textField.getText() : null;
        switch (step) {
            case 0:
                InputDialog.ask("Tên tài khoản", this.username, 20, TextField.ANY, new Input(1));
                break;
            case 1:
                this.username = text;
                InputDialog.ask("Mật khẩu", "", 20, TextField.PASSWORD, new Input(2));
                break;
            case 2:
                this.password = text;
                LoginFlow.getInstance().login();
                break;
            case 3:
                InputDialog.ask("Game ID", "", 20, TextField.ANY, new Input(4));
                break;
            case 4:
                RequestSender.getInstance().requestGameId(text);
                break;
            default:
                LoginFlow.getInstance().showTownScreen();
        }
    }

    /**
     * Reads the outer username when called, so it always gives the latest entry.
     */
    public final class User {
        public String getName() {
            return username;
        }
    }

    private final class Input implements Callback {
        private final int step;

        Input(int step) {
            this.step = step;
        }

        public void run() {
            input(this.step);
        }
    }
}
