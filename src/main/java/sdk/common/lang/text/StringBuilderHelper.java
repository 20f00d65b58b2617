package sdk.common.lang.text;

public final class StringBuilderHelper {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String join(String a, int b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder newBuilderSafe(String prefix) {
        return new StringBuilder(String.valueOf(prefix));
    }
}
