/*
 * Represents one resource hit from a global search, bound from JSON by Jackson, with a nested
 * Resource4GlobalExtra for type-specific attributes. Besides plain accessors, it turns the
 * resource's type key into a localized label. getTypeName() picks resourceType when it is present
 * and type otherwise. getTypeName(String) then looks that key up in a fixed switch and reads the
 * matching string resource from the application context. getUserCount replaces a missing count
 * with 0, while the other boxed fields return null unchanged.
 */
package com.nd.hy.ele.android.search.module;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class Resource4GlobalVo {

    /**
     * Boxed, so an absent user_count stays null; getUserCount turns that into 0.
     */
    @JsonProperty("user_count")
    private Integer userCount;

    /**
     * Separate from the cover field below; the two keys are bound independently, and neither
     * getter falls back to the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("create_time")
    private String createTime;
    /**
     * A list of group names; it is null when the key is absent, not an empty list.
     */
    @JsonProperty("group_name")
    private List<String> groupName;
    @JsonProperty("description")
    private String description;
    /**
     * Fallback type key, used by getTypeName() only when resourceType is null.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("title")
    private String title;
    /**
     * Items are bound as CatalogContentsItem objects; the list is null when the key is missing.
     */
    @JsonProperty("catalog_contents")
    private List<CatalogContentsItem> catalogContents;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("project_id")
    private Integer projectId;
    @JsonProperty("create_user_display")
    private String createUserDisplay;
    /**
     * Nested attributes parsed into Resource4GlobalExtra, whose getBizData parses a further JSON
     * string on demand.
     */
    @JsonProperty("extra")
    private Resource4GlobalExtra extra;
    @JsonProperty("create_user")
    private Long createUser;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * Raw status code, returned as stored; this class gives it no meaning.
     */
    @JsonProperty("time_status")
    private Integer timeStatus;
    /**
     * Preferred key for getTypeName(); when it is present, type is ignored for the label.
     */
    @JsonProperty("resource_type")
    private String resourceType;


    public Integer getUserCount() {
        // Returns 0 for a null count, so callers can unbox the Integer without a null check.
        return userCount!=null?userCount:0;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getCoverUrl() {
        return coverUrl;

    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getGroupName() {
        return groupName;
    }

    public void setGroupName(List<String> groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CatalogContentsItem> getCatalogContents() {
        return catalogContents;
    }

    public void setCatalogContents(List<CatalogContentsItem> catalogContents) {
        this.catalogContents = catalogContents;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getCreateUserDisplay() {
        return createUserDisplay;
    }

    public void setCreateUserDisplay(String createUserDisplay) {
        this.createUserDisplay = createUserDisplay;
    }

    public Resource4GlobalExtra getExtra() {
        return extra;
    }

    public void setExtra(Resource4GlobalExtra extra) {
        this.extra = extra;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getTypeName() {
        // If both resourceType and type are null, the switch in getTypeName(String) receives null
        // and throws NullPointerException. Example: resourceType null and type "plan" gives the
        // plan label.
        return getTypeName(getResourceType()!=null?getResourceType():type);
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }


    // Maps a resource type key to its localized display name; unknown keys give ""
    public String getTypeName(String resType) {
        // Starts empty, so a key that matches no case leaves the result as an empty string.
        String typeName = "";
        // Uses the application-wide context from AppContextUtil, so no Context has to be passed
        // in; each case reads its localized string through it.
        Context context = AppContextUtil.getContext();
        // A String switch matches with equals, so keys must match exactly, including case: "qa"
        // yields the qa label, while "QA" or "video" falls through to default.
        switch (resType) {
            case "note":
                typeName = context.getString(R.string.ele_mysearch_unit_type_note);
                break;
            case "open-course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_open_course);
                break;
            // open-course and opencourse_2 are separate keys, each with its own label.
            case "opencourse_2":
                typeName = context.getString(R.string.ele_mysearch_unit_type_opencourse_2);
                break;
            // Several exam variants (competition, barrier, ability_exam and others further down)
            // each map to their own exam label.
            case "competition":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_competition);
                break;
            case "barrier":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_barrier);
                break;
            case "ability_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_ability);
                break;
            case "lecturer":
                typeName = context.getString(R.string.ele_mysearch_unit_type_lecturer);
                break;
            // lecturer_new has its own label, distinct from lecturer.
            case "lecturer_new":
                typeName = context.getString(R.string.ele_mysearch_unit_type_lecturer_2);
                break;
            case "plan":
                typeName = context.getString(R.string.ele_mysearch_unit_type_plan);
                break;
            case "qa":
                typeName = context.getString(R.string.ele_mysearch_unit_type_qa);
                break;
            case "all":
                typeName = context.getString(R.string.ele_mysearch_unit_type_all);
                break;
            case "standard_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_standard);
                break;
            case "offline_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_offline);
                break;
            case "custom_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_custom);
                break;
            case "auxo-train":
                typeName = context.getString(R.string.ele_mysearch_unit_type_train);
                break;
            case "famous_teacher":
                typeName = context.getString(R.string.ele_mysearch_unit_type_famous_teacher);
                break;
            case "famous_school":
                typeName = context.getString(R.string.ele_mysearch_unit_type_famous_school);
                break;
            case "e-certificate":
                typeName = context.getString(R.string.ele_mysearch_unit_type_certificate);
                break;
            case "pk":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_pk);
                break;
            case "design_methodlogy_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_design_methodlogy);
                break;
            case "design_methodlogy_exercise":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_design_methodlogy_exercise);
                break;
            case "app_new":
                typeName = context.getString(R.string.ele_mysearch_unit_type_app_new);
                break;
            case "business_course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_business_course);
                break;
            case "level_game":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_level_game);
                break;
            case "teaching_course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_teaching_course);
                break;
            case "offline_course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_offline_course);
                break;
            case "exercise_course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exercise_course);
                break;
            case "live_course":
                typeName = context.getString(R.string.ele_mysearch_unit_type_live_course);
                break;
            case "online_exam":
                typeName = context.getString(R.string.ele_mysearch_unit_type_exam_online_exam);
                break;
            case "questionnaire":
                typeName = context.getString(R.string.ele_mysearch_unit_type_questionnaire);
                break;
            default:
                typeName = "";
        }

        return typeName;
    }

    public Integer getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }
}
