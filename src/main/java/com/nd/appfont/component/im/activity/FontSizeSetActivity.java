/*
 * A settings screen for choosing the app font style. startFontSetActivity passes in the current
 * style; onCreate finds the views and then fills them, in that order, because the value setup uses
 * the fields the lookup assigns. The seek bar sections pair each name from font_size_arr with a
 * style from resArray. Each selection resizes the sample chat text and avatars and stores the
 * style in FontPref immediately. On finish, a style that differs from the starting one triggers
 * the fontSizeChanged event and a restart of the main component.
 */
package com.nd.appfont.component.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.appfont.component.im.widget.SectionSeekBar;
import com.nd.appfont.component.im.widget.SectionSeekBar.SectionData;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

/**
 * Activity for setting the font size
 */
public class FontSizeSetActivity extends CommonBaseCompatActivity {

    public static final String FONT_SIZE_SETTING_CMP = "fontsize_setting";

    public static final String KEY_FONT_SIZE_RES_ID = "KEY_FONT_SIZE_RES_ID";
    public static final String KEY_FONT_SIZE_HAS_CHANGED = "KEY_FONT_SIZE_HAS_CHANGED";

    /**
     * Style passed in by the caller, or 0 when the intent has no extra.
     */
    private int oldResID;
    /**
     * Stays 0 until the user picks a section, so finish() can tell that nothing was chosen.
     */
    private int newResID = 0;
    /**
     * Ordered smallest to largest; index i must line up with entry i of font_size_arr.
     */
    private int resArray[] = {R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large, R.style.FontStyle_XLarge, R.style.FontStyle_XXLarge};

    private ImageView mSenderIcon;
    private ImageView mReceiverIcon1;
    private ImageView mReceiverIcon2;
    private TextView mSenderText;
    private TextView mReceiverText1;
    private TextView mReceiverText2;

    private SectionSeekBar mSeekBar;

    public FontSizeSetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.font_activity_font_size_set);

        initComponent();
        initComponentValue();
    }


    /**
     * init ui component
     */
    protected void initComponent() {
        // 顶部标题区域
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.font_set_font_size);

        mSenderIcon = (ImageView) findViewById(R.id.iv_sample_sender_icon);
        mReceiverIcon1 = (ImageView) findViewById(R.id.iv_userhead_receive1);
        mReceiverIcon2 = (ImageView) findViewById(R.id.iv_userhead_receive2);
        mSenderText = (TextView) findViewById(R.id.tv_sample_send);
        mReceiverText1 = (TextView) findViewById(R.id.tv_chatcontent_receive1);
        mReceiverText2 = (TextView) findViewById(R.id.tv_chatcontent_receive2);

        mSeekBar = (SectionSeekBar) findViewById(R.id.spb_font_set);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) arrow closes the screen, but the method returns true for every item,
        // marking them all as handled.
        if (item.getItemId() == android.R.id.home) {
            FontSizeSetActivity.this.finish();
        }
        return true;
    }

    /**
     * init value
     */
    protected void initComponentValue() {


        // Read before any selection, so finish() compares later choices against the style the
        // screen opened with.
        oldResID = getIntent().getIntExtra(KEY_FONT_SIZE_RES_ID, 0);


        NDAvatarLoader.with(this)
                .uid(AppFactory.instance().getUid())
                .into(mSenderIcon);

        try {
            Drawable dr = getApplication().getPackageManager().getApplicationIcon(getPackageName());
            if (dr != null) {
                mReceiverIcon1.setImageDrawable(dr);
                mReceiverIcon2.setImageDrawable(dr);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ArrayList<SectionData> list = new ArrayList<SectionData>();


        String[] arr = getResources().getStringArray(R.array.font_size_arr);

        // test between the Strings and the UI
        if (arr.length != resArray.length) {
            this.finish();
        } else {
            for (int i = 0; i < arr.length; i++) {
                SectionData data = new SectionData(arr[i], resArray[i]);
                list.add(i, data);
            }

            mSeekBar.setData(list);
            // The bar and the preview start from the stored FontPref style, not from the intent
            // extra.
            mSeekBar.setSelectedData(FontPref.getFontStyle());
            setCurrentUIFont(FontPref.getFontStyle());

            mSeekBar.setOnSelectedChangeListener(new SectionSeekBar.OnSelectChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSelectChanged(SectionData sectionData) {
                    setCurrentUIFont(sectionData.mValue);

                    newResID = sectionData.mValue;
                    // The style is saved on every change, not only when the screen closes.
                    FontPref.setFontStyle(newResID);
                }
            });
        }

    }

    private void setCurrentUIFont(int resID) {

        // Text size comes from FontPref for this style at level 3 and is applied in pixels, so no
        // further density scaling happens.
        int textSize = FontPref.getSizeByLevel(this.getApplicationContext(), resID, 3);

        mSenderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mReceiverText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mReceiverText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setAvatarSize(mSenderIcon, resID);
        setAvatarSize(mReceiverIcon1, resID);
        setAvatarSize(mReceiverIcon2, resID);

    }

    private void setAvatarSize(ImageView viwe, int resID) {
        // Avatars use level 8 for the same style, so they scale together with the text; the
        // existing layout params are changed and set again so that the view is laid out anew.
        int avatarSize = FontPref.getSizeByLevel(this.getApplicationContext(), resID, 8);
        ViewGroup.LayoutParams param = viwe.getLayoutParams();
        param.width = avatarSize;
        param.height = avatarSize;
        viwe.setLayoutParams(param);
    }

    @Override
    protected void onDestroy() {
        // The bar is released before super.onDestroy(), then the field is nulled so the released
        // widget cannot be reached again.
        mSeekBar.release();
        mSeekBar = null;
        super.onDestroy();

    }

    @Override
    public void finish() {

        // For example, opening at Medium and picking Large fires the event, while picking Large
        // and then Medium again fires nothing, although each pick was already saved.
        if (newResID != 0 && newResID != oldResID) {
            final int rid = newResID;
            FontPref.setFontStyle(rid);
            onFontSizeChanged(rid);
        }

        super.finish();
    }

    public void onFontSizeChanged(int curFontSize) {

        MapScriptable param = new MapScriptable();
        param.put("currentFontStyle", curFontSize);
        // Listeners receive the new style ID under the key "currentFontStyle" before the main
        // component is restarted.
        AppFactory.instance().triggerEvent(this.getApplicationContext(), "fontSizeChanged", param);

        // restart the main component so the new font style is applied
        AppFactory.instance().goPage(this,"cmp://com.nd.smartcan.appfactory.demo.main_component/main?restart=true");
    }

    public static void startFontSetActivity(Context context, int fontStyle) {
        Intent intent = new Intent(context, FontSizeSetActivity.class);
        // The flag is added only when the caller passed the application context itself; an
        // activity context starts the screen in its own task.
        if (context == context.getApplicationContext()) {
            //call from application context must set this flag via intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(KEY_FONT_SIZE_RES_ID, fontStyle);
        context.startActivity(intent);

    }
}
