package sdk.common.text;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;

public final class StringBuilderHelper {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder appendParts(StringBuilder sb, String value, char c, String next) {
        return sb.append(value).append(c).append(next);
    }

    /**
     * Plain concatenation: join("a", 1, "b", null, "c") gives "a1bnullc".
     */
    public static String join(String a, int b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Closes the board of this tag, then hands back the manager so the caller opens the next board.
     */
    public static DisplayBoardManager closeBoard(String tag) {
        // The board is closed before the manager is returned, so a chained open comes after the
        // close.
        DisplayBoardManager.getInstance().closeDisplayBoard(tag);
        return DisplayBoardManager.getInstance();
    }
}
