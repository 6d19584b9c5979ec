/*
 * Mutable parameter object for a profile change; every field is a public string, and the class
 * holds no checks or logic.
 */
package com.data.api;

/**
 * The profile fields to change; ShopApi.modifyProfile sends only those that are set, and writes
 * the server's avatar id back into avatarId.
 */
public class ModifyInfo {
    public String authCode;
    public String nickName;
    public String phone;
    public String oldPassword;
    public String password;
    public String avatar;
    public String avatarId;
    public String desc;
}
