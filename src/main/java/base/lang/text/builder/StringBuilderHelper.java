package base.lang.text.builder;

public final class StringBuilderHelper {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
