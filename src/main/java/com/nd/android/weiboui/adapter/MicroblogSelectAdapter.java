/*
 * Tracks which posts the user has picked in a post list and answers the selection questions each
 * MicroblogView asks. Selected ids drive isSelected. selectedViews holds the views currently shown
 * as selected, kept up to date through onSelected and onDeselected so single-choice mode can clear
 * them. With maxCount 1 a new pick replaces the old one. With any other maxCount, picks toggle
 * until the limit is reached, after which a toast reports the limit.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.SocialCommonToastUtil;

public class MicroblogSelectAdapter extends BaseMicroblogAdapter implements MicroblogView.SelectCallback {

    private List<String> selectedIds = new ArrayList<String>();
    private boolean canChange = true;
    private List<MicroblogView> selectedViews = new ArrayList<MicroblogView>();
    /**
     * Starts at 0, so in the multi-choice branch the list already counts as full and nothing can
     * be picked until setMaxCount is called.
     */
    private int maxCount;

    public MicroblogSelectAdapter(Activity activity, ViewConfig viewConfig) {
        super(activity, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectRequested(String id, MicroblogView view) {

        if (maxCount == 1) {
            // 只能选择一个
            if (selectedIds.isEmpty()) {
                selectedIds.add(id);
                selectedViews.add(view);
            } else if (selectedIds.contains(id)) {
                selectedIds.remove(id);
                selectedViews.remove(view);
            } else {
                // The old views are unselected before selectedViews is cleared; otherwise the
                // previously picked view would keep its selected look.
                selectedIds.clear();
                selectedIds.add(id);
                deselectAllViews();
                selectedViews.clear();
                selectedViews.add(view);
            }
        } else {

            // 如果已经选择过了，删除
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else {
                // 说明以前没选择过，判断如果达到最大值，不让选择；否则选择
                if (selectedIds.size() == maxCount) {
                    // The limit fills both format arguments of the message.
                    SocialCommonToastUtil.display(activity, String.format(activity.getString(R.string.weibo_please_choose_best_beyond_max), maxCount, maxCount));
                } else {
                    selectedIds.add(id);
                }
            }
        }
    }

    @Override
    public boolean isSelected(String id) {

        return selectedIds.contains(id);
    }

    @Override
    public void onSelected(MicroblogView view) {

        if (!selectedViews.contains(view)) {
            selectedViews.add(view);
        }
    }

    @Override
    public void onDeselected(MicroblogView view) {

        selectedViews.remove(view);
    }

    private void deselectAllViews() {

        for (MicroblogView v : selectedViews) {
            v.setUnSelected();
        }
    }

    @Override
    public boolean isSelectEnabled() {
        return canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @NonNull
    public List<String> getSelectedIds() {
        // Returns the live list, so changes made by the caller change the adapter's selection.
        return selectedIds;
    }

    public void setSelectedIds(List<String> selectedStringList, boolean clear) {

        if (clear) {
            selectedIds.clear();
        }

        if (selectedStringList != null) {
            // Ids are appended without a duplicate check; with clear false, an id already present
            // is added again, and a later toggle removes only one copy.
            selectedIds.addAll(selectedStringList);
        }
    }
}
