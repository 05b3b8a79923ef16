/*
 * Feeds the best-sign post list and adds a period header item in front of each run of posts that
 * fall in the same period for the page type. Every list given to setData or addData goes through
 * insertGroupHeaders, which compares each post's period title with lastTitle. Because lastTitle
 * survives between addData calls, a page that continues the previous page's period gets no second
 * header. setData and clearData reset it, so a fresh list starts with a header.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;

import com.nd.android.weiboui.PageTypeHelper;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BestSignGroupAdapter extends BaseMicroblogAdapter {

    private int type;
    private int pageType;
    private String scopeType;
    private String scopeId;
    /**
     * Title of the last header emitted; an empty value makes the next post open a new group.
     */
    private String lastTitle = "";
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    public BestSignGroupAdapter(Activity activity, ViewConfig viewConfig, int type, int pageType, String scopeType, String scopeId) {
        super(activity, viewConfig);
        this.type = type;
        this.pageType = pageType;
        this.scopeId = scopeId;
        this.scopeType = scopeType;
        // Both formats come from string resources and are passed to PageTypeHelper to build each
        // post's period title.
        dayFormat = new SimpleDateFormat(activity.getString(R.string.weibo_hot_date_format));
        monthFormat = new SimpleDateFormat(activity.getString(R.string.weibo_hot_month_date_format));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(List<MicroblogInfoExt> list) {
        lastTitle = "";
        super.setData(insertGroupHeaders(list));
    }

    @Override
    public void addData(List<MicroblogInfoExt> list) {
        super.addData(insertGroupHeaders(list));
    }

    @Override
    public void clearData() {
        lastTitle = "";
        super.clearData();
    }

    private List<MicroblogInfoExt> insertGroupHeaders(List<MicroblogInfoExt> list) {
        List<MicroblogInfoExt> data = list;
        // Null or empty input is returned unchanged, and lastTitle is left as it was.
        if (data == null || data.isEmpty()) {
            return list;
        }

        data = new ArrayList<>();

        for (MicroblogInfoExt info : list) {
            String title = PageTypeHelper.getHotDescribe(activity, pageType, info.getCreatedAt().getTime(), dayFormat, monthFormat);
            // Example: on a week page, posts from the same week share one title, so only the first
            // gets a header; a post from the next week starts a new header before itself.
            if (!title.equals(lastTitle)) {
                lastTitle = title;
                BestSignGroupHeaderInfo groupHeaderInfo = new BestSignGroupHeaderInfo();
                groupHeaderInfo.setTitle(title);
                groupHeaderInfo.setPageType(this.pageType);
                // The header takes its period bounds from the first post of its group, and its
                // scope and list type from this adapter.
                groupHeaderInfo.setStartTime(PageTypeHelper.getPageStartTime(this.pageType, info.getCreatedAt()));
                groupHeaderInfo.setEndTime(PageTypeHelper.getPageEndTime(this.pageType, info.getCreatedAt()));
                groupHeaderInfo.setScopeId(this.scopeId);
                groupHeaderInfo.setScopeType(this.scopeType);
                groupHeaderInfo.setType(this.type);
                data.add(groupHeaderInfo);
            }
            data.add(info);
        }

        return data;
    }

}
