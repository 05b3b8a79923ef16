/*
 * Gathers complete tag and tag-dimension lists by paging through two sources, TagSdkManager and
 * the org SDK's IOrgTagManager, and picks localized display names. Each fetch method loops over an
 * offset and a fixed page size, appends each non-empty page, and stops on an empty page or a short
 * one. The TagSdkManager loops judge shortness by the reported count, while the IOrgTagManager
 * loops judge it by the page's length. SDK exceptions are not caught and pass to the caller. The
 * name helpers look up the app's accept-language in a globalNames map and fall back to a default
 * name.
 */
package com.nd.android.im.orgtree_ui.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.TagSdkManager;
import com.nd.sdp.tag_sdk.bean.Tag;
import com.nd.sdp.tag_sdk.bean.TagDimension;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 标签常用方法类
 */
public class OrgTagUtil {

    public OrgTagUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据标签维度ID获取该维度下所有的标签
     *
     * @param tagDimensionId 标签维度ID
     * @return {@link List<Tag>}
     */
    public static List<Tag> getAllTagByDimensionId(long tagDimensionId) throws Exception {
        // Fetches pages of 500 for one dimension, passing null for the other filters and 1 as the
        // fourth argument. For example, if getCount reports 500 on the first page and 120 on the
        // second, the loop fetches start 0 and start 500 and then stops.
        List<Tag> list = new ArrayList<>();
        int start = 0;
        int limit = 500;
        Tags tags;
        while (true) {
            tags = TagSdkManager.getInstance()
                    .getTags(tagDimensionId, null, null, 1, null, start, limit);
            if (tags.getTags() == null || tags.getTags().isEmpty()) {
                break;
            }
            list.addAll(tags.getTags());
            // Ends on a null or empty page, or once getCount falls below the page size. Otherwise
            // a count of 500 or more requests the next page.
            if (tags.getCount() < limit) {
                break;
            }
            start += limit;
        }
        return list;
    }

    /**
     * 获取所有标签维度
     *
     * @return 所有的标签维度
     * @throws Exception 获取维度异常
     */
    public static List<TagDimension> getAllTagDimension() throws Exception {
        List<TagDimension> list = new ArrayList<>();
        int limit = 500;
        int start = 0;

        TagDimensions tagDimensions;

        while (true) {
            tagDimensions = TagSdkManager.getInstance().getTagDimensions(start, limit);
            // Unlike getAllTagByDimensionId, a null response is also treated as the end of the
            // data.
            if (tagDimensions == null
                    || tagDimensions.getTagDimensions() == null
                    || tagDimensions.getTagDimensions().size() == 0) {
                break;
            }
            list.addAll(tagDimensions.getTagDimensions());
            if (tagDimensions.getCount() < limit) {
                break;
            }
            start += limit;
        }
        return list;
    }

    /**
     * 获取所有的公共标签
     */
    public static List<? extends InstTag> getInstTags() throws OrgException {
        IOrgTagManager mgr = getIOrgTagManager();
        // The list is typed as InstTag so that each wildcard-typed batch can be added to it.
        List<  InstTag   > rest = new ArrayList<  InstTag   >();
        int offset = 0;
        // For example, batches of 100, 100 and 37 are fetched at offsets 0, 100 and 200, and 237
        // tags are returned. If the last batch is exactly full, one more call is made, which
        // returns empty and ends the loop.
        int limit = 100;
        while (true) {
            List<? extends  InstTag   > batchTags = mgr.getTags(offset,limit);
            if (CollectionUtils.isEmpty(batchTags)) {
                break;
            }
            rest.addAll(batchTags);
            if (batchTags.size() < limit) {
                break;
            }
            offset+=limit;
        }

        return rest;
    }

    /**
     * 获取所有的标签维度
     */
    public static List<InstTagDimension> getInstTagDimensions() throws OrgException {
        IOrgTagManager mgr = getIOrgTagManager();

        List<InstTagDimension> tagDimensions = new ArrayList<>();
        // This is the same 100-per-page loop as getInstTags, with the result typed directly as
        // InstTagDimension.
        int offset=0, limit=100;
        while (true) {
            List<InstTagDimension> batchDimensions = mgr.getTagDimensions(offset,limit);
            if (CollectionUtils.isEmpty(batchDimensions)) {
                break;
            }
            tagDimensions.addAll(batchDimensions);
            if (batchDimensions.size() < limit) {
                break;
            }
            offset+=limit;
        }

        return tagDimensions;
    }


    /**
     * 根据标签ID获取标签对象，如果标签不存在 返回空列表
     *
     * @param tagIds 标签ID
     * @return 全局标签对象 {@link Tag}
     * @throws Exception 获取标签异常
     */
    public static List<Tag> getTagsByIds(long[] tagIds) throws Exception {
        int offset = 0;
        int limit = 500;
        List<Tag> list = new ArrayList<>();
        while (true) {
            // The same tagIds filter goes with every page, and only the offset advances. A zero
            // count or null or empty tag list ends paging with what was gathered so far.
            Tags tags = TagSdkManager.getInstance().getTags(0L, "", "", 1, tagIds, offset,
                    limit);
            if (tags == null || tags.getCount() == 0 || tags.getTags() == null
                    || tags.getTags().isEmpty()) {
                break;
            }
            list.addAll(tags.getTags());
            if (tags.getCount() < limit) {
                break;
            }
            offset += limit;
        }
        return list;

    }

    /**
     * 根据用户设置的语言获取相对应的名称
     *
     * @param globalNames 用户自定义语言
     * @param defaultName 默认的名称
     * @return 根据用户所设语言从globalNames获取的名称
     */
    public static String getNameFromGlobelNames(Map<String, String> globalNames, String defaultName) {
        String name = null;
        // A null or empty map, or a missing or empty entry for the current language, falls back to
        // defaultName, which is returned as is even when it is null.
        if (globalNames != null && !globalNames.isEmpty()) {
            String language = ClientResourceUtils.getAppMafAcceptLanguage();
            name = globalNames.get(language);
        }
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    public static String getNameFromTagDimeonsion(TagDimension tagDimension) {
        // A null dimension yields an empty string. Otherwise the localized name is tried first,
        // then getName, whose value is returned unchanged even if it is empty or null.
        String name = null;
        if (tagDimension == null) {
            name = "";
        } else {
            Map<String, String> globalNames = tagDimension.getGlobalNames();
            if (globalNames != null && !globalNames.isEmpty()) {
                String language = ClientResourceUtils.getAppMafAcceptLanguage();
                name = globalNames.get(language);
            }
            if (TextUtils.isEmpty(name)){
                name = tagDimension.getName();
            }
        }
        return name;
    }

    private static IOrgTagManager getIOrgTagManager() throws OrgException {
        // The manager from Org.getIOrgManager must also implement IOrgTagManager. A null manager
        // or one that does not implement it fails the instanceof test and raises an OrgException,
        // which getInstTags and getInstTagDimensions pass on to their callers.
        IOrgManager mgr = Org.getIOrgManager();
        if (!(mgr instanceof IOrgTagManager)) {
            throw new OrgException("getIOrgTagManager fail");
        }
        return (IOrgTagManager)mgr;
    }

}
