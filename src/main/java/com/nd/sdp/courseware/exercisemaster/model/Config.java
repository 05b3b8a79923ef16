/*
 * Player settings that Jackson maps under the JSON names in each annotation. Two fields have
 * defaults: isMobile starts true, and lang takes EnvironmentUtils.getLanguage() once when each
 * instance is created, so a later language change does not show in an existing Config.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;

public class Config {

    /**
     * 是否移动端
     */
    @JsonProperty("isMobile")
    public boolean isMobile = true;
    /**
     * 习题的屏幕显示方向
     */
    @JsonProperty("orientation")
    public String orientation;
    /**
     * 字体大小
     */
    @JsonProperty("fontSize")
    public FontSize fontSize;

    /**
     * 播放器代号
     */
    @JsonProperty("playerCode")
    public String playerCode;

    /**
     * 语言
     */
    @JsonProperty("lang")
    public String lang = EnvironmentUtils.getLanguage();

    /**
     * 题目复制数据（JSON，如应用代号）
     */
    @JsonProperty("duplicateData")
    public String duplicateData;

}
