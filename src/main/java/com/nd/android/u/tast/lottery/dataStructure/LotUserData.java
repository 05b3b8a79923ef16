/*
 * Bean for a winning user: a long id, a long uid and create_dt kept as a string, each exposed
 * through a plain getter and setter.
 */
package com.nd.android.u.tast.lottery.dataStructure;

/**
 * 中奖用户
 */
public class LotUserData {
    private long id;
    private long uid;
    private String create_dt;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getCreate_dt() { return create_dt; }
    public void setCreate_dt(String create_dt) { this.create_dt = create_dt; }
}
