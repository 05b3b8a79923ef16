/*
 * Body of the broadcast edit PATCH. The JsonProperty fields are sent under snake_case keys, while
 * banner_local_path stays on the client. The password setter stores an MD5 result instead of the
 * value passed in, so the getter and setter for password are not symmetric.
 */
package com.nd.sdp.livepush.core.liveinfo.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.coder.MD5;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 更新直播基本信息请求对象
 */

public class EditBroadcastInfoReq extends MarsNetEntity{

    @JsonProperty("name")
    private String	name;

    /**
     * Long fields cannot be null, so any that are never set keep 0. String fields that are never
     * set stay null.
     */
    @JsonProperty("catalog_id")
    private long	catalog_id;

    @JsonProperty("presenter")
    private String	presenter;

    @JsonProperty("summary")
    private String	summary;

    @JsonProperty("banner_id")
    private String	banner_id;

    @JsonProperty("if_guest")
    private long	if_guest;

    @JsonProperty("if_video")
    private long	if_video;

    /**
     * When filled through setPassword, this holds the hash produced there and not the text the
     * caller passed.
     */
    @JsonProperty("password")
    private String	password;

    @JsonProperty("login_type")
    private long	login_type;

    //以下字段不会带到服务器。
    @JsonIgnore
    private String  banner_local_path;//本地上传文件路径

    public EditBroadcastInfoReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPassword() {
        return password;
    }

    /**
     * Hashes before storing and treats null as empty input. getPassword therefore returns the
     * hash, and feeding that value back into setPassword would hash it a second time.
     */
    public void setPassword(String password) {
        this.password =  MD5.getMD5Str32(null == password ? "".getBytes() : password.getBytes());
    }

    public long getLogin_type() {
        return login_type;
    }

    public void setLogin_type(long login_type) {
        this.login_type = login_type;
    }

    public String getName() {
        return name;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getSummary() {
        return summary;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public long getIf_guest() {
        return if_guest;
    }

    public long getIf_video() {
        return if_video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setIf_guest(long if_guest) {
        this.if_guest = if_guest;
    }

    public void setIf_video(long if_video) {
        this.if_video = if_video;
    }

    /**
     * JsonIgnore on the field keeps this path out of the request body; it is only read back
     * locally through getBanner_local_path.
     */
    public void setBanner_local_path(String banner_local_path) {
        this.banner_local_path = banner_local_path;
    }

    public String getBanner_local_path() {
        return banner_local_path;
    }
    
}
