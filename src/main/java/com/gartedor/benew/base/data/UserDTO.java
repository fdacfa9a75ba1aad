/*
 * Serializable user profile passed between screens. It holds login credentials and tokens, profile
 * and location strings, the device id, an account code, an IPO subscription flag, and the user's
 * A/B test settings.
 */
package com.gartedor.benew.base.data;

import java.io.Serializable;

public class UserDTO implements Serializable {
    public String mobile;
    public String smsCode;
    public String accessToken;

    public String unionId;
    public String openId;
    public String nickname;
    public String benewId;
    public String sex;
    public String refreshTokenDate;
    public String country;
    public String city;
    public String headimgurl;
    public String benewToken;
    public String refreshToken;
    public String province;
    public String wm;

    /**
     * 获取到的deviceId
     */
    public String deviceid;
    public String cuacctCode;    // 财富用户编码
    public boolean subscribeIPO;  // 是否定阅新股


    public ABTestDTO abTestDTO;

}
