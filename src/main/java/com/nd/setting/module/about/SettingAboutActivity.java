package com.nd.setting.module.about;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.base.BaseActivity;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;

/**
 * About screen. It fills its fields from configuration in initData and then pushes them into the
 * views in one pass.
 */
public class SettingAboutActivity extends BaseActivity {

    /**
     * logo图片
     */
    private int logoRes;

    /**
     * 下载图片
     */
    private int downloadImgRes;

    /**
     * 当前版本
     */
    private String currentVersion;

    /**
     * 版权信息
     */
    private String copyRightCn;
    private String copyRightEn;
    /**
     * Target of the rating row. When it is empty the row is hidden, so its click handler can only
     * run with a non-empty URL.
     */
    private String commentUrl;
    /**
     * Target of the terms-of-use row. It is hidden when empty, in the same way as commentUrl.
     */
    private String usageUrl;
    private String pageTitle;

    private RelativeLayout scoreLayout, termsLayout;
    private ImageView logoImage;
    private TextView appNameText, versionText, copyRightCnText, copyRightEnText;

    public SettingAboutActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_about_activity;
    }

    @Override
    protected String getPageTitle() {
        return pageTitle;
    }

    /**
     * Resolves the title through three fallbacks in order: the intent extra, then the configured
     * about-us text, then the bundled string resource. Each later step runs only if the earlier
     * result is null or empty.
     */
    @Override
    protected void initIntent() {
        EventAspect.statisticsEvent(this, "setting_app001001013", null);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = ComponentConfig.INSTANCE.getAboutUsText();
        }
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = getString(R.string.setting_about_str);
        }
    }

    @Override
    protected void initView() {
        scoreLayout = (RelativeLayout) findViewById(R.id.goScore_layout);// 去评分布局
        termsLayout = (RelativeLayout) findViewById(R.id.termsOfUse_layout);// 使用条款布局
        logoImage = (ImageView) findViewById(R.id.aboutUsLogo_image);
        appNameText = (TextView) findViewById(R.id.about_appName_tv);
        versionText = (TextView) findViewById(R.id.currentVersion_text);
        copyRightCnText = (TextView) findViewById(R.id.copyRight_cn_text);
        copyRightEnText = (TextView) findViewById(R.id.copyRight_en_text);
    }

    @Override
    protected void initListener() {
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Records the URL in a statistics event before opening it, so the event is logged even
            // if the web view fails to open.
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("url", commentUrl);
                EventAspect.statisticsEvent(SettingAboutActivity.this,
                        "social_setting_about_view_open_url", map);

                AfWebViewUtils.startAfWebView(SettingAboutActivity.this, commentUrl);
            }
        });

        termsLayout.setOnClickListener(new View.OnClickListener() {
                                           {
                                               if (Boolean.FALSE) {
                                                   System.out.println(Hack.class);
                                               }
                                           }

                                           // Mirrors the rating row but reports a different event
                                           // name and opens usageUrl.
                                           @Override
                                           public void onClick(View v) {
                                               Map<String, String> map = new HashMap<>();
                                               map.put("url", usageUrl);
                                               EventAspect.statisticsEvent(SettingAboutActivity.this,
                                                       "social_setting_about_view_go_page",
                                                       map);

                                               AfWebViewUtils.startAfWebView(SettingAboutActivity.this, usageUrl);
                                           }
                                       }
        );

    }

    /**
     * Reads every configurable value into fields first and only then calls updateViews. The views
     * therefore always reflect one consistent snapshot of the configuration.
     */
    @Override
    protected void initData() {
        copyRightCn = ComponentConfig.INSTANCE.getAboutUsCopyRight();
        copyRightEn = ComponentConfig.INSTANCE.getAboutUsCopyRightEn();
        logoRes = ComponentConfig.INSTANCE.getAboutUsLogo();
        downloadImgRes = ComponentConfig.INSTANCE.getAboutDownloadImg();
        commentUrl = ComponentConfig.INSTANCE.getAboutUsCommentUrl();
        usageUrl = ComponentConfig.INSTANCE.getAboutUsUsageUrl();
        currentVersion = AppInfoUtils.getVersionName(this);

        updateViews();
    }

    /**
     * Applies the fields to the views. A value that is null or empty leaves the layout's own
     * default in place instead of blanking it, except for the two URL rows, which are hidden.
     */
    private void updateViews() {
        appNameText.setText(AppInfoUtils.getAppName());

        int resId = resolveLogoResource();
        // A result of 0 means that neither image is configured, and the logo view then keeps
        // whatever the layout set.
        if (resId > 0) {
            try {
                logoImage.setImageResource(resId);
            } catch (Exception e) {
                // 不做处理
            }
        }

        // The text shown is the localized prefix followed by the version name. For example, a
        // prefix of "Version " and "2.3.1" give "Version 2.3.1".
        if (currentVersion != null) {
            String result = getString(R.string.setting_currentVersion_str) + currentVersion;
            versionText.setText(result);

        }

        if (TextUtils.isEmpty(commentUrl)) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(usageUrl)) {
            termsLayout.setVisibility(View.GONE);
        } else {
            termsLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(copyRightCn)) {
            copyRightCnText.setText(copyRightCn);
        }
        if (!TextUtils.isEmpty(copyRightEn)) {
            copyRightEnText.setText(copyRightEn);
        }
    }

    /**
     * Prefers the download image over the logo. Any value of 0 or less counts as unset, so with
     * downloadImgRes 0 and logoRes 5 the result is 5.
     */
    private int resolveLogoResource() {
        if (downloadImgRes > 0)
            return downloadImgRes;
        else if (logoRes > 0)
            return logoRes;
        else
            return 0;
    }

    /**
     * Logs the leave event before delegating to the superclass.
     */
    @Override
    protected void onPause() {
        EventAspect.statisticsEvent(this, "setting_app001001013004", null);
        super.onPause();
    }
}
