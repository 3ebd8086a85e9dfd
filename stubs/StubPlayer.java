// Part of the game-server stand-in (stubs/): one player account, shared by the areas.
import java.util.Vector;

public final class StubPlayer {
    public int id;
    public String name;
    public int[] money = {5000, 2000, 20}; // xu, farm xu, lượng
    public short level = 1;
    public int exp;
    public byte gender; // 1 nam, 2 nữ
    public int[] record = new int[4]; // rounds won, lost, drawn, left (RoomAnswers)
    public Vector cards = new Vector(); // Short card ids worn
    public Vector friends = new Vector(); // StubPlayer

    public StubPlayer(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
