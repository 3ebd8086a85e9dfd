/*
 * Beeps for a sound id: note 60 + id, 150 ms, volume 80; media errors are swallowed.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class Sound {
    public void play(int soundId) {
        try {
            Manager.playTone(60 + soundId, 150, 80);
        } catch (MediaException e) {
        }
    }
}
