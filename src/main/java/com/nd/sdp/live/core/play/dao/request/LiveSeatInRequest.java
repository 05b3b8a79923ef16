/*
 * Builds a seat-entry request holding a password, an invite code and a plat value, which Jackson
 * writes to JSON by their snake_case keys. The setters normalize their input: a null invite code
 * becomes an empty string, and the password setter stores only the result of MD5.getMD5Str32, not
 * the text it was given. Plat has no preset value and stays null until setPlat is called.
 */
package com.nd.sdp.live.core.play.dao.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.coder.MD5;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveSeatInRequest implements Serializable {

    /**
     * password : e10adc3949ba59abbe56e057f20f883e
     * invite_code : serach_s
     */

    @JsonProperty(value = "password")
    private String password;
    @JsonProperty(value = "invite_code")
    private String invite_code;
    @JsonProperty(value = "plat")
    private String plat;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // A null password is hashed as the empty string, because calling getBytes() on null would
        // throw.
        if (password == null) {
            password = "";
        }
        this.password = MD5.getMD5Str32(password.getBytes());
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        if (invite_code == null) {
            invite_code = "";
        }
        this.invite_code = invite_code;
    }
}
