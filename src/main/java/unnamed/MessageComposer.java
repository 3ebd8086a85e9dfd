package unnamed;

import main.GameMidlet;

// An SMS to send from the phone; its success or failure is shown to the player.
public final class MessageComposer {
    private final String text;
    private final String number;

    public MessageComposer(String text, String number) {
        this.text = text;
        this.number = number;
    }

    public final void send() {
        GameMidlet.showConfirm(text, "sms://" + number, new SendMessageSuccessAction(this), new SendMessageFailAction(this));
    }
}
