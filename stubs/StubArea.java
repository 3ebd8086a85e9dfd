// Part of the game-server stand-in (stubs/): one area of requests it answers (XAnswers classes).
public interface StubArea {
    // answer one request of client c; false = not this area's command
    boolean answer(StubClient c, int command, java.io.DataInputStream in) throws java.io.IOException;

    // a line typed on the stand-in's console; false = not this area's
    boolean console(ServerStub s, String line);
}
