package sdk.common.text.util;

public final class StringBuilderHelper {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder appendParts(StringBuilder sb, String value, char c, String next) {
        return sb.append(value).append(c).append(next);
    }
}
