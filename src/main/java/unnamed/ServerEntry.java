package unnamed;

// A server (town) in the lists of -4 and -83.
public final class ServerEntry {
    /**
     * Plain record; each field is public and set one by one.
     */
    public short id;
    public String name;
    public short count;
}
