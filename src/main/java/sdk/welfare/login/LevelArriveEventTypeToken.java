/*
 * Gson type token that lets initAdjust parse a JSON string into a list of LevelArriveEvent.
 */
package sdk.welfare.login;

import com.lantero.adjust.data.AdjustConf;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LevelArriveEventTypeToken extends TypeToken<List<AdjustConf.LevelArriveEvent>> {
}
