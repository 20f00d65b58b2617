package com.lanrenia.welfaresdk.data.bean;

/**
 * Base of success payloads; RequestTask copies the envelope's msg into it.
 */
public class BaseSuccessBean {
    /**
     * Stays null unless the payload or the envelope copy sets it.
     */
    public String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
