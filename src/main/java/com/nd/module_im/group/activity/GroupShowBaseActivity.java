/*
 * Shows one group's text, such as its notice or introduction, in a read-only EditText, and lets
 * the user switch it into an edit mode. Whether the field is in edit mode is signalled only by its
 * key listener: initComponent stores the original listener and clears it, startEdit puts it back,
 * and finishEditCommit clears it again. The options-menu item and the back key read that listener
 * to choose between entering edit mode, saving, cancelling or leaving. Subclasses supply the
 * presenter and the save action, and the presenter reports back through the View callbacks.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**我的群-群主页公告、群简介的基础界面
 *
 */
public abstract class GroupShowBaseActivity extends BaseIMCompatActivity implements IGroupMessagePresenter.View {
    /**
     * Upper bound shared by the input length filter and the "n / max" counter, so the counter can
     * never show more than 255.
     */
    public static final int GROUP_INTRODUCTION_MAX_LENGTH = 255;
    protected static final String GROUPID = "groupId";
    protected static final String EDITABLE = "editable";
    protected long mGroupId;

    /**
     * Created in initComponent from the subclass's getPresenter. It is null before that, which is
     * why callers check it.
     */
    public IGroupMessagePresenter mPresenter;

    //以下是面向不同进入者不一样的成员变量
    protected boolean mEditable;
    protected EditText mContentEdit;
    protected TextView mLimitHint;
    /**
     * Text captured when editing starts. Back restores it, and subclasses compare against it to
     * detect unchanged content.
     */
    protected String mBeforeEditTxt;
    /**
     * The EditText's original key listener, saved so editing can be re-enabled after it is set to
     * null.
     */
    protected KeyListener mKeyListener;
    protected MenuItem mSettingItem;
    protected boolean mCanInput;
    private Toolbar mToolbar;

    public GroupShowBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponent must run before initEvent because initEvent attaches its watcher to
        // mContentEdit, which initComponent looks up.
        setContentView(R.layout.im_chat_activity_group_show_message);
        initComponent();
        initEvent();
    }

    private void initEvent() {
        mContentEdit.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts characters in the current text, for example 12 characters gives "12 /
                // 255".
                String hint = String.format("%d / %d", s.length(), GROUP_INTRODUCTION_MAX_LENGTH);
                mLimitHint.setText(hint);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    /**
     * 设置编辑框内容，并完成编辑操作
     */
    public void setEditContent(String content) {
        // Sets the text first, then leaves edit mode, so the field ends read-only and shows the
        // new content.
        setSpannableString(content);
        finishEditCommit();
    }

    /**
     * 设置编辑框内hint信息
     */
    public void setEditHint(int hintId) {
        mContentEdit.setHint(hintId);
    }

    /**
     * 设置标题
     */
    public void setToolbarTitle(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * 初始化
     */
    protected void fresh() {
        // Reads the editable flag, resets the UI to read-only, then asks the presenter to load the
        // content, which arrives in onGetSuccess.
        if (getIntent() != null) {
            mEditable = getIntent().getBooleanExtra(EDITABLE, false);
            finishEditCommit();
            if (mPresenter != null) {
                mPresenter.get();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);
        mSettingItem = menu.findItem(R.id.menu_setting);
        mSettingItem.setVisible(false);
        // fresh runs only once mSettingItem exists, because finishEditCommit changes that item
        // when mEditable is true.
        fresh();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            // 右上角按钮点击事件
            if (item.getItemId() == R.id.menu_setting) {
                // A null key listener means read-only, so the first tap starts editing and the
                // next tap saves the current text.
                if (mContentEdit.getKeyListener() == null) {
                    startEdit();
                } else {
                    editSaveClick(mContentEdit.getText().toString());
                }
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // While editing, back discards changes by restoring the saved text and leaving edit mode
        // instead of closing the screen. The toolbar home button goes through here as well.
        if (mContentEdit.getKeyListener() != null) {
            setSpannableString(mBeforeEditTxt);
            finishEditCommit();
        } else {
            super.onBackPressed();
        }
    }

    /**编辑状态结束提交时的操作*/
    protected void finishEditCommit() {
        ActivityUtil.hideSoftInput(this);
        // The menu item is shown with the edit title and icon only for users allowed to edit.
        // Otherwise it stays hidden as set in onCreateOptionsMenu.
        if (mEditable) {
        	mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
        	ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
        	mSettingItem.setVisible(true);
        }
        mContentEdit.setKeyListener(null);
        setEditHint(R.string.im_chat_empty);
        mLimitHint.setVisibility(View.GONE);
        mContentEdit.setOnClickListener(null);
    }

    /**修改状态开始*/
    protected void startEdit() {
        if(mSettingItem != null) {
        	mSettingItem.setTitle(R.string.im_chat_finish);
        	ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_confirm);
        }
        // The current text is saved before editing is enabled, so it holds the content as it was
        // before any change.
        mBeforeEditTxt = mContentEdit.getText().toString();
        mContentEdit.setKeyListener(mKeyListener); //设置使它可以响应事件，可操作
        mContentEdit.setGravity(Gravity.TOP);
        mContentEdit.setSingleLine(false);
        mContentEdit.setHorizontallyScrolling(false);
        ActivityUtil.showSoftInput(this, mContentEdit);
        // The text is set again so that selectAll on the next line selects the whole content.
        mContentEdit.setText(mBeforeEditTxt);
        Selection.selectAll(mContentEdit.getText());
        mLimitHint.setVisibility(View.VISIBLE);
        // Each tap reopens the soft keyboard while editing. finishEditCommit removes this
        // listener.
        mContentEdit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                ActivityUtil.showSoftInput(GroupShowBaseActivity.this, mContentEdit);
            }
        });
    }

    /**编辑保存时的操作处理*/
    protected abstract void editSaveClick(String content);

    protected void initComponent() {
        // A missing extra reads as 0, which is rejected. The id is read before getPresenter
        // because subclasses pass mGroupId to their presenter.
        mGroupId = getIntent().getLongExtra(GROUPID, 0);
        if(mGroupId == 0) {
            throw new IllegalArgumentException("GroupId is Empty!");
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mContentEdit = (EditText) findViewById(R.id.groupshow_edit);
        mPresenter = getPresenter();

        //最大可输入长度
        mContentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_INTRODUCTION_MAX_LENGTH)});
        mKeyListener = mContentEdit.getKeyListener();
        mContentEdit.setKeyListener(null); //设置文本不可编辑
        // Text stays selectable and links stay clickable even while no key listener is attached.
        mContentEdit.setTextIsSelectable(true); //设置文本可选择
        mContentEdit.setMovementMethod(LinkMovementMethod.getInstance());
        mLimitHint = (TextView) findViewById(R.id.tvLimitHint);
        mLimitHint.setVisibility(View.GONE);
    }

    protected abstract IGroupMessagePresenter getPresenter();

    private MaterialDialog mProgressDialog;

    protected void showPending(int contendId) {
        // The dialog is built once. Later calls reuse it, so the content text from the first call
        // is kept.
        if (mProgressDialog == null) {
            mProgressDialog =
                    new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).progressIndeterminateStyle(false)
                            .content(contendId).build();
        }
        mProgressDialog.show();
    }

    protected void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toast(String msg) {
        dismissPending();
        ToastUtils.display(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Hides any dialog before the activity is torn down, then cancels the presenter's
        // outstanding work.
        dismissPending();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cannelAll();
        }
    }

    @Override
    public void onGetSuccess(String msg) {
        dismissPending();
        setSpannableString(msg);
    }

    protected void setSpannableString(String msg) {
        // Passes 14 dp in pixels and the link color to CommonUtils.appendSpan together with the
        // raw text, and shows the returned text.
        int dp14 = (int) Utils.dp2px(this, 14);
        mContentEdit.setText(CommonUtils.appendSpan(this, new SpannableString(msg), dp14, getResources().getColor(R.color.chat_other_link_color)));
    }
}
