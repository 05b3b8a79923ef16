/*
 * Serializable holder for one reminder-time choice: an id, a display title and subtitle, a type
 * string from RemindTimeType, and a value in minutes. Only subTitle and value can change after
 * construction, which is how RemindTimeGen fills in the custom entry.
 */
package com.nd.sdp.live.impl.mapply.adapter;

import android.text.TextUtils;

import java.io.Serializable;

public class ApplyRemindTimeData implements Serializable{
    private String type ;
    private long id, value;
    private String title, subTitle;


    /**
     * The value arrives as an int and is widened to long, while setValue accepts the full long
     * range.
     */
    public ApplyRemindTimeData(int id, String title, String subTitle, String type, int value) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.value = value;
        this.type = type;
    }

    public long getId() {
        return id;
    }
    public long getValue() {
        return value;
    }
    public String getTitle() {
        // A null or empty title reads back as an empty string, so callers need no null check;
        // getSubTitle does the same.
        return TextUtils.isEmpty(title) ? "" : title;
    }
    public String getSubTitle() { return TextUtils.isEmpty(subTitle) ? "" : subTitle;}
    public String getType(){return type;}

    public void setSubTitle(String subTitle) { this.subTitle = subTitle;}
    public void setValue(long value) { this.value = value;}

    public enum RemindTimeType{
        NORMAL("NORMAL"),
        CUSTOM("CUSTOM"),
        NONE("NONE");
        private String type ;
        RemindTimeType(String type) {
            this.type = type;
        }

        /**
         * Returns the string stored in the constant, which here matches its name; callers compare
         * stored types against these strings.
         */
        public String getValue() { return type;}
    }
}
