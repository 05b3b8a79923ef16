/*
 * Models a JSON response whose "result" object takes one of several shapes, picked by its "type"
 * field. Jackson reads "type" to choose a subclass of Dynamic: "TASK" gives an array under
 * "tasks", "TOPIC" one object under "topic", "STATICS" an array under "statics", and a missing or
 * unrecognised value falls back to DynamicDefault, which has no data. Callers reach the payload
 * through Dynamic's typed getters, each of which checks the stored type string before casting the
 * subclass's data object, so asking for the wrong kind returns null. Task also turns its reward
 * list into one display string.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.nd.sdp.imapp.fix.Hack;

public class DynamicInfo {
    /**
     * Stays null when the response has no "result" key, which is why getDynamic is marked
     * nullable.
     */
    @JsonProperty("result")
    private Dynamic dynamic;

    public DynamicInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public Dynamic getDynamic() {
        return this.dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * visible = true passes "type" on to the type field after it has picked the subclass, so the
     * typed getters compare against the same string that chose the class.
     */
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.PROPERTY,
            property = "type",
            visible = true,
            defaultImpl = DynamicDefault.class)
    @JsonSubTypes({@JsonSubTypes.Type(name = "TASK", value = DynamicInfo.DynamicTask.class), @JsonSubTypes.Type(name = "TOPIC", value = DynamicInfo.DynamicTopic.class), @JsonSubTypes.Type(name = "STATICS", value = DynamicInfo.DynamicStatis.class)})
    public abstract static class Dynamic {
        public static final String TYPE_TASK = "TASK";
        public static final String TYPE_TOPIC = "TOPIC";
        public static final String TYPE_STATIS = "STATICS";
        @JsonProperty("type")
        private String type = "";

        public Dynamic() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Each subclass returns its own JSON field here, and DynamicDefault returns null, so the
        // typed getters below can cast without knowing the concrete class.
        protected abstract Object getDataObject();

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Nullable
        public DynamicInfo.Task[] getTasks() {
            // The cast holds because Jackson sets the type string and the subclass from one value;
            // giving an instance a type of "TASK" through setType when it is not a DynamicTask
            // would make this cast throw.
            return "TASK".equals(this.type) ? (DynamicInfo.Task[]) this.getDataObject() : null;
        }

        @Nullable
        public DynamicInfo.Topic getTopic() {
            return "TOPIC".equals(this.type) ? (DynamicInfo.Topic) this.getDataObject() : null;
        }

        @Nullable
        public DynamicInfo.Statis[] getStatis() {
            return "STATICS".equals(this.type) ? (DynamicInfo.Statis[]) this.getDataObject() : null;
        }
    }

    /**
     * Private, with a private constructor, so instances come only from Jackson's reflective
     * creation when "type" is "TASK".
     */
    private static class DynamicTask extends Dynamic {
        /**
         * Null when the JSON has no "tasks" key, and getTasks then returns null even though the
         * type matched.
         */
        @JsonProperty("tasks")
        private DynamicInfo.Task[] dataObject;

        private DynamicTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DynamicInfo.Task[] getDataObject() {
            return this.dataObject;
        }

        public void setDataObject(DynamicInfo.Task[] dataObject) {
            this.dataObject = dataObject;
        }
    }

    private static class DynamicTopic extends Dynamic {
        @JsonProperty("topic")
        private DynamicInfo.Topic dataObject;

        private DynamicTopic() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DynamicInfo.Topic getDataObject() {
            return this.dataObject;
        }

        public void setDataObject(DynamicInfo.Topic dataObject) {
            this.dataObject = dataObject;
        }
    }

    private static class DynamicStatis extends Dynamic {
        @JsonProperty("statics")
        private DynamicInfo.Statis[] dataObject;

        private DynamicStatis() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DynamicInfo.Statis[] getDataObject() {
            return this.dataObject;
        }

        public void setDataObject(DynamicInfo.Statis[] dataObject) {
            this.dataObject = dataObject;
        }
    }

    /**
     * Public so Jackson can use it as the fallback; it carries only the type string.
     */
    public static class DynamicDefault extends DynamicInfo.Dynamic {
        public DynamicDefault() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Object getDataObject() {
            return null;
        }
    }

    /**
     * String fields start empty so absent JSON keys read as "" rather than null, but rewards stays
     * null when "reward_items" is missing.
     */
    public static class Task {
        @JsonProperty("desc")
        private String desc = "";
        @JsonProperty("task_name")
        private String name = "";
        @JsonProperty("type")
        private String type = "";
        @JsonProperty("link")
        private String link = "";
        @JsonProperty("task_code")
        private String code = "";
        @JsonProperty("reward_items")
        private DynamicInfo.Reward[] rewards;

        public Task() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each reward with a non-empty name adds a space, "+", its number and its name, and the
         * leading space is cut at the end. Example: rewards (10, "coin"), (5, ""), (2, "gem")
         * build " +10coin +2gem" and return "+10coin +2gem"; the middle one is skipped.
         */
        public CharSequence getRewardText() {
            StringBuilder rewardText = new StringBuilder();
            // A null or empty array leaves the builder empty, so the method returns "".
            if (this.rewards != null && this.rewards.length > 0) {
                DynamicInfo.Reward[] rewardArray = this.rewards;
                int count = rewardArray.length;

                for (int i = 0; i < count; ++i) {
                    DynamicInfo.Reward reward = rewardArray[i];
                    if (!TextUtils.isEmpty(reward.getRewardName())) {
                        // The number is appended as the raw JSON text, with no parsing and no
                        // check for emptiness.
                        rewardText.append(' ').append("+").append(reward.getRewardNum()).append(reward.getRewardName());
                    }
                }
            }

            // Drop the leading separator space
            return rewardText.length() > 0 ? rewardText.substring(1) : "";
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Nullable
        public DynamicInfo.Reward[] getRewards() {
            return this.rewards;
        }

        public void setRewards(DynamicInfo.Reward[] rewards) {
            this.rewards = rewards;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return this.link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class Reward {
        @JsonProperty("icon")
        private String icon = "";
        @JsonProperty("num")
        private String strNum = "";
        @JsonProperty("name")
        private String strName = "";

        public Reward() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Package-private and without setters, so these values come only from JSON.
         */
        String getRewardNum() {
            return this.strNum;
        }

        String getRewardName() {
            return this.strName;
        }
    }

    /**
     * Holds one topic's picture and text; "pic" is read into pic1.
     */
    public static class Topic {
        @JsonProperty("pic")
        private String pic1 = "";
        @JsonProperty("text")
        private String text = "";

        public Topic() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getPic1() {
            return this.pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds one statistic; its value is kept as text under "number", with the unit in its own
     * field.
     */
    public static class Statis {
        @JsonProperty("title")
        private String title = "";
        @JsonProperty("number")
        private String stat = "";
        @JsonProperty("icon")
        private String icon = "";
        @JsonProperty("link")
        private String link = "";
        @JsonProperty("unit")
        private String unit = "";

        public Statis() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStat() {
            return this.stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return this.link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getUnit() {
            return this.unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
