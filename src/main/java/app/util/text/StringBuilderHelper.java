package app.util.text;

public final class StringBuilderHelper {
    public static String join(String a, int b, String c, Object d, String e) {
        return a + b + c + d + e;
    }
}
