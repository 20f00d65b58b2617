package sdk.common.util.text;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;

public final class StringBuilderHelper {
    /**
     * Closes the board of this tag, then hands back the manager so the caller opens the next board.
     */
    public static DisplayBoardManager displayBoardManager(String tag) {
        DisplayBoardManager.getInstance().closeDisplayBoard(tag);
        return DisplayBoardManager.getInstance();
    }

    public static String concat(String a, int b, String c, Object d, String e) {
        return a + b + c + d + e;
    }
}
