/*
 * Shows one note in one of three modes: writing a new note, editing the user's own note, or
 * reading someone else's note, where it can be praised, excerpted or reported. Launch arguments
 * from newInstance fill the restored fields, afterCreate loads them into a NoteItemViewModel bound
 * to the layout, and NoteDetailPresenter runs each server action and reports back through the
 * show* callbacks of NoteDetailContract.View. Saving runs header button, censorAction, noteAction,
 * the presenter, showAddOrUpdateResult, a refetch, and finally showFetchDetailResult, which closes
 * the page. Unsaved-change checks compare the editor and checkbox against mNoteOrgContent and the
 * note's open flag, and the doFinish flag tells the refetch whether to close or refresh.
 */
package com.nd.ele.android.note.pages.detail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.usecase.censor.GlobalCensorDelegate;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记展示界面
 */
public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View {

    /**
     * Character cap on the editor, enforced by MaxToastInputFilter and shown as the denominator of
     * the length hint, e.g. "37/400".
     */
    private static final int MAXLENGTH = 400;
    private EleNoteFragmentNoteDetailBinding mBinding;

    private CensorTextEditor mEtNote;
    private AppCompatCheckBox mCbNoteOpen;
    private TextView mTvPraiseForEdit;
    private TextView mTvPraise;
    private TextView mTvNoteContent;
    private TextView mTvNoteLength;
    private LinearLayout mLLPraise;
    private LinearLayout mLLExcerpt;
    private NoteSimpleHeader mHeader;
    private ImageView mUserAvatarIv;
    private View mBizView;

    /**
     * 笔记的数据模型
     */
    private NoteItemViewModel mViewModel = new NoteItemViewModel();
    private NoteDetailPresenter mPresenter;

    /**
     * Each restored key matches the one newInstance writes into the arguments bundle.
     */
    @Restore("notevo")
    private NoteVo mNoteVo;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;
    @Restore("other_data")
    private String mOtherData;
    @Restore("trigger_event_name")
    private String mTriggerEventName;
    /**
     * Cleared in showFetchDetailResult once a full note arrives; while still true, a null fetch
     * result closes the page instead of only showing a toast.
     */
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId; //仅知道笔记ID，需在activity中重新获取笔记详细

    /**
     * Set to true only in showAddOrUpdateResult after a successful save; showFetchDetailResult
     * reads it to choose between closing the page and refreshing it.
     */
    private boolean doFinish = false; //本次操作是否需要结束本页面(目前在新增和编辑笔记时需要)
    /**
     * Baseline text assigned once in initViews; autoSetRightViewEnabledStatus, onBackKey and the
     * own-note save click compare the editor text with it to detect edits.
     */
    private String mNoteOrgContent = "";

    public NoteDetailFragment() {
        //required
    }

    public static NoteDetailFragment newInstance(NoteVo noteVo, String bizUrl, String contextId, String otherData, String triggerEventName, boolean onlyNoteId) {
        Bundle args = new Bundle();
        args.putSerializable("notevo", noteVo);
        args.putString("biz_url", bizUrl);
        args.putString("context_id", contextId);
        args.putString("other_data", otherData);
        args.putString("trigger_event_name", triggerEventName);
        args.putBoolean("only_contains_note_id", onlyNoteId);
        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // root itself.
        mBinding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here: the view model gets its context id and note before the presenter is
        // built and before initViews, which reads content and the open flag from it.
        super.afterCreate(savedInstanceState);
        //note:上下文id
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        //note:填充数据
        mViewModel.setData(mNoteVo);
        //note:创建presenter
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer().getGateWayService(), transformSchedulers(), this);

        //note:绑定到VM
        mBinding.setNoteItem(mViewModel);
        // The presenter is also the layout's action handler, so bound click handlers in the layout
        // go straight to it.
        mBinding.setActionHandler(mPresenter);

        //note:初始化View
        initViews();

        // A new note has nothing on the server yet, so the presenter is started only for existing
        // notes.
        if (!mViewModel.isAddNote()) {
            //note:加载笔记
            mPresenter.start();
        }

        // On any touch-down, the content text view is made non-focusable again; returning false
        // lets the touch continue to normal handling.
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //TalkBack-隐藏输入法
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
        // Same touch handling on the scroll content, which may take the touches before they reach
        // the root view.
        LinearLayout llParent = (LinearLayout) findView(R.id.ll_in_scroll_view);
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //TalkBack-隐藏输入法
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
    }

    private String getTriggerEventName() {
        // Prefix by mode plus the biz view of the restored note, e.g. a new note whose biz view is
        // "video" gives "add_note_top_biz_view_video".
        return (mViewModel.isAddNote() ? "add_note_top_biz_view_" : "edit_note_top_biz_view_") + mNoteVo.getBizView();
    }

    private void initViews() {
        mBizView = findView(R.id.rl_biz_view);
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        mEtNote = (CensorTextEditor) findView(R.id.et_note);
        mCbNoteOpen = (AppCompatCheckBox) findView(R.id.cb_note_open);
        mTvNoteLength = (TextView) findView(R.id.tv_content_length);
        mTvPraiseForEdit = (TextView) findView(R.id.tv_praise_for_edit);
        mLLExcerpt = (LinearLayout) findView(R.id.ll_excerpt);
        mLLPraise = (LinearLayout) findView(R.id.ll_praise);
        mTvPraise = (TextView) findView(R.id.tv_praise);
        mTvNoteContent = (TextView) findView(R.id.tv_note_content);
        // Makes links inside the read-only content clickable.
        mTvNoteContent.setMovementMethod(LinkMovementMethod.getInstance());

        //无障碍设置
        AccessibilityUtils.changeAccessibilityType(mLLExcerpt, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraiseForEdit, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraise, Button.class.getName());

        mUserAvatarIv = (ImageView) findView(R.id.iv_note_avatar);

        setUserInfo();
        // The baseline is taken before the text watcher is added further down, so filling the
        // editor here does not count as an edit.
        mNoteOrgContent = mViewModel.getContent();
        mEtNote.setText(mViewModel.getContent());
        // Puts the caret after the last character.
        mEtNote.setSelection(mEtNote.getText().toString().length());
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the public checkbox re-evaluates the save button only for the user's
                // own note.
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });
        mTvNoteContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A tap while the content view is focusable turns it back to non-focusable; paired
                // with the long-press listener below, this switches the view in and out of an
                // editing state for TalkBack.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        mTvNoteContent.isFocusable()) {
                    //TalkBack-隐藏输入法
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
        mTvNoteContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press makes the content view focusable; returning false leaves the long
                // click unconsumed.
                if (!mTvNoteContent.isFocusable()) {
                    //TalkBack-编辑
                    requestFocusable(mTvNoteContent, true);
                }
                return false;
            }
        });

        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needLogin guards the action; the button stays disabled until showPraiseResult or
                // showCancelPraiseResult enables it again, blocking repeat requests. For the
                // user's own note, the editor text is copied into the view model before the
                // presenter call.
                if (!CommonUtil.needLogin(getContext())) {
                    mTvPraiseForEdit.setEnabled(false);
                    if (mViewModel.isMyNote()) {
                        mViewModel.setContent(mEtNote.getText().toString());
                    }
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });

        mLLPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same praise toggle from the reader layout; re-enabled by the praise callbacks
                // and also by showExcerptResult.
                if (!CommonUtil.needLogin(getContext())) {
                    mLLPraise.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });

        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Excerpt is offered only once; both excerpt and praise stay disabled until
                // showExcerptResult, which enables both again.
                if (!CommonUtil.needLogin(getContext()) && !mViewModel.getData().getiExcerpted()) {
                    mLLExcerpt.setEnabled(false);
                    mLLPraise.setEnabled(false);
                    mPresenter.doNoteExcerpt(mViewModel);
                }
            }
        });

        mHeader.getCenterView().setText(R.string.ele_note_header_title);

        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in add mode is the cancel recorded; onBackKey then decides between closing
                // and asking to save.
                if (mViewModel.isAddNote()) {
                    BuryPointUtils.cancelSaveNote(getContext());
                }
                onBackKey();
            }
        });

        // Header buttons depend on the mode, so initHeader runs after the title and back button
        // are set.
        initHeader();

        //memo:编辑中不可单击
        mHeader.getRightInsideView().setEnabled(false);

        // Replaces any filters on the editor with just the length cap.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new MaxToastInputFilter(getContext(), MAXLENGTH);
        mEtNote.setFilters(filters);
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed first, then the save button. Example for an own note
                // with baseline "abc": typing "abcd" enables save, and deleting back to "abc" with
                // the checkbox unchanged disables it again.
                mTvNoteLength.setText(getWordsLengthHint());
                if (!mViewModel.isMyNote()) {
                    //对于不是自己发布的笔记，只要修改，就可以发布新的
                    setRightViewEnabledForce(true);
                } else if (mViewModel.isMyNote()) {
                    //对于用户之前发布的笔记，至少要改变一部分才可以使用“保存”按钮
                    autoSetRightViewEnabledStatus();
                }

                //memo: 注意输入框不能为空
                if (TextUtils.isEmpty(s.toString())) {
                    // This empty check runs last, so an empty editor always ends with the save
                    // button disabled; non-empty text enables it only for a note that is not
                    // the user's own.
                    setRightViewEnabledForce(false);
                } else if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                }
            }
        });
        // Initial counter, e.g. a 12-character note shows "12/400".
        mTvNoteLength.setText(getWordsLengthHint());
        // The editor starts disabled; setViewStatusCompleted enables it for the user's own note.
        mEtNote.setEnabled(false);

        if (mViewModel.isAddNote()) {
            // Overrides the unconditional enable done by initHeader in add mode: the save button
            // is on only when CommonUtil.isBlankNote does not report the text blank. The delete
            // slot is disabled and the editor gets focus.
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setEnabled(false);
            letEditTextGetFocus(mEtNote);
        } else if (mViewModel.isMyNote()) {
            // An own note opens with save disabled until something changes.
            setRightViewEnabledForce(false);
        }

        //设置敏感词绑定
        mEtNote.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtNote.setCheckStragtegy(17);
        mEtNote.setCensorHighlightTextColor(AppFacCfgUtil.getInstance().getSensitiveHighlightColor());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBizView.getLayoutParams();
        if (mViewModel.isMyNote() || mViewModel.isAddNote()) {
            //笔记本人阅读，会出现两个button，右边距120dp
            params.setMargins(0, 0, DensityUtils.dpToPx(120), 0);
        } else {
            //笔记他人阅读，会出现一个button，右边距10dp
            params.setMargins(0, 0, DensityUtils.dpToPx(10), 0);
        }
        // Raised once at start-up with the mode-specific trigger name; showFetchDetailResult
        // raises it again after a refresh.
        CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData, false);
    }

    private void setUserInfo() {
        // Avatar for the note's author, loaded by user id with the cache invalidated.
        NDAvatarLoader
                .with(getActivity())
                .uid(mViewModel.getData().getUserId())
                .invalidateCache()
                .forceSize(-1)
                .into(mUserAvatarIv);
        setUserName();
    }

    private void setUserName() {
        // Runs on the RequestCommand path and picks a display name. A non-empty nickname wins.
        // Otherwise a non-empty "real_name" entry from the org info is used. Otherwise the user id
        // is used as text. Example: empty nickname and real_name "abc" gives "abc"; neither
        // present gives the id. A failure such as an exception from getUserById ends in onFail,
        // which prints the stack trace.
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                User noteUser = UCManager.getInstance().getUserById(mViewModel.getData().getUserId(), "");
                return TextUtils.isEmpty(noteUser.getNickName()) ? (
                        noteUser.getOrgExInfo() != null && noteUser.getOrgExInfo().get("real_name") != null
                                && !TextUtils.isEmpty((String) noteUser.getOrgExInfo().get("real_name"))
                                ? (String) noteUser.getOrgExInfo().get("real_name") : "" + mViewModel.getData().getUserId()) : noteUser.getNickName();
            }
        }.post(new CommandCallback<String>() {

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initHeader() {
        // Skipped once the fragment has no activity, since the header strings and analytics need
        // it. The method runs again after several server results to rebuild the header from the
        // current view model.
        if (getActivity() == null) {
            return;
        }
        if (mViewModel.isAddNote()) {
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
            mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));
            BuryPointUtils.openAddNote(getContext());
            // Add mode: the delete slot is hidden and save goes through the censor check as a
            // create.
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            setRightViewEnabledForce(true);
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    censorAction(false);
                }
            });
        } else if (mViewModel.isMyNote()) {
            // Own-note mode: both header slots become buttons for accessibility, and the view is
            // logged as modifiable.
            BuryPointUtils.openEditNote(getContext());
            BuryPointUtils.changeNote(getContext());
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightInsideView(), Button.class.getName());
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());

            mHeader.getRightInsideView().setContentDescription(getString(R.string.ele_note_barrier_help_delete));
            mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));
            //e101_note_view
            Map<String, String> maps = new HashMap<>();
            maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
            maps.put("object_id", mViewModel.getData().getId());
            maps.put("modifiable", "1");
            CloudAltasUtils.onEvent("e101_note_view", maps);
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving a blank note offers deletion instead. Otherwise save runs only when
                    // the open flag or the text differs from the baseline; with neither changed,
                    // the click does nothing.
                    if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                        showDelDialog();
                    } else if (mCbNoteOpen.isChecked() != mViewModel.getData().getOpen() || !mEtNote.getText().toString().equals(mNoteOrgContent)) {
                        censorAction(true);
                    }
                }
            });
            //note:默认禁用“保存”按钮
            autoSetRightViewEnabledStatus();

            mHeader.getRightInsideView().setVisibility(View.VISIBLE);
            // Delete slot: records the click and asks for confirmation before delNote runs.
            mHeader.bindRightInsideView(R.drawable.ele_note_btn_del_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointUtils.deleteClick(getContext());
                    showDelDialog();
                }
            });
            mHeader.getRightInsideView().setEnabled(true);
        } else {
            // Reader mode: the view is logged as not modifiable, and the report button is the only
            // header action.
            Map<String, String> maps = new HashMap<>();
            maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
            maps.put("object_id", mViewModel.getData().getId());
            maps.put("modifiable", "0");
            CloudAltasUtils.onEvent("e101_note_view", maps);

            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            boolean iReported = mViewModel.getData().getiReported();
            // Once reported, the label switches and no listener is bound, so the button does
            // nothing.
            mHeader.bindRightView(0, getResources().getString(iReported ? R.string.ele_note_report_yet : R.string.ele_note_report), iReported ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.needLogin(getContext())) {
                        showReportDialog();
                    }
                }
            });
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
        }
    }

    private void censorAction(boolean isUpdateNote) {
        // With censoring on, the text is checked asynchronously. A result that is not intercepted
        // saves at once. REPLACE mode saves after the user confirms a dialog. Both FORBID modes
        // only show a toast. Any other intercepting mode does nothing. A failed check shows the
        // save-failure toast and does not save. With censoring off, the note is saved directly.
        boolean censorCheckEnable = AppFacCfgUtil.getInstance().isCensorCheckEnable();
        if (censorCheckEnable) {
            mEtNote.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                @Override
                public void onCensorStart() {

                }

                @Override
                public void onCensorResult(CensorResult censorResult) {
                    if (!censorResult.isShouldIntercept()) {
                        noteAction(isUpdateNote);
                    } else {
                        if ("REPLACE".equals(censorResult.getCensorMode())) {
                            DefaultCensorDialogBuilder.censorReplaceDialog(getContext(), getString(R.string.ele_note_censor_replace_remind), new Runnable() {
                                @Override
                                public void run() {
                                    noteAction(isUpdateNote);
                                }
                            }).show();
                        } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode()) ||
                                "FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())) {
                            ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_censor_check_error));
                        }
                    }
                }

                @Override
                public void onCensorFailure(Throwable throwable) {
                    ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_failure));
                }
            });

        } else {
            noteAction(isUpdateNote);
        }
    }

    private void noteAction(boolean isUpdateNote) {
        // true sends an update of the existing note; false creates a new one.
        if (isUpdateNote) {
            doUpdateNote();
        } else {
            doAddNote();
        }
    }

    /**
     * 新增笔记
     */
    private void doAddNote() {
        // Save and the editor are disabled to block a second submit while the request runs.
        setRightViewEnabledForce(false);
        mEtNote.setEnabled(false);
        mPresenter.addNote(generateNoteForCreate());
    }

    /**
     * 更新笔记
     */
    private void doUpdateNote() {
        // Both header buttons are disabled during the update. The open event is logged only when
        // the note is being made or kept public, and the modify event is always logged.
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        if (mCbNoteOpen.isChecked()) {
            //e101_note_open
            Map<String, String> maps = new HashMap<>();
            maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
            maps.put("object_id", mViewModel.getNoteId());
            CloudAltasUtils.onEvent("e101_note_open", maps, 2);
        }
        //e101_note_modify
        Map<String, String> maps = new HashMap<>();
        maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
        maps.put("object_id", mViewModel.getNoteId());
        CloudAltasUtils.onEvent("e101_note_modify", maps);
        mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate());
    }

    private NoteForCreate generateNoteForCreate() {
        // Target, biz view and biz data come from the view model, the open flag and text from the
        // widgets, and the biz url and context id from the launch arguments.
        NoteForCreate noteForCreate = new NoteForCreate();
        noteForCreate.setTargetId(mViewModel.getData().getTargetId());
        noteForCreate.setBizUrl(mBizUrl);
        noteForCreate.setOpen(mCbNoteOpen.isChecked());
        noteForCreate.setContent(mEtNote.getText().toString());
        noteForCreate.setBizView(mViewModel.getData().getBizView());
        noteForCreate.setBizParam(mViewModel.getData().getBizData());
        noteForCreate.setTargetName(mViewModel.getData().getTargetName());
        noteForCreate.setContextId(mContextId);
        return noteForCreate;
    }

    private NoteForUpdate generateNoteForUpdate() {
        // An update carries only the text, open flag, biz url and target; the biz view, biz data
        // and context id are not sent.
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        noteForUpdate.setOpen(mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());
        return noteForUpdate;
    }

    /**
     * 删除笔记
     */
    private void delNote() {
        // Buttons stay disabled until showDeleteResult either closes the page or rebuilds the
        // header.
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        mPresenter.deleteNote(mViewModel.getNoteId());
    }

    private String getWordsLengthHint() {
        int len = 0;

        // Guards calls made before the editor field is assigned, which then show "0/400".
        if (mEtNote != null) {
            len = mEtNote.getText().toString().length();
        }

        return len + "/" + MAXLENGTH;
    }

    /**
     * 点击返回
     */
    public void onBackKey() {
        // Others' notes close immediately. Own notes close only when both the open flag and the
        // text match their baselines; otherwise the discard-changes dialog is shown.
        if (!mViewModel.isMyNote()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked()
                    && mEtNote.getText().toString().equals(mNoteOrgContent)) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                showSaveDialog();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_detail;
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
    }

    @Override
    public void showReportResult(boolean success) {
        // Records the outcome, then rebuilds the header so a successful report turns the button
        // into the inert "reported" label.
        mViewModel.getData().setiReported(success);
        initHeader();
        if (!success) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_failure));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_success));
            // A successful report is broadcast with the delete type, so listeners treat the note
            // as removed.
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
        }
    }

    @Override
    public void showDeleteResult(boolean success) {
        if (success) {
            // On success the deletion is broadcast and reported with null content before the page
            // closes. On failure, rebuilding the header enables the buttons again.
            BuryPointUtils.deleteNoteSuccess(getContext());
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
            CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, null, mViewModel.getData().getId(), mOtherData);
            getActivity().finish();
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_success));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_failure));
            initHeader();
        }
    }

    @Override
    public void showFetchDetailResult(NoteVo noteVo) {
        // Fetch for a page opened with only a note id found nothing: the page cannot show
        // anything, so it closes.
        if (noteVo == null && mOnlyNoteId) {
            //仅知道笔记ID，需在activity中重新获取详细。此时后台未找到
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            //note:获取用户笔记
            if (mViewModel.isMyNote()) {
                letEditTextGetFocus(mEtNote);
            }
            // A null result after a save (doFinish true) is not treated as an error; the merged
            // local data is used instead.
            if (noteVo == null && !doFinish) {
                ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            } else {
                if (noteVo != null) {
                    mViewModel.setData(noteVo);
                    mOnlyNoteId = false;
                }
                if (mViewModel.isMyNote()) {
                    letEditTextGetFocus(mEtNote);
                }
                // The change type depends on isMyNoteAndReportedMoreThanFour: a match sends
                // my_note_reported_4_times, anything else edit_note.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType(mViewModel.isMyNoteAndReportedMoreThanFour() ? "ele_note_cmp.my_note_reported_4_times" : "ele_note_cmp.edit_note"));
                CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, mViewModel.getData().getContent(), mViewModel.getData().getId(), mOtherData);
                // After a save, the page shows the saved toast, hides the keyboard and closes.
                // Otherwise it rebuilds the header, refreshes the bindings and raises the biz view
                // event again.
                if (doFinish) {
                    ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_success));
                    if (getActivity() != null) {
                        AndroidUtil.hideIME(getActivity(), true);
                        getActivity().finish();
                    }
                } else {
                    initHeader();
                    mViewModel.notifyPropertyChanged();
                    CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData, false);
                }
            }
        }
    }

    @Override
    public void showAddOrUpdateResult(Note note, boolean addOrUpdate) {
        // mergeData is called even with a null note. A non-null note counts as a saved note: it is
        // logged and broadcast as an add or an edit, and a new public note also logs the open
        // event. doFinish is then set and the note is fetched again by id, so closing happens in
        // showFetchDetailResult.
        mViewModel.mergeData(note);
        if (note != null) {
            BuryPointUtils.saveNote(getContext(), note.getContent(), mViewModel.isOpen() ? "1" : "0");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType(addOrUpdate ? "ele_note_cmp.add_note" : "ele_note_cmp.edit_note"));
            if (addOrUpdate && mViewModel.isOpen()) {
                //e101_note_open
                Map<String, String> maps = new HashMap<>();
                maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
                maps.put("object_id", mViewModel.getNoteId());
                CloudAltasUtils.onEvent("e101_note_open", maps, 2);
            }
            doFinish = true;
            //保存成功后，直接通过接口再获取一次笔记
            mPresenter.getNoteByNoteId(mViewModel.getNoteId());

        } else {
            // A null note is a failed save: the header is rebuilt so the buttons work again.
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_failure));
            initHeader();
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showAddOrUpdateResultFailure(String errMsg, boolean restoreEditorText) {
        // When restoreEditorText is true, the typed text is read before mergeData(null) and
        // written back into the note after initHeader, so the refresh by notifyPropertyChanged
        // keeps the user's text.
        String editorText = "";
        if (restoreEditorText) {
            editorText = mEtNote.getText().toString();
        }
        mViewModel.mergeData(null);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.displayLong(getContext(), errMsg);
        }
        initHeader();
        if (restoreEditorText) {
            mViewModel.getData().setContent(editorText);
        }
        mViewModel.notifyPropertyChanged();
    }

    @Override
    public void showExcerptResult(Note data) {
        if (data != null) {
            // Success marks the note as excerpted and broadcasts an edit. Failure only shows a
            // toast, and either way both buttons disabled by the excerpt click come back on.
            BuryPointUtils.excerptSuccess(getContext());
            // Excerpt state is set in the view model.
            mViewModel.setIExceptedNum(true);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_excerpt_failure));
        }
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showPraiseResult(boolean success) {
        if (success) {
            // Success announces the praise, updates the count through setIPraisedAndUpdateNum,
            // broadcasts an edit and plays the praise animation; both praise buttons are
            // re-enabled whatever the outcome.
            praiseActionAccessibility(false);
            BuryPointUtils.praiseSuccess(getContext());
            mViewModel.setIPraisedAndUpdateNum(true);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
            startAnimation();
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showCancelPraiseResult(boolean success) {
        if (success) {
            // Mirror of showPraiseResult for removing a praise, without the animation.
            BuryPointUtils.cancelPraiseSuccess(getContext());
            praiseActionAccessibility(true);
            mViewModel.setIPraisedAndUpdateNum(false);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_cancel_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void praiseActionAccessibility(boolean isPraise) {
        // announceForAccessibility needs API 16, hence the TargetApi annotation. true selects the
        // cancel-praise message and false the praise-success message, spoken through the length
        // view.
        mTvNoteLength.announceForAccessibility(getString(isPraise ? R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success));
    }

    private void startAnimation() {
        if (!isDetached() || isAdded()) {
            // Each praise view animates only while visible, and each gets its own freshly loaded
            // animation.
            if (mTvPraise != null && mTvPraise.getVisibility() == View.VISIBLE) {
                mTvPraise.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
            }
            if (mTvPraiseForEdit != null && mTvPraiseForEdit.getVisibility() == View.VISIBLE) {
                mTvPraiseForEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
            }
        }
    }

    private void showSaveDialog() {
        // Each dialog is shown through CommonUtil with its own tag and a builder that creates it.
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }
        }, "tag_save_dialog");
    }

    private void showDelDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }
        }, "tag_del_dialog");
    }

    private void showReportDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }
        }, "tag_report_dialog");
    }

    private CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        // Left button leaves without saving and closes the activity; right button only dismisses.
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                if (getActivity() != null) {
                    getActivity().finish();
                }

                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    private CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        // Left button deletes the note; right button records the cancellation and dismisses.
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                delNote();

                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                BuryPointUtils.cancelDeleteNote(getContext());
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    private CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        // Left button sends the report and logs the inform event; showReportResult handles the
        // outcome.
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                mPresenter.report(mViewModel.getNoteId());
                //e101_note_inform
                Map<String, String> maps = new HashMap<>();
                maps.put("op_time", CommonUtil.getCurrentDateTimeStr());
                maps.put("object_id", mViewModel.getNoteId());
                CloudAltasUtils.onEvent("e101_note_inform", maps);
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    @Override
    public void setViewStatusCompleted() {
        // Only the owner gets a usable editor; the header is rebuilt for every mode.
        if (mViewModel.isMyNote()) {
            mEtNote.setEnabled(true);
        }
        initHeader();
    }

    private void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {
            // Add mode: enabled when the text is not blank. Otherwise enabled when the text or the
            // open flag differs from the baseline, e.g. baseline "hi" with open false, then text
            // "hi" with the box checked gives enabled.
            setRightViewEnabledForce(!CommonUtil.isBlankNote(mEtNote.getText().toString()));
        } else {
            setRightViewEnabledForce(!mEtNote.getText().toString().equals(mNoteOrgContent) || mCbNoteOpen.isChecked() != mViewModel.getData().getOpen());
        }
    }

    private void setRightViewEnabledForce(boolean enabled) {
        // The enabled flag is always set, but the icon is swapped only for own notes; other modes
        // keep their own drawable or text label.
        mHeader.getRightView().setEnabled(enabled);
        if (mViewModel.isMyNote()) {
            if (enabled) {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_btn_save_selector, 0);
            } else {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_ic_save_not_enabled, 0);
            }
        }
    }

    private void letEditTextGetFocus(CensorTextEditor editText) {

        if (editText == null) {
            return;
        }
        // Makes the editor focusable in both modes and asks for focus by both routes, then calls
        // AndroidUtil.hideIME with false.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();

        AndroidUtil.hideIME(getActivity(), false);
    }

    private void requestFocusable(View view, boolean focusable) {
        // With focusable false, requestFocus cannot give this view focus, so only the editing
        // direction actually moves focus here.
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        view.requestFocus();
    }
}
