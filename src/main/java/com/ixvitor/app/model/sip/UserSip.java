/*
 * A plain entity that UserSipDao stores in USER_SIP, with each field as one text column in
 * declaration order. readEntity uses the empty constructor and then fills every field through the
 * setters.
 */
package com.ixvitor.app.model.sip;

/**
 * The logged-in live-stream account; one row, keyed by the user name the server gives.
 */
public class UserSip {
    /**
     * The primary key: hasKey reports a key only when this is non-null, and updateKeyAfterInsert
     * returns it as the entity's key.
     */
    private String userName;
    private String psw;
    private String nickName;
    private String email;
    private String token;

    public UserSip(String userName, String psw, String nickName, String email, String token) {
        this.userName = userName;
        this.psw = psw;
        this.nickName = nickName;
        this.email = email;
        this.token = token;
    }

    public UserSip() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
