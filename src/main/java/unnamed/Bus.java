/*
 * Moves one bus across the world. enqueue books a player and starts a run. Each update call brakes
 * the bus near the shared stop, sets down or hands over its passengers, then speeds it off screen.
 * render draws it. Players booked while state is not 1 are queued for the next run.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class Bus
{
	private int posX;
	private int posY;
	/**
	 * Also the step subtracted from posX on each update; 0 means the bus is halted.
	 */
	private int waitTimer;
	private int delay;
	/**
	 * Plus 1 brakes the bus; minus 1 after the halt speeds it up again.
	 */
	private byte speed;
	private byte state;
	private byte index;
	public static BusStop stop;
	public boolean active = false;
	public static boolean paused = false;
	private Vector passengers = new Vector();
	private Vector queued = new Vector();
	private static Image[] busImages=new Image[3];

	public Bus(byte index)
	{
		this.index = index;
		this.state = 1;
	}

	public final void enqueue(byte kind, PlayerInfo player)
	{
		int index;

		if (NetworkState.getInstance().isOnline() && GameMidlet.player.roomRef != null)
		{
			if (this.state == 1)
			{
				for (index = 0;index < this.passengers.size();++index)
				{
					PlayerInfo current;
					// Removes an older entry with the same id so each player appears only once.
					if ((current = (PlayerInfo)this.passengers.elementAt(index)).id == player.id)
					{
						this.passengers.removeElementAt(index);
						break;
					}
				}

				this.passengers.addElement(player);
			}
			else
			{
				this.queued.addElement(player);
			}
		}
		if (this.active || player.lane == -1) return;

		// wait if another bus is already on its way
		for (int index2 = 0; index2 < GameWorld.buses.length; index2++){
			// Another active bus in state 1 delays this one by 50 frames.
			if ((GameWorld.buses[index2] != null) && (index2 != this.index) && (GameWorld.buses[index2].active) && (GameWorld.buses[index2].state == 1))
			{
				this.delay = 50;
				break;
			}
		}
		this.reset();
		player.setState((byte) -1);
		if (kind == 1) player.boarded = true;
	}

	private void reset()
	{
		this.posY = GameWorld.rowIndex * GameWorld.cellSize - 67;
		this.posX = GameWorld.colIndex * GameWorld.cellSize + 50;
		this.waitTimer = 15;
		this.speed = 1;
		this.active = true;
	}

	public final void update()
	{

		if (this.delay > 0)
		{
			--this.delay;
			return;
		}

		if (this.posX - stop.value < 100)
		{
			// Within 100 of the stop the bus brakes by one per update down to 3, creeps at 3 until
			// it is within 10, then brakes to 0, e.g. 15, 14, ..., 3, 3, 2, 1, 0.
			if (this.waitTimer > 3 || this.posX - stop.value < 10)
			{
				this.waitTimer -= this.speed;
			}
			if (this.waitTimer < 0)
			{
				this.waitTimer = 0;
			}
		}

		if (this.waitTimer == 0)
		{
			this.speed = -1;

			for (int index = this.passengers.size() - 1;index >= 0;--index)
			{
				PlayerInfo current;
				PlayerInfo found;
				// In state 1, passengers no longer in the world are set down by the bus; a local
				// player still present regains ownership and request 8 is sent.
				if ((found = GameWorld.findPlayer((current = (PlayerInfo)this.passengers.elementAt(index)).id)) == null)
				{
					if (this.state == 1)
					{
						GameWorld.removePlayer(current);
						current.setPosition(this.posX, (GameWorld.rowIndex - 1) * GameWorld.cellSize - 5);
						current.setState((byte) 0);
						current.boarded = false;
					}
					else if (current.id == GameMidlet.player.id)
					{
						GameMidlet.player.boarded = true;
					}
				}
				else if (GameMidlet.player.id == current.id)
				{
					GameWorld.setOwner(GameMidlet.player);
					GameController.getInstance().sendRequest(8);
				}
			}

			this.passengers.removeAllElements();
		}

		this.posX -= this.waitTimer;

		// Once past the camera's left edge the bus goes idle, and any queued players start a new
		// run.
		if ((this.posX + 58) * CommandMenu.tileSize < CommandMenu.cameraX)
		{
			this.delay = 0;
			this.active = false;

			if (this.state == -1)
			{
				GameCanvas.closeDialog();
			}
			this.state = 1;

			if (this.queued.size() > 0)
			{
				int index;
				for (index = 0;index < this.queued.size();++index)
				{
					PlayerInfo waiting = (PlayerInfo)this.queued.elementAt(index);
					this.passengers.addElement(waiting);
				}

				this.queued.removeAllElements();
				this.reset();
				return;
			}
		}
	}

	public final void render(Graphics graphics)
	{
		int i=0;
		if (this.waitTimer > 1){
			// Bobs one unit every three frames while the bus is moving.
			i=(GameCanvas.frameCounter % 6 < 3)?1:0;
		}
		if (busImages[this.index]!=null)
			graphics.drawImage(busImages[this.index],this.posX * CommandMenu.tileSize, (this.posY + i) * CommandMenu.tileSize, 17);
		else {
			// The first call only loads the image, so nothing is drawn that time.
			ResourceLoader.loadPack("/bus.av");
			busImages[this.index]=ResourceLoader.loadImage(this.index+"");
			ResourceLoader.unloadPack();
	}
}
}
