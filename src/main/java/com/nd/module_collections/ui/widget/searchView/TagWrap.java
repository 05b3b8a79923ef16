/*
 * Value object for one search filter: either a TYPE_NORMAL tag label, optionally with its chip
 * position, or a TYPE_SPECIAL content type whose realType holds the type key.
 */
package com.nd.module_collections.ui.widget.searchView;

/**
 * 标签wrap类
 */

public class TagWrap {

    public final static int TYPE_SPECIAL = 1;
    public final static int TYPE_NORMAL = 0;
    /**
     * Stays -1, meaning no chip position, unless set by the (String, int, int) constructor or the
     * setter.
     */
    private int indexInNormalTags = -1;
    private String tag;
    private int tagType = TYPE_NORMAL;
    private String realType;

    public TagWrap(String realType) {
        this.realType = realType;
    }

    public TagWrap(String tag, int tagType) {
        this.tag = tag;
        this.tagType = tagType;
    }

    public TagWrap(String tag, int tagType, String realType) {
        this.tag = tag;
        this.tagType = tagType;
        this.realType = realType;
    }

    /**
     * Argument order differs from the (String, int, String) constructor: here the index comes
     * before the kind.
     */
    public TagWrap(String tag, int indexInNormalTags, int tagType) {
        this.tag = tag;
        this.indexInNormalTags = indexInNormalTags;
        this.tagType = tagType;
    }

    /**
     * 设置有效的标签在 标签列表中的实际位置
     */
    public void setIndexInNormalTags(int indexInNormalTags) {
        this.indexInNormalTags = indexInNormalTags;
    }

    /**
     * 获取有效标签在标签列表中的位置
     */
    public int getIndexInNormalTags() {
        return indexInNormalTags;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    @Override
    public String toString() {
        return "tag='" + tag;
    }

    /**
     * Equality uses only tag and tagType; realType and the chip index are ignored, so two wraps
     * with the same label and kind are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagWrap tagWrap = (TagWrap) o;

        if (tagType != tagWrap.tagType) return false;
        return tag != null ? tag.equals(tagWrap.tag) : tagWrap.tag == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two methods consistent.
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + tagType;
        return result;
    }
}
