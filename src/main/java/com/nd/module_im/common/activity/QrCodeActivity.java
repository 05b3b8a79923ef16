/*
 * Shows a QR code for a group or user together with its avatar, display name and optional
 * description, and lets the user save or forward it as an image. The target id and QR url arrive
 * as intent extras written by start(); QrCodePresenter generates the bitmap and loads the name,
 * reporting back through the QrCodeListener callbacks. Three fields track progress: qrReady turns
 * true once the code is drawn, savedPath holds the cached image after the first successful save,
 * and savePending marks a save started by forward so that onSaveSuccess sends the image instead of
 * announcing it.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.qrcode.QrCodeView;
import com.nd.module_im.common.qrcode.QrCodePresenter;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class QrCodeActivity extends BaseIMCompatActivity implements QrCodeView.QrCodeListener {
    private RelativeLayout contentLayout;
    private TextView nameView;
    private ImageView qrImage;
    private TextView descriptionView;
    private QrCodeView presenter;
    private LinearLayout labelLayout;

    private boolean qrReady = false;
    private String savedPath;
    /**
     * True only between a forward-triggered save and its success or error callback.
     */
    private boolean savePending = false;

    public QrCodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background, leaving only what the layout draws.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_qrcode);
        initQrCode();
    }

    private void initQrCode() {
        // A missing target id or url finishes the activity before any view or presenter is set up,
        // which is why onDestroy checks the presenter for null.
        String targetId = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default QR code description string.
        title = TextUtils.isEmpty(title) ? getString(R.string.im_chat_qrcode_show_desc_2) : title;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        nameView = (TextView) findViewById(R.id.group_name);
        qrImage = (ImageView) findViewById(R.id.qrshow_iv);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        labelLayout = (LinearLayout) findViewById(R.id.ll_qr_label);

        // isGroup defaults to true and expireTime to 0 when the extras are absent.
        boolean isGroup = getIntent().getBooleanExtra("isGroup", true);
        long expireTime = getIntent().getLongExtra("expireTime", 0);
        // 初始化头像
        if (isGroup) {
            // Groups use the group entity type directly; otherwise MessageEntity derives the type
            // from the id and the flag.
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, targetId,
                    (ImageView) findViewById(R.id.group_item_img_face), true);
        } else {
            AvatarManger.instance.displayAvatar(MessageEntity.getType(targetId, isGroup), targetId,
                    (ImageView) findViewById(R.id.group_item_img_face), true);
        }
        presenter = new QrCodePresenter(this);
        presenter.loadDisplayName(isGroup, targetId);
        // The bitmap side length comes from a dimension resource in pixels; the result arrives in
        // onQrCodeReady or onQrCodeError.
        presenter.generateQrCode(getApplicationContext(), expireTime, url,
                getResources().getDimensionPixelSize(R.dimen.chat_group_qrcode_widthandheight));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_qrcode_show, menu);
        MenuItem moreItem = menu.findItem(R.id.action_settings);
        ThemeUtils.setMenuIconFromSkin(moreItem, R.drawable.general_top_icon_more);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @SuppressWarnings("unused")
    public static void start(Context context, String title, boolean isGroup, String targetId, String url, long
            expireTime, String description) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, so it is
        // added only in that case.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match those read in initQrCode, onQrCodeReady and onDisplayNameError.
        intent.putExtra("title", title);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("uri", targetId);
        intent.putExtra("url", url);
        intent.putExtra("expireTime", expireTime);
        intent.putExtra("description", description);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.chat_menu_qrcode_forward) {
            // Forward reuses an already saved file; otherwise it saves first and onSaveSuccess continues
            // the forward. Before the QR code is ready, nothing happens.
            if (!TextUtils.isEmpty(savedPath)) {
                SelectContactManager.startSelectContactActivityBySendImage(this, savedPath);
            } else if (qrReady) {
                savePending = true;
                presenter.saveImageToCache(getApplicationContext(), DisplayUtil.convertViewToBitmap(labelLayout));
            }

        } else if (id == R.id.chat_menu_qrcode_save) {
            // Before the code is ready nothing happens. A repeat save only shows the cached path
            // again; otherwise the whole label layout, not just the QR image, is rendered to a
            // bitmap and saved, with savePending left false so onSaveSuccess announces the file.
            if (qrReady) {
                if (!TextUtils.isEmpty(savedPath)) {
                    Toast.makeText(this, String.format(getString(R.string.im_chat_down_success_path), savedPath), Toast
                            .LENGTH_SHORT).show();
                } else {
                    presenter.saveImageToCache(getApplicationContext(), DisplayUtil.convertViewToBitmap(labelLayout));
                }
            }
        }
        return true;
    }

    @Override
    public void onQrCodeReady(Bitmap bitmap, String expireTime) {
        qrImage.setImageBitmap(bitmap);
        String description = getIntent().getStringExtra("description");
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
        qrReady = true;
        // The content stays hidden until this point, and save or forward only act from now on.
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQrCodeError(Throwable throwable) {
        ToastUtils.display(this, R.string.im_chat_generate_qrcode_error);
        finish();
    }

    @Override
    public void onDisplayNameLoaded(String name) {
        nameView.setText(name);
    }

    @Override
    public void onDisplayNameError(Throwable throwable) {
        String targetId = getIntent().getStringExtra("uri");
        // When the name cannot be loaded, the raw target id is shown instead.
        nameView.setText(targetId);
    }

    @Override
    public void onSaveSuccess(String path) {
        savedPath = path;
        // A forward-triggered save opens the contact picker with the file; a plain save asks the
        // media scanner to index the file and then shows its path. The forward branch does neither
        // of these.
        if (savePending) {
            savePending = false;
            SelectContactManager.startSelectContactActivityBySendImage(this, savedPath);
        } else {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            Toast.makeText(this, String.format(getString(R.string.im_chat_down_success_path), path), Toast
                    .LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveError(Throwable throwable) {
        // Clearing the flag while savedPath stays null means the next save or forward starts over
        // from a fresh save.
        if(savePending) {
            savePending =false;
        }
        ToastUtils.display(this, R.string.im_chat_failed);
    }
}
