/*
 * Opens a list of best signatures for one scope and time span. start copies known string keys from
 * a caller's map into the launch intent. onCreate reads them back, turns the three counts into
 * ints and shows one list fragment under the given or default title.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.app.factory.zjyx.R;

import java.util.Map;

/**
 * 最佳签名：一个作用域（"scope_type"、"scope_id"）在一段时间（"start_time"、"end_time"）里的签名，
 * 选出 "min_count" 到 "max_count" 条。
 */
public class MicroblogBestSignActivity extends WeiboBaseActivity {

    private static final String[] KEYS = {"scope_type", "scope_id", "start_time", "end_time",
            "sign_best_type", "min_count", "max_count", "page_title"};

    public static void start(Context context, Map<String, String> param) {
        Intent intent = new Intent(context, MicroblogBestSignActivity.class);
        if (param != null) {
            // Only the eight keys in KEYS are copied and other map entries are ignored; a missing
            // key stays absent, so its extra later reads as null.
            for (String key : KEYS) {
                if (param.containsKey(key)) {
                    intent.putExtra(key, param.get(key));
                }
            }
        }
        // Android refuses to start an activity from a non-activity context unless it is given a
        // new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("page_title");
        // The fragment receives max_count before min_count, then sign_best_type, each read through
        // number.
        setContentFragment(BestSignMicroblogListFragment.newInstance(intent.getStringExtra("scope_type"),
                intent.getStringExtra("scope_id"), intent.getStringExtra("start_time"), intent.getStringExtra("end_time"),
                number(intent.getStringExtra("max_count")), number(intent.getStringExtra("min_count")),
                number(intent.getStringExtra("sign_best_type"))),
                title != null ? title : getString(R.string.weibo_best_sign_title));
    }

    /**
     * Null or unparsable text gives 0: "12" gives 12, while "12.5" or " 12" give 0, since parseInt
     * accepts neither fractions nor spaces.
     */
    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
