/*
 * Shows the basic facts of an activity inside a frame: its time span, address or online mode,
 * sign-up period and counts, organization restrictions, a conclusion entry and an attachment
 * entry. bindDetail stores the entity in mEntity and fills most rows, and later click handlers and
 * bindApplyMemberCounter read that stored entity. setActivity supplies the host activity and
 * business context id that the limit, conclusion and attachment taps use. Organization ids are
 * resolved to names on an IO thread, and the joined names are written back on the main thread.
 */
package com.nd.sdp.social3.activitypro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActWebViewActivity;
import com.nd.sdp.social3.activitypro.ui.activity.AttachmentActivity;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 详情界面列表视图
 */

public class ActDetailBasicView extends FrameLayout {
    private static final String TAG = "ActDetailBasicView";

    private TextView mSignUpTime;
    private TextView mTime;
    private TextView mAddress;
    private TextView mSignUpNumber;

    private TextView mCost;
    private TextView mLimit;
    private ConstraintLayout mConclusionLayout;
    private ConstraintLayout mAttachmentLayout;
    private View mLimitLayout;

    /**
     * Last entity given to bindDetail; read at tap time by the address handler and by both counter
     * bindings.
     */
    private ActivityEntity mEntity;
    /**
     * Host used to show the limit dialog and to start the attachment screen; while it is null
     * those taps do nothing.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Business context id used for the conclusion permission check and passed to pages opened from
     * this view.
     */
    private String mBizContextId;

    public ActDetailBasicView(@NonNull Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActDetailBasicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActDetailBasicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added, so the frame's default layout parameters apply
        // to the root instead of those declared in the layout.
        View root = LayoutInflater.from(context).inflate(R.layout.act_layout_detail_basic, null);
        addView(root);

        this.mSignUpTime = (TextView) this.findViewById(R.id.sign_up_time);
        this.mTime = (TextView) this.findViewById(R.id.activity_time);
        this.mAddress = (TextView) this.findViewById(R.id.activity_address);
        this.mSignUpNumber = (TextView) this.findViewById(R.id.sign_up_number);
        this.mLimit = (TextView) this.findViewById(R.id.activity_limit);
        this.mConclusionLayout = (ConstraintLayout) this.findViewById(R.id.layout_conclusion);
        this.mAttachmentLayout = (ConstraintLayout) this.findViewById(R.id.layout_attachment);
        this.mLimitLayout = findViewById(R.id.layout_apply_limit);
    }


    /**
     * Call this before the user can tap the limit, conclusion or attachment rows, because those
     * handlers depend on these two values.
     */
    public void setActivity(FragmentActivity activity, String bizContextId){
        this.mFragmentActivity = activity;
        this.mBizContextId = bizContextId;
    }

    /**
     * 设置报名人数
     */
    public void bindApplyMemberCounter(Long number) {
        // Takes the limit from the stored entity; if no entity or no apply section is bound yet,
        // the call does nothing.
        if (mEntity != null && mEntity.getApply() != null) {
            bindApplyMemberCounter(mEntity.getApply().getApplyLimit(), number);
        }
    }

    /**
     * 设置报名人数
     */
    public void bindApplyMemberCounter(Integer applyLimit, Long number) {
        // 最少为0
        if (number == null) {
            number = 0L;
        }

        // A null limit means sign-up is unlimited; the count is shown only when the entity allows
        // applicants to be shown, otherwise a text without the count is used.
        if (applyLimit == null) {
            // mEntity is read here without a null check, so bindDetail must already have stored an
            // entity.
            if (mEntity.isShowApplyUsers()) {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_no_limit, number));
            } else {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_no_limit_hide));
            }
        } else {
            // 隐藏显示
            if (mEntity.isShowApplyUsers()) {
                // With a limit the format gets the count and then the limit, e.g. 5 applicants of
                // 20 passes number 5 and applyLimit 20.
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_apply_number,
                        number, applyLimit));
            } else {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_apply_number_hide,
                        applyLimit));
            }


        }

    }


    public void bindDetail(final ActivityEntity entity) {
        if (entity != null) {
            this.mEntity = entity;

            // The time row is written only when both times are positive; otherwise it keeps its
            // earlier text.
            if (entity.getBeginTime() > 0 && entity.getEndTime() > 0) {
                showTime(mTime, entity.getBeginTime(), entity.getEndTime());
            }

            Integer mode = entity.getMode();
            if (mode != null) {
                // Mode 1 shows the online label and hides the arrow; any other mode makes the
                // address row open a map, and a null address is shown as empty text.
                if (mode == 1) {
                    mAddress.setText(R.string.act_activity_online);
                    findViewById(R.id.icon_arrow_address).setVisibility(GONE);
                } else {
                    // The handler reads mEntity when tapped, so a later bindDetail changes the map
                    // target without setting a new listener.
                    findViewById(R.id.layout_activity_address).setOnClickListener(v -> {
                        if (mEntity != null) {
                            // 地址跳转
                            LBSUtil.goToMapAddress(mEntity, getContext());
                        }
                    });

                    String s = entity.getAddress() == null ? "" : entity.getAddress();
                    mAddress.setText(s);
                }
            } else {
                // Without a mode the address is cleared and the arrow hidden; no click handler is
                // set in this branch.
                findViewById(R.id.icon_arrow_address).setVisibility(GONE);
                mAddress.setText("");
            }

            Apply apply = entity.getApply();
            if (apply != null) {
                if (apply.getBeginTime() > 0 && apply.getEndTime() > 0) {
                    showTime(mSignUpTime, apply.getBeginTime(), apply.getEndTime());
                }

                // Uses the entity's apply count; a null count is shown as 0.
                bindApplyMemberCounter(apply.getApplyLimit(), entity.getApplyNum());

                // A missing or empty node limit hides the restriction row; otherwise the row is
                // shown now and its text is filled in later by the asynchronous lookup.
                if (apply.getNodeLimit() == null || apply.getNodeLimit().size() == 0) {
                    // 组织限制
                    mLimitLayout.setVisibility(GONE);
                } else {
                    mLimitLayout.setVisibility(VISIBLE);
                    getOrgNameList2(apply.getNodeLimit(), false);
                }
            }

            // Runs even when there is no apply section, so attachments are always rebound for a
            // non-null entity.
            bindAttachments(entity.getAttachments());
        }

    }

    /**
     * 绑定活动详情进行预览
     *
     * @param note 预览参数
     */
    public void bindDetailForPreview(Note note) {
        // Note is passed as an ActivityEntity, so the preview fills exactly the rows that
        // bindDetail fills.
        bindDetail(note);
    }

    /**
     * Returns the organization text currently shown in the limit row.
     */
    public String getLimit() {
        return mLimit.getText().toString();
    }

    /**
     * Both branches for an empty list hide the row, so notePreview does not change what is
     * displayed.
     */
    private void setNodeLimit(List<String> nameList, boolean notePreview) {
        if (nameList == null || nameList.isEmpty()) {
            mLimit.setText("");
            if (notePreview) {
                mLimitLayout.setVisibility(GONE);
            } else mLimitLayout.setVisibility(GONE);
        } else {
            mLimitLayout.setVisibility(View.VISIBLE);

            StringBuilder name = new StringBuilder();
            int size = nameList.size();

            // Joins names with commas and no trailing separator, e.g. ["A", "B", "C"] becomes
            // "A,B,C".
            for (int i = 0; i < size; i++) {
                name.append(nameList.get(i));
                if (i < size - 1) {
                    name.append(",");
                }
            }
            mLimit.setText(name);

            // The dialog gets the limit text read at tap time.
            mLimitLayout.setOnClickListener(v -> {
                if (mFragmentActivity != null) {
                    DialogHelper.createApplyLimitDialog(mFragmentActivity, mLimit.getText().toString());
                }
            });

        }
    }

    /**
     * Parses each id as a long and skips any that fail after logging, e.g. ["12", "x", "7"]
     * becomes [12, 7]; a null or empty list returns with no lookup.
     */
    public void getOrgNameList2(List<String> origIdList, boolean notePreview) {
        if (origIdList == null || origIdList.isEmpty()) {
            return;
        }
        List<Long> tmp = new ArrayList<>(origIdList.size());
        for (String id : origIdList) {
            try {
                long aLong = Long.parseLong(id);
                tmp.add(aLong);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        // If no id parses, an empty list goes on to the lookup, which ends with setNodeLimit
        // hiding the row.
        getOrgNameList(tmp, notePreview);
    }

    @SuppressLint("CheckResult")
    public void getOrgNameList(final List<Long> orgIdList, boolean notePreview) {

        // Node lookups run on an IO thread, and the names arrive on the main thread, where
        // setNodeLimit can update views; a DAO or org failure reaches the error consumer and is
        // only logged.
        Observable.create((ObservableEmitter<List<String>> emitter) -> {
            ArrayList<String> orgNameList = new ArrayList<>();
            try {
                for (long nodeId : orgIdList) {
                    // Names are added in the order of orgIdList, so the displayed text keeps that
                    // order.
                    NodeInfo nodeInfo = Org.getIOrgManager().getNode(nodeId);
                    orgNameList.add(nodeInfo.getNodeName());
                }
                emitter.onNext(orgNameList);
            } catch (DaoException e) {
                emitter.onError(e);
            } catch (OrgException e) {
                emitter.onError(e);
            }
            emitter.onNext(orgNameList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nameList -> setNodeLimit(nameList, notePreview), throwable -> Log.e(TAG, "getOrgNameList fail.", throwable));
    }

    /**
     * Drops the year only when both instants fall in the same calendar year in the default time
     * zone, then joins the two formatted times with a hyphen.
     */
    private void showTime(TextView textView, long begin, long end) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(begin);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(end);

        String startTime;
        String endTime;

        if (c1.get(Calendar.YEAR) == (c2.get(Calendar.YEAR))) {
            startTime = TimeUtil.getDataTime(begin, "MM/dd HH:mm");
            endTime = TimeUtil.getDataTime(end, "MM/dd HH:mm");
        } else {
            startTime = TimeUtil.getDataTime(begin, "yyyy/MM/dd HH:mm");
            endTime = TimeUtil.getDataTime(end, "yyyy/MM/dd HH:mm");
        }
        textView.setText(startTime + "-" + endTime);
    }


    /**
     * A null conclusion hides the row; otherwise the button label falls back to the default
     * conclusion text when the given name is empty.
     */
    public void bindConclusion(ActConclusion conclusion) {
        if (conclusion == null) {
            mConclusionLayout.setVisibility(GONE);
        } else {
            mConclusionLayout.setVisibility(VISIBLE);

            TextView tvButtonName = (TextView) findViewById(R.id.activity_button_name);
            if (StringUtil.isEmpty(conclusion.getButtonName())) {
                tvButtonName.setText(R.string.act_detail_conclusion);
            } else {
                tvButtonName.setText(conclusion.getButtonName());
            }

            mConclusionLayout.setOnClickListener(v -> {
                goConclusion(conclusion);
            });
        }

    }


    /**
     * Needs the showConclusion permission for mBizContextId, otherwise a no-permission toast is
     * shown; a jump conclusion opens its URL only if the app's page factory accepts it, otherwise
     * the detail, default title text and button name go to the web view activity.
     */
    private void goConclusion(ActConclusion conclusion) {
        if (conclusion != null) {
            if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.showConclusion")) {
                if (conclusion.isJump()) {
                    String jumpUrl = conclusion.getJumpUrl();
                    if(AppFactory.instance().getIApfPage().urlAvailable(jumpUrl)) {
                        CommonHelper.goPageWithBiz(getContext(), jumpUrl, mBizContextId);
                    } else {
                        ToastUtil.show(getContext(), R.string.act_detail_conclusion_invalid);
                    }

                } else {
                    ActWebViewActivity.start(conclusion.getDetail(),
                            getContext().getString(R.string.act_detail_conclusion),
                            conclusion.getButtonName(), getContext());
                }
            } else {
                ToastUtil.show(getContext(), R.string.act_rbac_no_auth);
            }

        }
    }


    /**
     * The count goes through a format string, e.g. three attachments pass 3; the click handler
     * keeps this same list.
     */
    private void bindAttachments(final List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            mAttachmentLayout.setVisibility(GONE);
        } else {
            mAttachmentLayout.setVisibility(VISIBLE);
            TextView tvCount = (TextView) findViewById(R.id.activity_attachment_count);
            tvCount.setText(getContext().getString(R.string.act_attachment_format_num,
                    attachments.size()));

            mAttachmentLayout.setOnClickListener(v -> {
                goAttachmentActivity(attachments);
            });

        }
    }


    /**
     * Wraps each attachment as an upload result, then clears and refills the shared manager so the
     * attachment screen shows this list rather than an earlier one.
     */
    private void goAttachmentActivity(List<Attachment> attachments) {
        if (mFragmentActivity != null) {
            List<AttachmentManager.AttachmentModel> attachmentModels =
                    new ArrayList<>(attachments.size());
            for (Attachment attachment : attachments) {
                AttachmentManager.AttachmentModel model =
                        new AttachmentManager.AttachmentModel();
                model.setUploadResult(attachment);
                attachmentModels.add(model);
            }

            // 设置附件列表
            AttachmentManager.INSTANCE.clearAttachments();
            AttachmentManager.INSTANCE.setAttachmentList(attachmentModels);

            // 启动附件界面
            AttachmentActivity.startActivityForResult(mFragmentActivity, mBizContextId, false, 0);
        }
    }
}
