/*
 * Keeps the four fields of a login reply; only casId and name have getters, which
 * AppSession.updateSession reads.
 */
package com.lorvatec.qianfan.host.ob;

/**
 * The user of a login reply.
 */
public class UserInfo {

    private int casId;
    private String name;
    private String phone;
    private String email;

    public UserInfo(int casId, String name, String phone, String email) {
        this.casId = casId;
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    public int getCasId() {
        return casId;
    }

    public String getName() {
        return name;
    }
}
