/*
 * Plain data holder for one game log report: the static int constants are the values stored in
 * logType, and the public fields hold the role, server, guild and timestamp details that go with
 * it. The constructor fills only the core server, role and time fields; the others stay null until
 * they are assigned directly.
 */
package com.example.wmframwork.bean;

public class WMLogTypeData {
    /*
     * 创建角色
     * */
    public static int CREATE_ROLE = 2;
    /*
     * 玩家进入游戏
     * */
    public static int ENTER_GAME = 3;
    /*
     * 玩家角色升级
     * */
    public static int LEVEL_UP = 4;
    /*
     * 玩家退出游戏
     * */
    public static int EXIT = 5;
    /*
     * 玩家登录时 心跳上报
     * */
    public static int HEART = 7;
    /*
     * 玩家切换地图
     * */
    public static int ENTER_MAP = 6;
    public String guildName;//公会名字
    public int logType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vip;
    public String balance;
    public String power;
    public String roleCreateTime; //角色创建时间（获取角色时间戳即可）
    public String roleLevelUpTime;//时间戳
    public String roleEnterTime;//时间戳
    public String guildId;
    public String extraData;
    public String subType;
    public String zoneId;
    public String zoneName;
    public String data;
    public String uid;


    /**
     * Assigns the constructor arguments to their fields one for one; guildName, vip, power,
     * guildId, extraData, subType, zoneId, zoneName, data and uid are not touched here and stay
     * null.
     */
    public WMLogTypeData(String serverId, String serverName, String roleid, String roleName, String roleLevel
            , String balance, String roleCreate, String roleLevelUp, String roleEnter
            , int wmLogType){

        this.serverId = serverId;
        this.serverName= serverName;
        this.roleId= roleid;
        this.roleName=roleName;
        this.roleLevel= roleLevel;
        this.balance = balance;
        this.roleCreateTime=roleCreate;
        this.roleLevelUpTime = roleLevelUp;
        this.roleEnterTime=roleEnter;
        this.logType = wmLogType;
    }
}
