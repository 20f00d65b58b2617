package com.lanrenia.welfaresdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    /**
     * The request sign: lowercase hex of HMAC-SHA256 with the key over the entries in sorted key
     * order, joined as "k1=v1&k2=v2&..." (values via String.valueOf). The server recomputes it the same way.
     */
    public static String encrypt(String secretKey, Map<String, ?> map) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts keys, so the order of the caller's map does not matter; for example
        // {b=2, a=1} signs "a=1&b=2". A null value becomes "null".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // The mask makes negative bytes print as two digits; for example -1 gives "ff".
                // The result is 64 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Rethrown unchecked, so callers need no try block. A null secretKey also ends up
            // here.
            throw new IllegalStateException("sign failed: " + e.getMessage(), e);
        }
    }
}
