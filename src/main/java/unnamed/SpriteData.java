package unnamed;

import javax.microedition.lcdui.Image;

// A strip of equal frames from the open pack.
public class SpriteData {
    public Image image;
    public Image icon;

    public static SpriteData create(String name, int frameW, int frameH) {
        SpriteData s = new SpriteData();
        s.image = ResourceLoader.loadImage(name);
        // The icon is the first frame; frameW and frameH must fit inside the image, or createImage
        // throws.
        s.icon = Image.createImage(s.image, 0, 0, frameW, frameH, 0);
        return s;
    }
}
