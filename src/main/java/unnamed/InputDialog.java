package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// Text input on an lcdui Form; OK returns to the canvas and has the frame loop run the callback,
// which reads textField.getText().
public class InputDialog implements CommandListener {
    // the dialog of ask()
    public static InputDialog prompt;
    public boolean visible;
    public final TextField textField = new TextField();
    private final Form form = new Form("");
    /**
     * Fully qualified because this package has its own Command class.
     */
    private final javax.microedition.lcdui.Command okCommand = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private final javax.microedition.lcdui.Command cancelCommand = new javax.microedition.lcdui.Command("H\u1ee7y", javax.microedition.lcdui.Command.CANCEL, 2);
    private Callback ok;

    public InputDialog() {
        form.append(textField);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    // the server's input request (-60): text is the question; selected 1 asks for a number
    public void open(String text, Callback ok, byte selected) {
        // The answer is limited to 100 characters.
        show("Nh\u1eadp", text, "", 100, selected == 1 ? TextField.NUMERIC : TextField.ANY, ok);
    }

    // any other typed value (constraints as javax.microedition.lcdui.TextField)
    public static InputDialog ask(String title, String initial, int maxSize, int constraints, Callback ok) {
        // One shared dialog: a second ask replaces the title, the text and the callback of the
        // first.
        if (prompt == null) {
            prompt = new InputDialog();
        }
        prompt.show(title, "", initial, maxSize, constraints, ok);
        return prompt;
    }

    private void show(String title, String label, String initial, int maxSize, int constraints, Callback ok) {
        this.ok = ok;
        form.setTitle(title);
        textField.setLabel(label);
        // Empties the field before changing maxSize and constraints, so old text is not cut short
        // or rejected by the new limits; the initial text is set afterwards.
        textField.setString("");
        textField.setMaxSize(maxSize);
        textField.setConstraints(constraints);
        textField.setString(initial);
        visible = true;
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }

    public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
        // Hides the form and returns to the canvas before anything else, on OK and on cancel
        // alike.
        visible = false;
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        if (c == okCommand) {
            // The callback is not run on the lcdui event thread; the frame loop runs it through
            // pendingTask.
            GameCanvas.pendingTask = ok;
        } else if (GameCanvas.currentDialog == this) {
            // Cancel closes the dialog only when it is still the current one.
            GameCanvas.closeDialog();
        }
    }

    // the form does the work: nothing is drawn on the canvas and the canvas gets no keys meanwhile
    public void paint(Graphics g) {
    }

    public boolean handleInput() {
        return false;
    }

    public static final class TextField extends javax.microedition.lcdui.TextField {
        TextField() {
            super("", "", 100, ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
