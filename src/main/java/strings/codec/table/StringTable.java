package strings.codec.table;

/** The app's hidden-string table: each lookup hands back the value it is given. */
public final class StringTable {
    private StringTable() {
    }

    public static void init(String key) {
    }

    public static String get(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String getString(String value) {
        return value;
    }

    public static String lookup(String value) {
        return value;
    }

    public static String text(String value) {
        return value;
    }
}
