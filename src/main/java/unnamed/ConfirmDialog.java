package unnamed;

// The yes/no prompt; GameCanvas.currentDialog holds it while a prompt is open.
public class ConfirmDialog {
    private static ConfirmDialog instance;

    /**
     * One shared prompt, made on first use.
     */
    public static ConfirmDialog getInstance() {
        if (instance == null) {
            instance = new ConfirmDialog();
        }
        return instance;
    }
}
