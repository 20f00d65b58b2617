/*
 * Generic envelope pairing a numeric status, a text code, a message and an encryption-type label
 * with a typed payload T. Callers test isSuccess for the outcome, read getData for the payload and
 * call getParseCode when they need the code as a number.
 */
package com.lanrenia.welfaresdk.data;

import java.io.Serializable;

public class BaseData<T> implements Serializable {
    public int status; //返回的状态 1是成功 ，其他的都是失败
    public String code; //响应码
    public String msg; //message
    public String encrypt;//数据加解密类型
    public T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Converts code with Integer.parseInt, so "200" gives 200, while a null, empty or non-numeric
     * code such as "abc" lands in the catch and yields -101.
     */
    public int getParseCode() {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -101;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Looks only at status; code and msg play no part in the result.
     */
    public boolean isSuccess(){
        return status==1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "status=" + status +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", encrypt='" + encrypt + '\'' +
                '}';
    }
}
