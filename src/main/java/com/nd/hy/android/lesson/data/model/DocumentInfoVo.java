/*
 * Holds one document resource as Jackson reads it from the course server and as DBFlow keeps it.
 * Because the class extends BaseModel, the same object is both the parsed answer and the stored
 * row. Unknown JSON keys are skipped, and absent keys leave fields at null, 0 or false. The nested
 * DocumentFileVo and CategoriesBean are also Serializable. Each carries a TypeConverter that turns
 * a list of files, or a categories object, into one String through ConvertUtils and back, so it
 * can sit in a single column.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.nd.hy.android.lesson.data.serializable.AttachmentVo;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * A document resource of a business course (GET /v1/business_courses/{business_course_id}/documents/{resource_id}): its pages, files, hosts, the user's position and reading rules; kept per user, course and resource (DocumentInfoVo_Adapter).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentInfoVo extends BaseModel implements Serializable {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("title")
    private String title;
    /**
     * Has no setter, so Jackson writes it straight into the annotated field. A response without
     * "type" therefore reads as 0, the plain document kind.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("show_type")
    private String showType;
    @JsonProperty("play_format")
    private String playFormat;
    @JsonProperty("page_count")
    private int pageCount;
    @JsonProperty("page_width")
    private int pageWidth;
    @JsonProperty("page_height")
    private int pageHeight;
    /**
     * Null when the server omits the key. getHosts returns this very list rather than a copy, so a
     * caller that changes it changes this object.
     */
    @JsonProperty("hosts")
    private List<String> hosts;
    /**
     * One DocumentFileVo per entry. DocumentFileVoListConverter below is what turns this list into
     * a String column and back.
     */
    @JsonProperty("files")
    private List<DocumentFileVo> files;
    @JsonProperty("attachments")
    private List<AttachmentVo> attachments;
    @JsonProperty("current_pos")
    private int currentPos;
    /**
     * Jackson ties the field to getIsSkippable and setIsSkippable because their names match the
     * field name isSkippable. The three are treated as one property under the key "skippable", not
     * as two properties.
     */
    @JsonProperty("skippable")
    private boolean isSkippable;
    @JsonProperty("skippable_pos")
    private int skippablePos;
    @JsonProperty("page_require_time")
    private int pageRequireTime;
    @JsonProperty("real_time")
    private int realTime;
    /**
     * Null when the key is absent. CategoriesBeanConverter stores it as one String value.
     */
    @JsonProperty("categories")
    private CategoriesBean categories;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The kind of document: 0 a document (PDF or images), 1 three-screen HTML5, 2 an image group, 3 SVG. */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public List<DocumentFileVo> getFiles() {
        return files;
    }

    public void setFiles(List<DocumentFileVo> files) {
        this.files = files;
    }

    public List<AttachmentVo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVo> attachments) {
        this.attachments = attachments;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public boolean getIsSkippable() {
        return isSkippable;
    }

    public void setIsSkippable(boolean isSkippable) {
        this.isSkippable = isSkippable;
    }

    public int getSkippablePos() {
        return skippablePos;
    }

    public void setSkippablePos(int skippablePos) {
        this.skippablePos = skippablePos;
    }

    public int getPageRequireTime() {
        return pageRequireTime;
    }

    public void setPageRequireTime(int pageRequireTime) {
        this.pageRequireTime = pageRequireTime;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public CategoriesBean getCategories() {
        return categories;
    }

    public void setCategories(CategoriesBean categories) {
        this.categories = categories;
    }

    /**
     * A file of a document (one per format the document server converted it to).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DocumentFileVo implements Serializable {

        /**
         * The file kind as text, unlike the int type of the outer class. DocumentFileVo has only
         * getters, so these fields are filled by Jackson through their annotations.
         */
        @JsonProperty("type")
        private String type;
        @JsonProperty("path")
        private String path;
        @JsonProperty("size")
        private long size;
        @JsonProperty("file_names")
        private List<String> fileNames;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        public List<String> getFileNames() {
            return fileNames;
        }

        /**
         * Keeps List<DocumentFileVo> in a TEXT column as its JSON.
         */
        public static class DocumentFileVoListConverter extends TypeConverter<String, List<DocumentFileVo>> {

            @Override
            public String getDBValue(List<DocumentFileVo> model) {
                return ConvertUtils.getDBValue(model);
            }

            /**
             * Java erases the list's element type, so DocumentFileVo.class is passed explicitly
             * for each element to be built as a DocumentFileVo rather than as a generic map.
             */
            @Override
            public List<DocumentFileVo> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, DocumentFileVo.class);
            }
        }
    }

    /**
     * The categories of a document.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CategoriesBean implements Serializable {

        /**
         * Keeps CategoriesBean in a TEXT column as its JSON.
         */
        public static class CategoriesBeanConverter extends TypeConverter<String, CategoriesBean> {

            @Override
            public String getDBValue(CategoriesBean model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public CategoriesBean getModelValue(String data) {
                // Reads a single object, not a list, so it uses getModelValue instead of
                // getModelListValue.
                return ConvertUtils.getModelValue(data, CategoriesBean.class);
            }
        }
    }

}
