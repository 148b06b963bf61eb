/*
 * Gson-mapped account data: a token, names, tel, a head image, an integer type and isRealNameAuth,
 * the identity card number and its image values, and qq and wechat fields with their own nick
 * names and head images. Some JSON keys differ from the field names, such as realname, headimg and
 * isRealNameAuth, so keep the SerializedName values when renaming fields.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("token")
    public String token;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("realname")
    public String realName;
    @SerializedName("tel")
    public String tel;
    @SerializedName("headimg")
    public String headImg;
    @SerializedName("type")
    public int type;
    @SerializedName("qq")
    public String qq;
    @SerializedName("wechat")
    public String wechat;
    @SerializedName("isRealNameAuth")
    public int realNameAuth;
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("frontImg")
    public String frontImg;
    @SerializedName("backImg")
    public String backImg;
    @SerializedName("qqNickName")
    public String qqNickName;
    @SerializedName("qqHeadImg")
    public String qqHeadImg;
    @SerializedName("wechatNickName")
    public String wechatNickName;
    @SerializedName("wechatHeadImg")
    public String wechatHeadImg;
}
