package runtime.text.format.strings;

public final class StringBuilderHelper {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
