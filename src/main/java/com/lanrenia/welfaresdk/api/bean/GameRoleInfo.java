/*
 * Carries a game role's server, identity, progress and recharge data as a serializable bean that
 * callers fill through the setters and read back through the getters or toString. currentFlag
 * marks the reporting stage, using the CREATE, UPGRADE and START constants. Most text fields start
 * as empty strings, but serverStartTime, gameRolePower, gameBalance and partyName start as null.
 * The class also holds a shared Bootstrap instance, which the static Test method runs.
 */
package com.lanrenia.welfaresdk.api.bean;

import sdk.boot.Bootstrap;

import java.io.Serializable;

/**
 * 游戏角色信息
 */
public class GameRoleInfo implements Serializable{


    /**
     * Values for currentFlag. The field itself defaults to 0, which matches none of them until
     * setCurrentFlag is called.
     */
    public static final int CREATE = 1;
    public static final int UPGRADE = 2;
    public static final int START = 3;

    /**
     * Static, so it is created when the class loads and is left out of Java serialization of role
     * objects.
     */
    public static Bootstrap helper = Bootstrap.getInstance();

    public int currentFlag;//当前进度 1创建角色 2等级升级 3启动游戏

    public String serverID = "";//区服ID
    public String serverName="";//区服名称
    /**
     * Times are kept as strings in milliseconds, so no parsing or range check happens here, and a
     * value like "12345" is stored as given.
     */
    public String serverStartTime;//服务器开服时间 单位毫秒
    public String gameRoleName="";//  角色名称,游戏内角色名称
    public String gameRoleID ="";//  角色ID
    /**
     * Defaults to an empty string, unlike serverStartTime, so an unset creation time reads as ""
     * and not null.
     */
    public String createRoleTime = ""; //角色创建时间 单位毫秒

    public String gameRolePower;//角色战斗力
    public String roleCumulativeLoginDays="";// 角色累计登录天数
    public String roleLastLoginTime="";//    角色最后一次登录时间 单位毫秒
    /**
     * Recharge amount is kept as text, so callers choose its format.
     */
    public String roleAccumulatesRecharge="";//角色累计充值金额
    public String roleRechargeDay="";//角色首次充值时间 单位毫秒
    public int gameRoleLevel=0;//  角色等级
    public int vipLevel;//        当前vip等级
    public String gameBalance;//     当前角色的游戏币余额
    public String partyName;// 角色所属的公会或帮派
    /**
     * A string level kept apart from the int gameRoleLevel. Setting one does not change the other,
     * so a role can have gameRoleLevel 5 while reportLevel is still "0".
     */
    public String reportLevel = "0";// 上报上来的等级

    /**
     * Only delegates to the shared Bootstrap instance's run method.
     */
    public static void Test(){
        helper.run();
    }

    public String getReportLevel() {
        return reportLevel;
    }

    /**
     * 上报上来的等级
     */
    public void setReportLevel(String reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getCurrentFlag() {
        return currentFlag;
    }

    /**
     *  1 创建角色 2 等级升级 3 启动游戏
     */
    public void setCurrentFlag(int currentFlag) {
        // Accepts any int, and nothing limits it to 1, 2 or 3.
        this.currentFlag = currentFlag;
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * 区服id
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    /**
     * 服务器开服时间 单位毫秒
     */
    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    /**
     * 角色名称 游戏内角色名称
     */
    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    /**
     * 角色ID
     */
    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    /**
     * 角色创建时间 单位毫秒
     */
    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    /**
     * 角色战斗力
     */
    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getRoleCumulativeLoginDays() {
        return roleCumulativeLoginDays;
    }

    /**
     * 角色累计登录天数
     */
    public void setRoleCumulativeLoginDays(String roleCumulativeLoginDays) {
        this.roleCumulativeLoginDays = roleCumulativeLoginDays;
    }

    public String getRoleLastLoginTime() {
        return roleLastLoginTime;
    }

    /**
     * 角色最后一次登录时间 单位毫秒
     */
    public void setRoleLastLoginTime(String roleLastLoginTime) {
        this.roleLastLoginTime = roleLastLoginTime;
    }

    public String getRoleAccumulatesRecharge() {
        return roleAccumulatesRecharge;
    }

    /**
     * 角色累计充值金额
     */
    public void setRoleAccumulatesRecharge(String roleAccumulatesRecharge) {
        this.roleAccumulatesRecharge = roleAccumulatesRecharge;
    }

    public String getRoleRechargeDay() {
        return roleRechargeDay;
    }

    /**
     * 角色首次充值时间 单位毫秒
     */
    public void setRoleRechargeDay(String roleRechargeDay) {
        this.roleRechargeDay = roleRechargeDay;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    /**
     * 角色等级
     */
    public void setGameRoleLevel(int gameRoleLevel) {
        // No bounds check, so zero or negative levels are stored as given.
        this.gameRoleLevel = gameRoleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * 当前vip等级
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    /**
     * 当前角色的游戏币余额
     */
    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * 角色所属的公会或帮派
     */
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, so a fresh object
        // prints e.g. currentFlag=0, serverID='', serverStartTime='null', gameRoleLevel=0.
        // reportLevel is not included.
        final StringBuilder sb = new StringBuilder("GameRoleInfo{");
        sb.append("currentFlag=").append(currentFlag);
        sb.append(", serverID='").append(serverID).append('\'');
        sb.append(", serverName='").append(serverName).append('\'');
        sb.append(", serverStartTime='").append(serverStartTime).append('\'');
        sb.append(", gameRoleName='").append(gameRoleName).append('\'');
        sb.append(", gameRoleID='").append(gameRoleID).append('\'');
        sb.append(", createRoleTime='").append(createRoleTime).append('\'');
        sb.append(", gameRolePower='").append(gameRolePower).append('\'');
        sb.append(", roleCumulativeLoginDays='").append(roleCumulativeLoginDays).append('\'');
        sb.append(", roleLastLoginTime='").append(roleLastLoginTime).append('\'');
        sb.append(", roleAccumulatesRecharge='").append(roleAccumulatesRecharge).append('\'');
        sb.append(", roleRechargeDay='").append(roleRechargeDay).append('\'');
        sb.append(", gameRoleLevel=").append(gameRoleLevel);
        sb.append(", vipLevel=").append(vipLevel);
        sb.append(", gameBalance='").append(gameBalance).append('\'');
        sb.append(", partyName='").append(partyName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
