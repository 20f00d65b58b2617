package com.lanrenia.welfaresdk.utils.base64;

/**
 * Common super-interface of the encoders.
 */
public interface Encoder {
}
