package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

// A farm animal (50 chicken, 51 cow, 52 goat, 53 dog): walks to its destination, waits, picks the next one.
public class FarmAnimal extends MovingActor {
    // food put out for the type (index type - 50)
    public static boolean[] foodOut = new boolean[4];
    public byte type;
    public int age = -1;
    public int stage;
    public int products;
    /**
     * Every animal starts at full energy, 100.
     */
    public byte energy = 100;
    public boolean[] sick = new boolean[2];
    public boolean hungry;
    public boolean seeking;
    public Position destination;
    public int pauseTime;
    public int countdown;
    private int walkFrame;

    public FarmAnimal() {
    }

    public FarmAnimal(int x, int y, int id, byte type) {
        this.setPosition(x, y);
        this.id = id;
        this.type = type;
        this.moveSpeed = 1;
        this.destination = new Position(x, y);
    }

    public static FarmAnimal find(Vector v, int id) {
        // The first animal with the id, or null when none matches.
        for (int i = 0; i < v.size(); ++i) {
            FarmAnimal animal = (FarmAnimal) v.elementAt(i);
            if (animal.id == id) {
                return animal;
            }
        }
        return null;
    }

    // the animal within reach of the player (a cell and a half) is the selection; its name on the soft key;
    // kept while a menu is open, so that the menu acts on the animal it was opened for
    public static void selectNear() {
        // While a menu is open the selection is kept as it is.
        if (GameCanvas.popupMenu.visible) {
            return;
        }
        FarmAnimal near = null;
        // Manhattan distance; with cellSize 16 the reach is 24. <= lets a later animal at the same
        // distance win.
        int best = MapData.cellSize * 3 / 2;
        for (int i = 0; i < Farm.animals.size(); ++i) {
            final FarmAnimal animal = (FarmAnimal) Farm.animals.elementAt(i);
            final int d = MathUtil.abs(animal.posX - GameMidlet.player.posX) + MathUtil.abs(animal.posY - GameMidlet.player.posY);
            if (d <= best) {
                best = d;
                near = animal;
            }
        }
        // The soft-key command is made only when the selection changes.
        if (near != MapData.selected) {
            MapData.selected = near;
            MapData.selectedCommand = near == null ? null : new Command(ItemTable.findAnimal(near.type).name, new AnimalTapAction(Farm.getInstance()));
        }
    }

    // stands still while the player comes to treat it
    public void heal() {
        // The destination becomes the current spot, and it then waits 100 updates.
        this.moveTo(new Position(this.posX, this.posY));
        this.countdown = 100;
    }

    public void moveTo(Position p) {
        this.destination = p;
        this.targetX = p.x;
        this.targetY = p.y;
    }

    // a walkable spot near by
    public void moveToTarget() {
        // If nextInt(n) gives 0..n-1, x moves -48..+48 and y -24..+24, in steps of 4; a spot that
        // is not walkable keeps it where it is.
        final Position p = new Position(this.posX - 48 + (MathUtil.nextInt(25) << 2), this.posY - 24 + (MathUtil.nextInt(13) << 2));
        this.moveTo(MapData.isWalkable(p.x, p.y) ? p : new Position(this.posX, this.posY));
    }

    public void pickDestination() {
        this.moveToTarget();
    }

    public void checkArrival() {
    }

    public void updateState() {
    }

    public void updateTimer() {
        // Stops at 0; never goes negative.
        if (this.countdown > 0) {
            --this.countdown;
        }
    }

    public void update() {
        super.update();
        // the selected animal waits by the player, unless it goes for food or a thief is about
        if (this == MapData.selected && !this.seeking && !GameFlags.stealing) {
            return;
        }
        final boolean wasSeeking = this.seeking;
        this.updateState();
        // A change in seeking drops any wait and picks a new destination at once.
        if (this.seeking != wasSeeking) {
            this.countdown = 0;
            this.pickDestination();
        }
        // While waiting it does not move; the wait's end picks the next destination.
        if (this.countdown > 0) {
            this.updateTimer();
            if (this.countdown == 0) {
                this.pickDestination();
            }
            return;
        }
        if (this.destination == null) {
            this.pickDestination();
        }
        final int dx = this.destination.x - this.posX;
        final int dy = this.destination.y - this.posY;
        // On arrival checkArrival may set pauseTime; 0 picks a new destination straight away.
        if (dx == 0 && dy == 0) {
            this.pauseTime = 0;
            this.checkArrival();
            this.countdown = this.pauseTime;
            if (this.countdown == 0) {
                this.pickDestination();
            }
            return;
        }
        // At most moveSpeed per axis, so diagonals move on both: dx 5 with speed 1 steps +1, and
        // dx -1 steps exactly -1.
        this.posX += MathUtil.abs(dx) <= this.moveSpeed ? dx : (dx > 0 ? this.moveSpeed : -this.moveSpeed);
        this.posY += MathUtil.abs(dy) <= this.moveSpeed ? dy : (dy > 0 ? this.moveSpeed : -this.moveSpeed);
        // Facing changes only with horizontal movement; going straight up or down keeps the last
        // facing.
        if (dx != 0) {
            this.direction = dx < 0 ? MovingActor.LEFT : 0;
        }
        ++this.walkFrame;
    }

    public void draw(Graphics g) {
        // Sprites are indexed by type - 50, one entry per stage.
        final SpriteData[] stages = Farm.cropSprites[this.type - 50];
        if (stages != null && stages[this.stage] != null) {
            final Image image = stages[this.stage].image;
            final int w = stages[this.stage].icon.getWidth();
            // The frame advances every 4 updates; the frame count is image width over icon width,
            // e.g. 96 / 24 = 4.
            final int frame = (this.walkFrame / 4) % (image.getWidth() / w);
            // transform 2 mirrors the frame when facing left
            g.drawRegion(image, frame * w, 0, w, image.getHeight(), this.direction == MovingActor.LEFT ? 2 : 0,
                    this.posX * CommandMenu.tileSize, this.posY * CommandMenu.tileSize, Graphics.BOTTOM | Graphics.HCENTER);
        }
        super.draw(g);
    }
}
