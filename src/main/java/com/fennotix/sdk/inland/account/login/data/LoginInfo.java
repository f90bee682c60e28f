package com.fennotix.sdk.inland.account.login.data;

/**
 * One login: the account the server returned (uid, user name, token, real-name state) and, once
 * saved, its password and phone.
 */
public class LoginInfo {

    private String uid;
    private String userName;
    private String token;
    private String password;
    private String phone;
    private boolean verified;
    private String birth;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * The name a saved account is shown by: its bound phone, if any.
     */
    public String getNickname() {
        return phone;
    }
}
