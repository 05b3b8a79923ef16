/*
 * Binds a replay record and flattens its nested data for callers. Getters that go through mask
 * return the mask's value, or a default ("" for strings, 0 for duration) when mask is null.
 * getReplayPath takes the url from the first address. getBannerPath turns the mask's banner_url
 * into a download URL through CsManager. Only replay_id has a setter, so every other value comes
 * from Jackson binding.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.smartcan.content.CsManager;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class Replay extends MarsNetEntity{

    @JsonProperty("source_id")
    private String source_id;

    @JsonProperty("replay_id")
    private String replay_id;

    @JsonProperty("object_id")
    private String object_id;

    @JsonProperty("view_count")
    private long view_count;

    @JsonProperty("gid")
    private String gid;

    @JsonProperty("app_id")
    private String app_id;

    /**
     * Nested display data; when the mask key is absent, every mask-based getter below falls back
     * to its default.
     */
    @JsonProperty("mask")
    private MaskBean mask;

    @JsonProperty("oss")
    private String oss;

    @JsonProperty("addresses")
    private List<RePlayAddress> addresses;

    public Replay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives the same result as getName. A present mask without a name key still returns null, not
     * "".
     */
    public String getReplayName(){
        if(mask != null){
            return mask.getName();
        }
        return "";
    }

    /**
     * Only the first address is used; with two entries, the second url is never returned. It
     * returns "" for a null or empty list, but null if the first entry has no url.
     */
    public String getReplayPath(){
        if(addresses!=null &&addresses.size()>0){
            return addresses.get(0).getUrl();
        }
        return "";
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getGid() {
        return gid;
    }

    public String getOss() {
        return oss;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getPresenter(){
        if(mask != null){
            return mask.getPresenter();
        }
        return "";
    }
    public long getView_count() {
        return view_count;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list show up in this object.
     */
    public List<RePlayAddress> getAddresses() {
        return addresses;
    }

    /**
     * 0 comes back both when mask is absent and when the duration key is absent, so callers can't
     * tell these cases apart.
     */
    public long getDuration(){
        if(mask != null){
            return mask.getDuration();
        }
        return 0;
    }
    public String getRecordTime(){
        if(mask != null){
            return mask.getRec_time();
        }
        return "";
    }

    public String getName(){
        if(mask != null){
            return mask.getName();
        }
        return "";
    }

    /**
     * The raw banner_url is converted to a download URL by CsManager.getDownCsUrlByRangeDen;
     * without a mask the call is skipped and "" is returned.
     */
    public String getBannerPath(){
        if(mask != null){
            return CsManager.getDownCsUrlByRangeDen(mask.getBanner_url());
        }
        return "";
    }
    /**
     * Filled only by Jackson from the mask object and read through the Replay getters; it has no
     * setters.
     */
    @Keep
    public static class MaskBean extends MarsNetEntity{

        @JsonProperty("presenter")
        private String presenter;

        @JsonProperty("duration")
        private long duration;

        @JsonProperty("banner_url")
        private String banner_url;

        @JsonProperty("name")
        private String name;

        /**
         * Kept as a string and returned unparsed by getRecordTime.
         */
        @JsonProperty("rec_time")
        private String rec_time;

        public MaskBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getName() {
            return name;
        }

        public String getPresenter() {
            return presenter;
        }

        public long getDuration() {
            return duration;
        }

        public String getRec_time() {
            return rec_time;
        }
    }

}
