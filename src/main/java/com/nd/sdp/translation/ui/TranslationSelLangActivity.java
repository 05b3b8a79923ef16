package com.nd.sdp.translation.ui;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * The page of the language list: shows TranslationSelLangFragment, which hands the chosen language
 * back as the result ("lang").
 */
public class TranslationSelLangActivity extends CommonBaseCompatActivity {
    private static final int CONTAINER_ID = android.R.id.content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, new TranslationSelLangFragment())
                    .commit();
        }
    }
}
