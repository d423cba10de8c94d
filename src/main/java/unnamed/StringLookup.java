package unnamed;

public class StringLookup {
    /**
     * One-slot array, filled by the static initializer before any lookup runs.
     */
    public static final String[] cache;

    static {
        cache = new String[1];
        cache[0] = "";
    }

    /**
     * Returns StringDecoder.decode's result for the key and this shared array.
     */
    public static String lookup(long key) {
        return StringDecoder.decode(key, cache);
    }
}
