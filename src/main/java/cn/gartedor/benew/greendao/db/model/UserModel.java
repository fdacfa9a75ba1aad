package cn.gartedor.benew.greendao.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户（整个应用只保存一行，id固定为AcountUtil.USER_MODEL_ID）
 */
@Entity
public class UserModel {
    @Id
    private Long id;
    private String accessToken;
    private String benewId;
    private String benewToken;
    private String city;
    private String country;
    private String headimgurl;
    private String mobile;
    private String nickname;
    private String openId;
    private String province;
    private String refreshToken;
    private String refreshTokenDate;
    private String sex;
    private String smsCode;
    private String unionId;
    private String wm;
    private String cuacctCode;
    private String abTestUserType;
    private boolean subscribeIPO;

    @Generated
    public UserModel(Long id,
            String accessToken,
            String benewId,
            String benewToken,
            String city,
            String country,
            String headimgurl,
            String mobile,
            String nickname,
            String openId,
            String province,
            String refreshToken,
            String refreshTokenDate,
            String sex,
            String smsCode,
            String unionId,
            String wm,
            String cuacctCode,
            String abTestUserType,
            boolean subscribeIPO) {
        this.id = id;
        this.accessToken = accessToken;
        this.benewId = benewId;
        this.benewToken = benewToken;
        this.city = city;
        this.country = country;
        this.headimgurl = headimgurl;
        this.mobile = mobile;
        this.nickname = nickname;
        this.openId = openId;
        this.province = province;
        this.refreshToken = refreshToken;
        this.refreshTokenDate = refreshTokenDate;
        this.sex = sex;
        this.smsCode = smsCode;
        this.unionId = unionId;
        this.wm = wm;
        this.cuacctCode = cuacctCode;
        this.abTestUserType = abTestUserType;
        this.subscribeIPO = subscribeIPO;
    }

    @Generated
    public UserModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBenewId() {
        return this.benewId;
    }

    public void setBenewId(String benewId) {
        this.benewId = benewId;
    }

    public String getBenewToken() {
        return this.benewToken;
    }

    public void setBenewToken(String benewToken) {
        this.benewToken = benewToken;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshTokenDate() {
        return this.refreshTokenDate;
    }

    public void setRefreshTokenDate(String refreshTokenDate) {
        this.refreshTokenDate = refreshTokenDate;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getWm() {
        return this.wm;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }

    public String getCuacctCode() {
        return this.cuacctCode;
    }

    public void setCuacctCode(String cuacctCode) {
        this.cuacctCode = cuacctCode;
    }

    public String getAbTestUserType() {
        return this.abTestUserType;
    }

    public void setAbTestUserType(String abTestUserType) {
        this.abTestUserType = abTestUserType;
    }

    public boolean getSubscribeIPO() {
        return this.subscribeIPO;
    }

    public void setSubscribeIPO(boolean subscribeIPO) {
        this.subscribeIPO = subscribeIPO;
    }
}
