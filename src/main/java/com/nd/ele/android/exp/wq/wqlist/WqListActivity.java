/*
 * launch packs the title, the subject and tag stats, the component, the tag params and the user id
 * into intent extras under fixed keys. The @Restore fields carry the same keys, and
 * onCreateFragment hands those fields to WqListFragment.newInstance.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

/**
 * Hosts one wrong question list fragment and hands the launch extras on to it.
 */
public class WqListActivity extends BaseWqSingleFragmentActivity<WqListFragment> {
    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";
    private static final String COMPONENT = "component";
    private static final String TAG_PARAMS = "tag_params";
    private static final String USER_ID = "user_id";
    @Restore(TITLE_NAME)
    private String mTitleName;
    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;
    @Restore(TAG_STAT)
    private TagStat mTagStat;
    @Restore(COMPONENT)
    private Component mComponent;
    @Restore(TAG_PARAMS)
    private ArrayList<TagParam> mTagParams;
    @Restore(USER_ID)
    private String mUserId;

    public static void launch(Context context, String titleName, SubjectTagStat subjectTagStat, TagStat tagStat,
                              Component component, ArrayList<TagParam> tagParams, String userId) {
        Intent intent = new Intent(context, WqListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, titleName);
        bundle.putSerializable(SUBJECT_TAG_STAT, subjectTagStat);
        bundle.putSerializable(TAG_STAT, tagStat);
        bundle.putSerializable(COMPONENT, component);
        // ArrayList is Serializable, but each TagParam inside must also be serializable at
        // runtime, or the bundle fails to write it.
        bundle.putSerializable(TAG_PARAMS, tagParams);
        bundle.putString(USER_ID, userId);

        intent.putExtras(bundle);
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or it
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected WqListFragment onCreateFragment() {
        // The fields must already be filled when this runs; any missing extra reaches the fragment
        // as null.
        return WqListFragment.newInstance(mTitleName, mSubjectTagStat, mTagStat, mComponent, mTagParams, mUserId);
    }
}
