/*
 * A plain holder for one friend entry. One constructor fills all three fields; the empty one
 * leaves them to the setters.
 */
package com.ixvitor.app.model.sip;

/**
 * A friend of the live-stream account: presence status (0/1/2), user name (the key) and nickname.
 */
public class SipContract {
    private int status;
    private String username;
    /**
     * The underscored name is kept as it stands, and its getter and setter follow it as
     * getNick_name and setNick_name.
     */
    private String nick_name;

    public SipContract(int status, String username, String nick_name) {
        this.status = status;
        this.username = username;
        this.nick_name = nick_name;
    }

    public SipContract() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
