/*
 * Handles the avatar of the user whose id arrives as the "uid" extra. If that user is not the
 * signed-in one, the large avatar is shown at once. For the signed-in user a bottom menu offers to
 * change or view the avatar. onCreate checks the id and calls isShowBigAvatar, which opens the
 * gallery and finishes for another user. Only if the activity is still open does initViews show
 * the menu, and each menu choice or a cancel closes the activity.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.uc.account.Uc;

import java.util.ArrayList;
import java.util.List;

public class AvatarHandlerActivity extends AppCompatActivity {
    private static final String TAG = "AvatarHandlerActivity";
    private AlertDialog mAvatarDialog;
    private static final String KEY_UID = "uid";
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUid = intent.getStringExtra(KEY_UID);
        LogHandler.i(TAG, "uid = " + mUid);
        // A missing or empty id closes the activity before anything is shown.
        if(TextUtils.isEmpty(mUid)) {
            LogHandler.e(TAG, "uid is null!!!");
            finish();
            return;
        }
        // For another user this starts the gallery and calls finish, so the menu is shown only
        // when the activity is still open.
        isShowBigAvatar();
        if (!isFinishing()) {
            initViews();
        }
        UcComponentUtils.useDataAnalytics(AvatarHandlerActivity.this);
    }

    @Override
    protected void onDestroy() {
        try {
            mUid = null;
            mAvatarDialog = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initViews() {
        String[] itemsAvatar = new String[]{
                getResources().getString(R.string.uc_component_change_avatar),
                getResources().getString(R.string.uc_component_view_big_avatar),
                getResources().getString(R.string.uc_component_cancel)};
        // Items act by index: 0 opens ChangeAvatarActivity and closes this one, 1 shows the big
        // avatar, 2 just closes.
        mAvatarDialog = new AlertDialog.Builder(AvatarHandlerActivity.this)
                .setItems(itemsAvatar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch(item) {
                            case 0:
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(AvatarHandlerActivity.this, ChangeAvatarActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case 1:
                                dialog.dismiss();
                                showBigAvatar();
                                break;
                            case 2:
                                dialog.dismiss();
                                finish();
                                break;
                            default:
                                break;
                        }

                    }
                }).create();
        // Tapping outside or pressing back cancels the dialog, and the cancel listener then
        // finishes the activity so no empty screen stays behind.
        mAvatarDialog.setCanceledOnTouchOutside(true);
        mAvatarDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mAvatarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                finish();
            }
        });
        mAvatarDialog.show();
    }

    private void isShowBigAvatar() {
        // Ids are compared as text: with current id 12345, mUid "12345" keeps the menu while mUid
        // "678" goes straight to the gallery.
        if(!Long.toString(UCManager.getInstance().getCurrentUserId()).equals(mUid)) {
            showBigAvatar();
        }
    }

    private void showBigAvatar() {
        // An id that cannot be parsed becomes 0 and the avatar is requested for 0.
        long uId = StringUtils.parseStringToLong(mUid, 0);
        String url;
        // A uc_login_scene of 0, the default, takes the URL from UCManager; any other value takes
        // it from the Uc account manager, both with size argument 0.
        if(UcComponentUtils.getLoginPageConfig().getPropertyInt("uc_login_scene", 0) == 0) {
            url = UCManager.getInstance().getAvatarWithUid(uId, null, 0);
        } else {
            url = Uc.getAccountManager().getAvatar(uId, 0);
        }
        Uri uri = Uri.parse(url);
        List<GalleryData> data = new ArrayList<>();
        GalleryImage galleryImage = GalleryImage.newImage(uri, uri);
        // Set so the gallery fetches the image again rather than showing a cached copy, which
        // matters right after an avatar change.
        galleryImage.invalidateCache = true;
        data.add(galleryImage);
        Gallery gallery = Gallery.with(this).data(data);
        ActivityStartWrapper.start(this, gallery);
        // Closes right after starting the gallery, so leaving the gallery returns to whatever
        // opened this activity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end events are sent in pairs from onResume and onPause, with the class
        // name as the page name.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", getClass().getSimpleName());
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }
}
