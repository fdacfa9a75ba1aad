/*
 * A mutable bean of eight string fields. Each getter and setter stores or returns its value
 * unchanged. Every field is null until its setter is called, so a getter read too early returns
 * null.
 */
package com.brirovo.trade.entity;

/**
 * 账号信息, 由插件的 initUserInfo 填写后交给H5页面
 */
public class UserInfoEtity {

    private String userId;
    private String deviceId;
    private String appVer;
    private String osVer;
    private String appName;
    private String ip;
    private String channelNo;
    private String phone;

    public String getUserId() {
        return userId;
    }

    /**
     * None of the setters checks its argument, so null or empty strings are stored as given. A
     * later call simply overwrites the earlier value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
