/*
 * Shows the tags of each tag dimension in a filter panel and returns the chosen tag ids to the
 * calling activity. onCreate binds the PanelFilterView first, then creates the TagPresenter, shows
 * a non-cancelable progress dialog and starts the tag load, whose outcome arrives in onLoadTagSucs
 * or onLoadTagFaild. On success each dimension that has tags becomes a multi-select condition and
 * the panel is opened. Filter changes go back to the presenter, and the three-argument
 * loadRootByTags callback merges node and user tag ids. Every exit goes through returnResult,
 * which sets RESULT_OK with a long array or RESULT_CANCELED and finishes without an animation.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.bean.TagDimensionInternal;
import com.nd.android.im.orgtree_ui.bean.TagInternal;
import com.nd.android.im.orgtree_ui.presenter.ITagPresenter;
import com.nd.android.im.orgtree_ui.presenter.impl.TagPresenter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择器
 */
public class TagSelectorActivity extends AppCompatActivity implements ITagPresenter.IView {
    /**
     * Intent extra key under which returnResult stores the selected ids as a long[]; it is only
     * set together with RESULT_OK.
     */
    public static final String TAG_ID_LIST = "tag_id_list";           // 返回标签id
    private static final String TAG = TagSelectorActivity.class.getSimpleName();
    private TagPresenter mTagPresenter;
    private PanelFilterView mPanelFilterView;
    private ProgressDialog mDialog;
    /**
     * Set only after the panel has been filled and opened; before that, onResume does nothing.
     */
    private boolean hasShownTags;                                     // 标签是否已经显示给用户
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_selector);
        // The view must be bound before initPresent starts the load, because onLoadTagSucs writes
        // its conditions into mPanelFilterView.
        initView();
        initPresent();
    }

    private void initPresent() {
        mTagPresenter = new TagPresenter(this);
        // The dialog cannot be cancelled or dismissed by touch, so it blocks the screen until one
        // of the load callbacks dismisses it.
        showDialog();
        mTagPresenter.loadTag();
    }

    private void initView() {
        mPanelFilterView = (PanelFilterView) findViewById(R.id.pfv_tag);
        mPanelFilterView.addFilterChangedListener(new OnFilterChangedListener() {
            @Override
            public void onFilterResultChanged(AbsFilterView absFilterView, List<SingleFilterResult> list) {
                // The whole current selection list is passed on unchanged to the presenter.
                mTagPresenter.loadTagOrgTreeByFilterResultList(list);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        // When the activity comes back to the foreground after the tags were shown, it finishes
        // with RESULT_CANCELED, because returnResult(null) treats a null list as a cancel.
        if(hasShownTags){
            returnResult(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w(TAG, "onStart");
    }

    private void showDialog() {
        // A failure to show the dialog is only logged, so the tag load that follows still starts.
        try {
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            mDialog.show();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    protected void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
                // Clearing the field lets a later showDialog build a new dialog, and it turns the
                // extra dismissDialog call in onDestroy into a no-op.
                mDialog = null;
            } catch (Exception ex) {
                Logger.w(TAG, ex.getMessage());
            }
        }
    }

    @Override
    public void loadRootByTags(List<Long> nodeTags, List<Long> userTags, String keyword) {

        // 合并结果上报给调用者
        ArrayList<Long> tagIds = new ArrayList<>();
        // Either list may be null or empty. Node tags come first, then user tags, and duplicates
        // are kept: node [3, 5] and user [5] give [3, 5, 5].
        if(!CollectionUtils.isEmpty(nodeTags)) {
            tagIds.addAll(nodeTags);
        }

        if(!CollectionUtils.isEmpty(userTags)) {
            tagIds.addAll(userTags);
        }
        returnResult(tagIds);
    }

    @Override
    public void loadRootByTags(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, String keyword) {

    }

    private void returnResult(List<Long> tagIds) {
        // A null or empty list both mean cancel, and no extra is attached.
        if(CollectionUtils.isEmpty(tagIds)) {
            setResult(RESULT_CANCELED);
        }else{
            int count = tagIds.size();
            long[] ids = new long[count];
            for (int i = 0; i < count; i ++) {
                // Each Long is unboxed into the primitive array; a null element would throw a
                // NullPointerException here.
                ids[i] = tagIds.get(i);
            }
            Intent intent = new Intent();
            intent.putExtra(TAG_ID_LIST, ids);
            setResult(RESULT_OK, intent);
        }

        finish();
        // Passing 0 and 0 suppresses the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLoadTagSucs(LongSparseArray<TagDimensionInternal> tagGroupInfo) {
        dismissDialog();
        List<AbsFilterCondition> panelFilterCondition = new ArrayList<>();
        // Walks the sparse array by index, so the dimensions appear in ascending key order, which
        // is how LongSparseArray stores its keys.
        for(int i = 0; i < tagGroupInfo.size(); i ++){
            TagDimensionInternal tagDimensionInternal = tagGroupInfo.valueAt(i);
            if(tagDimensionInternal == null)
                continue;

            List<TagInternal> tagList = tagDimensionInternal.getTagList();
            // 未设置标签
            if (tagList == null || tagList.size() == 0) {
                continue;
            }

            List<ConditionTreeNode> nodeList = getConditionTreeNodeList(tagList);
            String tagDimensionName = tagDimensionInternal.getName();
            // Multi mode lets several tags be chosen in one dimension; the condition key is the
            // dimension id as a decimal string.
            SingleFilterCondition tagDimensionCondition = new SingleFilterCondition()
                    .setMultiMode(true)
                    .setShowFoldButton(true)
                    .setKey(String.valueOf(tagDimensionInternal.getTagDimensionId()))
                    .setTitle(tagDimensionName)
                    .setData(nodeList);
            panelFilterCondition.add(tagDimensionCondition);
        }

        // If every dimension was null or had no tags, the user sees a toast and the activity
        // cancels instead of showing an empty panel.
        if(panelFilterCondition.size() == 0){
            Log.w(TAG, "taginfo is empty");
            Toast.makeText(this, R.string.orgtree_tag_selector_empty, Toast.LENGTH_SHORT).show();
            returnResult(null);
        }else {
            mPanelFilterView.setConditionList(panelFilterCondition);
            // Clicks the panel view programmatically, then marks the tags as shown so a later
            // resume ends the activity.
            mPanelFilterView.performClick();
            hasShownTags = true;
        }
    }

    private List<ConditionTreeNode> getConditionTreeNodeList(List<TagInternal> list){
        List<ConditionTreeNode> resultList = new ArrayList<>();
        for(TagInternal tag : list){
            String title = tag.getName();
            // The tag name is the display text, and the tag id, as a decimal string, is the node
            // value.
            ConditionTreeNode conditionTreeNode = new ConditionTreeNode().setText(title).setValue("" + tag.getId());
            resultList.add(conditionTreeNode);
        }
        return resultList;
    }

    @Override
    public void onLoadTagFaild(Throwable e) {
        // A load failure closes the dialog, shows a toast and finishes with RESULT_CANCELED.
        dismissDialog();
        Toast.makeText(this, R.string.orgtree_tag_selector_load_fail, Toast.LENGTH_SHORT).show();
        returnResult(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // The null check covers a destroy that happens before initPresent. Clearing the field
        // keeps quit from being called twice.
        if(mTagPresenter != null) {
            mTagPresenter.quit();
            mTagPresenter = null;
        }
    }
}
