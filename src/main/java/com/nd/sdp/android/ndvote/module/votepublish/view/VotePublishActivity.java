/*
 * Collects a new vote and publishes it. afterCreate reads the publish request from the intent and
 * closes at once without one; the describe, options and advance-setting views then hold the form.
 * The publish button runs checkAndPublish, which validates the form, passes all texts through the
 * censor check, builds a VoteInfo and sends it. On success the vote is broadcast, reported and
 * returned to the caller as an id and JSON. Picture options come back through onActivityResult.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.CensorFilterHelper;
import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.Constant;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.interf.ICensorFilter;
import com.nd.sdp.android.ndvote.module.IRequestCallback;
import com.nd.sdp.android.ndvote.module.VoteErrorHelper;
import com.nd.sdp.android.ndvote.module.VoteManager;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.module.votepublish.Request;
import com.nd.sdp.android.ndvote.util.NoDoubleClickListener;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish page: title and description, text or picture options, single or multiple choice
 * and end time; publishes the vote to the vote server.
 */
public class VotePublishActivity extends BaseActivity {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_PICTURE = 1;

    /**
     * Holds the scope, the biz type and whether the range setting shows; its values are copied
     * into every vote built.
     */
    private Request mRequest;
    private VotePublishDescribeView mDescribeView;
    private VotePublishOptionsView mOptionsView;
    private VotePublishAdvanceSettingView mAdvanceSettingView;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mRequest = PublishHelper.getRequest(this, getIntent());
        // Without a request the scope fields cannot be filled, so the page closes before any view
        // is set up.
        if (mRequest == null) {
            finish();
            return;
        }
        setContentView(R.layout.ndvote_activity_vote_publish);
        initTitleView(getString(R.string.ndvote_publish_title));
        mDescribeView = findView(R.id.ndvote_publish_describe);
        mOptionsView = findView(R.id.ndvote_publish_options);
        mAdvanceSettingView = findView(R.id.ndvote_publish_advanceSetting);
        if (!mRequest.isShowRange()) {
            mAdvanceSettingView.hideRangeView();
        }
        mOptionsView.setOnVoteOptionListener(new VotePublishOptionsView.OnVoteOptionsListener() {
            @Override
            public void OnAddOptionItemImg() {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image type; the answer arrives in onActivityResult under
                // REQUEST_PICK_PICTURE.
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_PICTURE);
            }
        });
        findViewById(R.id.ndvote_publish_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkAndPublish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null) {
            Uri picture = data.getData();
            if (picture != null) {
                // The options view gets only the path part of the returned Uri.
                mOptionsView.onPictureSelectResult(picture.getPath());
            }
        }
    }

    /**
     * A vote needs a title and at least two filled options; its texts then pass the censor check.
     */
    private void checkAndPublish() {
        // The title is trimmed, so a title of only spaces counts as empty.
        if (TextUtils.isEmpty(mDescribeView.getTitle().trim())) {
            ToastUtils.show(this, R.string.ndvote_publish_title_empty);
            return;
        }
        final List<VoteItem> items = getFilledOptions();
        // Only filled options count toward Constant.VOTE_OPTION_MIN_COUNT; blank rows are dropped
        // and never sent.
        if (items.size() < Constant.VOTE_OPTION_MIN_COUNT) {
            ToastUtils.show(this, R.string.ndvote_publish_options_too_few);
            return;
        }
        // The title, the explanation and every option field go to the censor check together.
        List<EditText> edits = new ArrayList<>();
        edits.add(mDescribeView.getTitleEdit());
        edits.add(mDescribeView.getExplainEdit());
        List<EditText> optionEdits = mOptionsView.getOptionEdits();
        if (optionEdits != null) {
            edits.addAll(optionEdits);
        }
        CensorFilterHelper.processSensitive(edits, new ICensorFilter() {
            @Override
            public void onNoCensor() {
                // Publishing starts only from onNoCensor; a censor hit leaves the form as it is,
                // and an error shows its message.
                publish(buildVote(items));
            }

            @Override
            public void onHasCensor() {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(mContext, msg);
            }
        });
    }

    private List<VoteItem> getFilledOptions() {
        // Picture options count as filled when they have a dentry id, text options when they have
        // text; the other field is not looked at.
        boolean picture = mOptionsView.getOptionType() == VotePublishOptionsView.VOTE_OPTION_TYPE_PICTURE;
        List<VoteItem> filled = new ArrayList<>();
        List<VoteItem> options = mOptionsView.getOptionList();
        if (options != null) {
            for (VoteItem item : options) {
                if (!TextUtils.isEmpty(picture ? item.getDentryId() : item.getItemText())) {
                    filled.add(item);
                }
            }
        }
        return filled;
    }

    private VoteInfo buildVote(List<VoteItem> items) {
        VoteInfo vote = new VoteInfo();
        vote.setTitle(mDescribeView.getTitle().trim());
        vote.setContent(mDescribeView.getExplain());
        vote.setItems(items);
        vote.setItemType(mOptionsView.getOptionType());
        int voteType = mAdvanceSettingView.getVoteType();
        vote.setVoteType(voteType);
        // At least one choice. A complex vote may pick up to every filled option, and any other
        // type exactly one; for example, a complex vote with four options gets onceMax 4.
        vote.setOnceMin(1);
        vote.setOnceMax(voteType == VoteInfo.VOTE_TYPE_COMPLEX ? items.size() : 1);
        vote.setDeadLine(mAdvanceSettingView.getEndTime());
        vote.setScopeType(mRequest.getScopeType());
        vote.setScopeId(mRequest.getScopeId());
        vote.setBizType(mRequest.getBizType());
        return vote;
    }

    private void publish(VoteInfo vote) {
        // The progress dialog uses the publish button's text and stays until the answer arrives.
        mDialog.show(R.string.ndvote_publish_btn);
        VoteManager.getInstance().init().publishVote(mBizContextId, vote, new IRequestCallback() {
            @Override
            public void onCompleted(boolean isSuccess, Object result, DaoException exception) {
                mDialog.dismiss();
                if (isSuccess) {
                    // On success the result is cast to the published VoteInfo that carries its
                    // server id.
                    VoteInfo published = (VoteInfo) result;
                    // The list pages learn of the new vote through PublishEvent.
                    EventBus.getDefault().post(new PublishEvent(published));
                    EventProcessor.triggerPublishVoteEvent(mAppContext, published);
                    // The caller gets the id and the vote as JSON, the same extras
                    // VoteDetailActivity reads.
                    Intent data = new Intent();
                    data.putExtra(VoteConstants.PARAM_VOTE_ID, published.getId());
                    data.putExtra(VoteConstants.PARAM_VOTE_INFO_JSON, PublishHelper.toJson(published));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // A failure keeps the form open for another try; the toast shows the server
                    // message or the generic failure text.
                    ToastUtils.show(mContext, VoteErrorHelper.getDaoExceptionErrMsg(exception));
                }
            }
        });
    }
}
