/*
 * Mutable user record with an id, an optional raw id, a token and raw data, all starting as empty
 * strings, plus a fixed version "1.1". It serializes to JSON with the keys version, userid,
 * userrawid, token and rawData.
 */
package com.seldenix.base;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String version = "1.1";
    private String userId = "";

    private String userRawId = "";

    private String token = "";
    private String rawData = "";

    public UserInfo() {
    }


    public String getVersion() {
        return version;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRawId(){

        // An unset raw id falls back to the user id.
        if(userRawId.isEmpty()){
            // 未设置原始id时直接用用户id
            return userId;
        }

        return userRawId;
    }

    public String getToken() {
        return token;
    }

    public String getRawData() {
        return rawData;
    }


    public void setUserId(String id){
        this.userId = id;
    }
    public void setUserRawId(String rawId){
        this.userRawId = rawId;
    }
    public void setToken(String token){
        this.token = token;
    }
    public void setRawData(String data){
        this.rawData = data;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }


    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("userid", userId);
            // Uses the getter, so userrawid repeats userid when no raw id is set. For example,
            // userId "42" with no raw id writes "42" twice.
            json.put("userrawid", getUserRawId());
            json.put("token", token);
            json.put("rawData", rawData);

        } catch (JSONException e) {
            // A failed put is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }
}
