package sdk.util.text.builder;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;

public final class StringBuilderHelper {
    /**
     * Closes the board of this tag, then hands back the manager so the caller opens the next board.
     */
    public static DisplayBoardManager getInstance(String tag) {
        DisplayBoardManager.getInstance().closeDisplayBoard(tag);
        return DisplayBoardManager.getInstance();
    }
}
