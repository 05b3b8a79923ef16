// Stand-in for a page of the maker's live push module (com.nd.sdp.livepush.imp.liveinfo.ui), absent from the sources: the anchor's page that edits a live's title, presenter, summary and password.
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.livepush.core.liveinfo.presenter.IEditLiveDataContract;
import com.nd.sdp.livepush.core.liveinfo.presenter.imp.EditLiveDataPresenter;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.imp.base.BaseFragmentActivity;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.coder.MD5;

/**
 * Edits a live's information through {@link EditLiveDataPresenter}: opened with a live's id (the
 * component page {@code live_push_editinfo}) or with the live itself (the push page's edit
 * button, for a result). A saved live goes back to the caller under {@link #INTENT_KEY_BROADCAST}.
 */
public class EditLiveInfoActivity extends BaseFragmentActivity implements IEditLiveDataContract.View, View.OnClickListener {

    public static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
    private static final String INTENT_KEY_BID = "INTENT_KEY_BID";

    private String bid;
    private Broadcast broadcast;
    private IEditLiveDataContract.Presenter presenter;
    private EditText etName;
    private EditText etPresenter;
    private EditText etSummary;
    private EditText etPassword;
    private CheckBox cbVideo;
    private CheckBox cbGuest;
    private Button btnSave;
    private long ifGuest;
    private long ifVideo;
    private long loginType;

    public static void startThisActivity(Context context, String bid) {
        Intent intent = new Intent(context, EditLiveInfoActivity.class);
        intent.putExtra(INTENT_KEY_BID, bid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startThisActivityForResult(Activity activity, Broadcast broadcast, int requestCode) {
        Intent intent = new Intent(activity, EditLiveInfoActivity.class);
        intent.putExtra(INTENT_KEY_BROADCAST, broadcast);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        Intent intent = getIntent();
        broadcast = (Broadcast) intent.getSerializableExtra(INTENT_KEY_BROADCAST);
        bid = broadcast != null ? broadcast.getBid() : intent.getStringExtra(INTENT_KEY_BID);
        return !TextUtils.isEmpty(bid);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_push_activity_edit_live_info;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        etName = (EditText) findViewById(R.id.sl_push_et_live_name);
        etPresenter = (EditText) findViewById(R.id.sl_push_et_live_presenter);
        etSummary = (EditText) findViewById(R.id.sl_push_et_live_summary);
        etPassword = (EditText) findViewById(R.id.sl_push_et_live_password);
        cbVideo = (CheckBox) findViewById(R.id.sl_push_cb_live_video);
        cbGuest = (CheckBox) findViewById(R.id.sl_push_cb_live_guest);
        btnSave = (Button) findViewById(R.id.sl_push_btn_save_live_info);
        btnSave.setOnClickListener(this);
        btnSave.setEnabled(false);
        presenter = broadcast != null ? new EditLiveDataPresenter(broadcast, this) : new EditLiveDataPresenter(bid, this);
        presenter.refreshUiData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sl_push_btn_save_live_info) {
            presenter.uploadLiveData(bid, buildRequest(), etPassword.getText().toString().trim(), false);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.exitEdit(bid, buildRequest());
        if (btnSave != null && !btnSave.isEnabled()) {
            // The live never loaded: nothing to compare, leave at once.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /** The page's fields as an edit request; what the page does not show is kept as loaded. */
    private EditBroadcastInfoReq buildRequest() {
        EditBroadcastInfoReq req = new EditBroadcastInfoReq();
        req.setName(etName.getText().toString().trim());
        req.setPresenter(etPresenter.getText().toString().trim());
        req.setSummary(etSummary.getText().toString().trim());
        req.setPassword(MD5.getMD5Str32(etPassword.getText().toString().trim().getBytes()));
        req.setBanner_id(presenter.getBannerID());
        req.setCatalog_id(presenter.getCatalogID());
        // A switch left as loaded keeps the live's own value; a switched one sends on (1) or off (0).
        req.setIf_guest(cbGuest.isChecked() == (ifGuest == 1) ? ifGuest : (cbGuest.isChecked() ? 1 : 0));
        req.setIf_video(cbVideo.isChecked() == Broadcast.judgeVideoOpen(ifVideo) ? ifVideo : (cbVideo.isChecked() ? 1 : 0));
        req.setLogin_type(loginType);
        return req;
    }

    @Override
    public void refreshPageData(String name, String presenterName, String summary, String banner_url, boolean showCategory, String catalogName, String watchLimit, boolean webGuestState, boolean webGuestEnable, boolean videoOpen, boolean videoCanModify, boolean infoEditable, long liveLimit, long CopyType, long loginType) {
        etName.setText(name);
        etPresenter.setText(presenterName);
        etSummary.setText(summary);
        etName.setEnabled(infoEditable);
        etPresenter.setEnabled(infoEditable);
        etSummary.setEnabled(infoEditable);
        // A live handed in keeps its own guest and video values; a loaded one goes by the flags.
        ifGuest = broadcast != null ? broadcast.getIf_guest() : (webGuestState ? 1 : 0);
        ifVideo = broadcast != null ? broadcast.getIf_video() : (videoOpen ? 1 : 0);
        this.loginType = loginType;
        cbVideo.setChecked(videoOpen);
        cbVideo.setEnabled(videoCanModify);
        cbGuest.setChecked(webGuestState);
        cbGuest.setEnabled(webGuestEnable);
        btnSave.setEnabled(true);
    }

    @Override
    public void refreshPageDataError(Throwable throwable) {
        RemindUtils.instance.showMessage(this, R.string.sl_push_edit_live_load_fail);
    }

    @Override
    public void remindErrorPassword() {
        RemindUtils.instance.showMessage(this, R.string.sl_push_edit_live_password_error);
    }

    @Override
    public void remindNoTitle() {
        RemindUtils.instance.showMessage(this, R.string.sl_push_edit_live_no_title);
    }

    @Override
    public void remindNoPresenter() {
        RemindUtils.instance.showMessage(this, R.string.sl_push_edit_live_no_presenter);
    }

    @Override
    public void askExit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sl_push_dialog_exit_without_save)
                .setNegativeButton(R.string.sl_push_dialog_exit_cancel, null)
                .setPositiveButton(R.string.live_push_common_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void directExit() {
        finish();
    }

    @Override
    public void updateInfoSuccess(Broadcast broadcast, boolean isJump) {
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_BROADCAST, broadcast);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void updateInfoFail() {
        RemindUtils.instance.showMessage(this, R.string.sl_push_edit_live_save_fail);
    }

    @Override
    public boolean canOperateView() {
        return !isFinishing();
    }
}
