/*
 * Settings screen for translation. It shows the target language and an auto-translate switch, and
 * lets the user pick another language in TranslationSelLangActivity. On create it lays out the
 * views, then loads the translator on an io thread and fills the views on the main thread. Switch
 * changes are written to the translator once it has loaded. onDestroy cancels the load and asks
 * the translator to save its configuration.
 */
package com.nd.sdp.translation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.ITranslator;
import com.nd.sdp.translation.Language;
import com.nd.sdp.translation.TranslationFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Keep
public class TranslationConfigActivity extends CommonBaseCompatActivity {

    public static final String TRANSLATION_CONFIG_ACTIVITY = "translation_config_page";

    protected TextView mTvOrig;

    protected TextView mTvDest;

    protected SwitchCompat mSwitchAutoTrans;

    /**
     * Matched in onActivityResult to recognize the language picker's reply.
     */
    public final static int REQUEST_CODE_SET_LANGUAGE = 1;

    /**
     * Holds the pending translator load so it can be cancelled on a reload or on destroy.
     */
    private Subscription readConf;

    protected ITranslator translator;

    public TranslationConfigActivity() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
        initTexts();
    }

    // 初始化View组件
    private void initComponent() {
        this.setContentView(R.layout.translation_config);
        mTvDest = (TextView) findViewById(R.id.tv_dest);
        mTvOrig = (TextView) findViewById(R.id.tv_orig);
        mSwitchAutoTrans = (SwitchCompat) findViewById(R.id.sc_auto_translate);
        // The source side is fixed to the automatic-detection text; only the destination is read
        // from the translator.
        mTvOrig.setText(R.string.im_translation_auto_detaction);

        findViewById(R.id.item_select_language).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslationConfigActivity.this, TranslationSelLangActivity.class);
                // The reply is read from the lang extra in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SET_LANGUAGE);
            }
        });
        mSwitchAutoTrans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAutoTranslate(isChecked);
                // translator is set asynchronously in initTexts and may not have arrived yet;
                // setting the switch from onNext also re-enters this listener.
                if (translator != null) {
                    translator.setAutoTranslate(isChecked);
                }
            }
        });
        initToolBar();
    }

    protected void initTexts() {
        // Cancels any earlier load, so only the latest one updates the views.
        if (readConf != null) {
            readConf.unsubscribe();
        }

        readConf = Observable.create(new Observable.OnSubscribe<ITranslator>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ITranslator> subscriber) {
                // Creation runs on an io thread and assigns the field there, while the switch
                // listener reads the field on the main thread.
                translator = TranslationFactory.create();

                subscriber.onNext(translator);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ITranslator>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the views keep their layout defaults, and translator may stay null.
                e.printStackTrace();
            }

            @Override
            public void onNext(ITranslator iTranslator) {
                if (iTranslator != null) {
                    // getDestination gives a language abbreviation, which is turned into a
                    // Language so its name can be shown.
                    Language language = Language.getLanguageByAbb(iTranslator.getDestination());
                    setLanguage(language.getName());
                    // If this changes the switch, the switch's listener writes the same value back
                    // to the translator.
                    setAutoTranslate(iTranslator.getAutoTranslate());
                }
            }
        });
    }

    protected void setAutoTranslate(boolean enable) {
        mSwitchAutoTrans.setChecked(enable);
    }

    protected void setLanguage(String lang) {
        mTvDest.setText(lang);
    }

    protected void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SET_LANGUAGE: {
                // A cancelled picker may return no intent or no extra; in that case the label
                // stays unchanged.
                String lang = data != null ? data.getStringExtra("lang") : null;
                if (data != null && lang != null && !lang.isEmpty()) {
                    setLanguage(data.getStringExtra("lang"));
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps onNext from touching views after destroy; saveConfig then stores the
        // settings held by the translator.
        if (readConf != null) {
            readConf.unsubscribe();
        }
        if (translator != null) {
            translator.saveConfig();
        }
    }
}
