// Plain stand-in for the LayaAir engine (not rebuilt): reads config.ini (key=value lines) when given one.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {

    private static final config instance = new config();

    private final Properties values = new Properties();

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream in) {
        if (in == null) return;
        try {
            values.load(in);
            in.close();
        } catch (IOException e) {
            System.out.println("[Laya] config.ini not read: " + e);
        }
    }
}
