package unnamed;

// Stand-in: the project's strings are hidden behind numeric keys and are not to be decoded here.
// Each key gives a placeholder made from the key alone (letters and digits, the same on every call),
// so hidden preference keys, JSON fields and file names stay distinct and consistent.
public class StringDecoder {
    public static String decode(long key, String[] cache) {
        return (key < 0 ? "n" : "p") + Long.toString(key).replace("-", "");
    }
}
