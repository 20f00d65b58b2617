package account.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanrenia.welfaresdk.data.BaseData;

import java.lang.reflect.Type;

/**
 * Registered for the payload type: reads the envelope {status, code, msg, encrypt, data} into a BaseData
 * and parses data into the payload type with a separate plain Gson (going back through the context
 * would re-enter this adapter). A String payload gets a primitive's text or an object's/array's JSON text.
 */
public class BaseDataTypeAdapter implements JsonDeserializer<BaseData> {

    @Override
    public BaseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the response is not a JSON object, so
        // only object envelopes can be read.
        JsonObject object = json.getAsJsonObject();
        BaseData baseData = new BaseData();
        if (has(object, "status")) {
            baseData.setStatus(object.get("status").getAsInt());
        }
        if (has(object, "code")) {
            baseData.setCode(object.get("code").getAsString());
        }
        if (has(object, "msg")) {
            baseData.setMsg(object.get("msg").getAsString());
        }
        if (has(object, "encrypt")) {
            baseData.setEncrypt(object.get("encrypt").getAsString());
        }
        if (has(object, "data")) {
            JsonElement data = object.get("data");
            if (typeOfT == String.class) {
                // Example: data "abc" is stored as abc without quotes, and data {"a":1} is stored
                // as the text {"a":1}.
                baseData.setData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            } else {
                baseData.setData(new Gson().fromJson(data, typeOfT));
            }
        }
        return baseData;
    }

    /**
     * A key counts only when it is present and not JSON null, so a null field leaves the BaseData
     * default in place.
     */
    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }
}
