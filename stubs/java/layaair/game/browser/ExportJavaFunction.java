// Plain stand-in for the LayaAir engine (not rebuilt): where the game receives messages from Java. Each one
// is printed as "game <- <msg>" on System.out and kept, in order, in `received` for a driver or test to read.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExportJavaFunction {

    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * This stub ignores bridge and method, while LayaAir hands the message to that method's
     * JavaScript callback.
     */
    public static void CallBackToJS(Class<?> bridge, String method, String msg) {
        System.out.println("game <- " + msg);
        received.add(msg);
    }
}
