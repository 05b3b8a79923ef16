/*
 * Hosts the question search screen as a single-fragment activity. `launch` builds an intent that
 * carries the "from" value in its extras, under the key that the `@Restore` field names.
 * `onCreateFragment` then passes that value to a lazily created `QuestionSearchFragment`.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @des 问题搜索
 */
public class QuestionSearchActivity extends BaseSingleFragmentActivity {
    QuestionSearchFragment fragment;
    @Restore("from")
    private String from;

    public QuestionSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected Fragment onCreateFragment() {
        // The cached fragment is reused, so repeated calls return the same instance instead of
        // building a second one.
        if (fragment == null){
            fragment = QuestionSearchFragment.newInstance(from);
        }
        return fragment;
    }

    public static void launch(Context context, String customId, String customType, String from, boolean isUserQaLimit) {
        // Forwards only the context and the origin to the two-argument overload; the other
        // arguments are not put in the intent.
        launch(context, from);
    }

    public static void launch(Context context,String from) {
        Intent intent = new Intent(context, QuestionSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        intent.putExtras(bundle);
        // When `ContextUtil` finds no activity behind the context, `FLAG_ACTIVITY_NEW_TASK` is
        // added, because Android requires a new task when an activity is started from a
        // non-activity context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
