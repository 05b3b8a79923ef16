/*
 * Runs the two-step editor that publishes an activity or saves it as a draft. It can start empty,
 * load an existing activity, or load a saved draft. The view model holds the form, and each step's
 * fragment is placed into one container. The bottom button validates the basic info and moves on,
 * then on the content step it submits. Both the publish and the draft-save responses go through
 * finishWhenSaved, which returns RESULT_OK when the save succeeds.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishBasicInfoFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.PublishContentFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.PublishStatusNavigation;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;

/**
 * 编辑活动或草稿：先填基本信息，再写活动内容，然后发布；也可存为草稿
 */
public class ActPublishActivity extends BasicActivity {

    /**
     * Intent key for the activity being edited. When it is present, onCreate loads that activity
     * and ignores any note id.
     */
    private static final String KEY_ACTIVITY_ID = "activity_id";
    /**
     * Intent key for a draft note. It is read only when no activity id was passed.
     */
    private static final String KEY_NOTE_ID = "note_id";

    private ActPublishViewModel mPublishVm;
    private PublishStatusNavigation mNavigation;
    private Button mNext;
    /**
     * True while the content step is shown. next() and onBackPressed branch on it, and only
     * showStep sets it.
     */
    private boolean mContentStep;

    /**
     * Starts from a fragment, so the result goes to that fragment's onActivityResult rather than
     * to its host activity.
     */
    public static void startEditDraft(Fragment fragment, String bizContextId, String noteId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActPublishActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_NOTE_ID, noteId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startEditActivityForResult(Activity activity, String bizContextId, String activityId,
                                                  int requestCode) {
        Intent intent = new Intent(activity, ActPublishActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish);
        // The toolbar arrow finishes at once, even on the content step, unlike the system back
        // key.
        new ActToolBar(this).setTitle(R.string.act_publish_title).setNavigationOnClickListener(v -> finish());
        mPublishVm = getViewModel(ActPublishViewModel.class);
        mNavigation = (PublishStatusNavigation) findViewById(R.id.publish_navigation);
        mNext = (Button) findViewById(R.id.btn_publish_next);
        mNext.setOnClickListener(v -> next());
        Button saveDraft = (Button) findViewById(R.id.btn_publish_save_draft);
        // Saving a draft skips validateBasicInfo, so an incomplete form can still be saved as a
        // note.
        saveDraft.setOnClickListener(v -> mPublishVm.doSaveOrEditNote(mBizContextId));
        // The publish and draft responses share one handler, so either success closes the page
        // with RESULT_OK.
        mPublishVm.mSaveOrUpdateResponse.observe(this, this::finishWhenSaved);
        mPublishVm.mSaveOrUpdateNoteResponse.observe(this, this::finishWhenSaved);
        mPublishVm.mLoadActivityEditLiveData.observe(this, this::showError);
        mPublishVm.mLoadNoteLiveData.observe(this, this::showError);
        // The config is requested for every mode, including a blank new activity.
        mPublishVm.loadConfig(mBizContextId);
        String activityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
        String noteId = getIntent().getStringExtra(KEY_NOTE_ID);
        // Precedence: an activity id wins, then a note id. If neither is present, the form starts
        // empty.
        if (!StringUtil.isEmpty(activityId)) {
            mPublishVm.loadActivity(mBizContextId, activityId);
        } else if (!StringUtil.isEmpty(noteId)) {
            mPublishVm.loadNote(mBizContextId, noteId);
        }
        // The page always opens on the basic-info step, whatever was loaded.
        showStep(false);
    }

    /**
     * Each call builds a fresh fragment and replaces the container, so views from the previous
     * step are discarded. Anything that must survive a step change has to live in the view model.
     */
    private void showStep(boolean content) {
        mContentStep = content;
        mNavigation.setStep(content ? PublishStatusNavigation.Step.CONTENT : PublishStatusNavigation.Step.BASIC_INFO);
        mNext.setText(content ? R.string.act_publish_submit : R.string.act_publish_next);
        Fragment fragment;
        if (content) {
            fragment = new PublishContentFragment();
            Bundle args = new Bundle();
            args.putString(KEY_BIZ_CONTEXT_ID, mBizContextId);
            fragment.setArguments(args);
        } else {
            fragment = PublishBasicInfoFragment.newInstance(mBizContextId);
        }
        // commit() is asynchronous, so the new fragment is attached later on the main thread, not
        // before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_publish_container, fragment).commit();
    }

    /** The basic information is checked before the content step; the content step publishes. */
    private void next() {
        if (!mContentStep) {
            // Passes whatever the config LiveData holds right now. That is null if no value has
            // been set yet.
            String invalid = mPublishVm.validateBasicInfo(
                    getViewModel(CenterConfigViewModel.class).centerConfigLD.getValue());
            // A null or empty message means the basic info is valid. Any other text is shown and
            // keeps the user on this step.
            if (!StringUtil.isEmpty(invalid)) {
                ToastUtil.show(this, invalid);
                return;
            }
            showStep(true);
        } else {
            // Disabled to stop a second submit while the request runs. finishWhenSaved enables it
            // again.
            mNext.setEnabled(false);
            mPublishVm.doSubmitOrEdit(mBizContextId, mPublishVm.isModeEdit());
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the content step returns to the basic-info step. Only on the basic-info step
        // does it leave the page.
        if (mContentStep) {
            showStep(false);
        } else {
            super.onBackPressed();
        }
    }

    private void finishWhenSaved(BasicViewModel.Response response) {
        // Re-enabled before the null check, so even a null emission unlocks the button.
        mNext.setEnabled(true);
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Used for the load responses. Only failures are shown, and successes and null are ignored.
     */
    private void showError(BasicViewModel.Response response) {
        if (response != null && !response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        }
    }
}
