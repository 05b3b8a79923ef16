/*
 * Stand-in for the maker's social share SDK's share panel: one button per target. The outside platforms
 * (WeChat, QQ, Weibo...) are not available here and say so; a menu registered by a component (the app's
 * own platforms, e.g. the microblog: offered in every panel) or added by the caller triggers its event with
 * the share and closes the panel.
 */
package com.nd.android.socialshare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.bean.SocialShareCustomMenu;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity {
    private static final String EXTRA_SHARE = "share";
    private static final String EXTRA_SHOW_SOCIAL = "show_social";
    private static final String EXTRA_CUSTOM_MENUS = "custom_menus";
    private static final int[] PLATFORMS = {R.string.socialshare_wechat, R.string.socialshare_wechat_moments,
            R.string.socialshare_qq, R.string.socialshare_qzone, R.string.socialshare_weibo};

    private ShareObject mShare;

    public static void start(Activity activity, ShareObject share, boolean showSocialShare, boolean showCmpShare) {
        start(activity, share, showSocialShare, showCmpShare, new ArrayList<SocialShareCustomMenu>());
    }

    public static void start(Activity activity, ShareObject share, boolean showSocialShare, boolean showCmpShare,
                             ArrayList<SocialShareCustomMenu> customMenus) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE, share);
        intent.putExtra(EXTRA_SHOW_SOCIAL, showSocialShare);
        intent.putExtra(EXTRA_CUSTOM_MENUS, customMenus);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialshare_activity_share);
        Intent intent = getIntent();
        mShare = (ShareObject) intent.getSerializableExtra(EXTRA_SHARE);
        ((TextView) findViewById(R.id.socialshare_title)).setText(mShare == null ? null : mShare.getTitle());
        LinearLayout targets = (LinearLayout) findViewById(R.id.socialshare_targets);
        if (intent.getBooleanExtra(EXTRA_SHOW_SOCIAL, false)) {
            for (int platform : PLATFORMS) {
                addTarget(targets, getString(platform), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(ShareActivity.this, R.string.socialshare_platform_not_available, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        for (final SocialShareMenu menu : ShareComponent.getSocialShareMenuList()) {
            addTarget(targets, menu.getTitle(this), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(menu.getClickEventName());
                }
            });
        }
        @SuppressWarnings("unchecked")
        List<SocialShareCustomMenu> customMenus = (List<SocialShareCustomMenu>) intent.getSerializableExtra(EXTRA_CUSTOM_MENUS);
        if (customMenus != null) {
            for (final SocialShareCustomMenu menu : customMenus) {
                addTarget(targets, menu.getTitle(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareTo(menu.getEvent());
                    }
                });
            }
        }
        findViewById(R.id.socialshare_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addTarget(LinearLayout targets, String title, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(listener);
        targets.addView(button);
    }

    /** Hands the share to the component whose menu was chosen, through its click event. */
    private void shareTo(String eventName) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        if (mShare != null) {
            param.put("shareTitle", mShare.getTitle());
            param.put("shareContent", mShare.getContent());
            param.put("shareImgURL", mShare.getImgUrl());
            param.put("shareJumpWebURL", mShare.getTargetUrl());
            param.put("shareJumpCmpURL", mShare.getTargetCmp());
            param.put("shareBizType", mShare.getBizType());
            param.put("shareAddition", mShare.getAddition());
        }
        AppFactory.instance().triggerEvent(this, eventName, param);
        finish();
    }
}
