/*
 * Opens a screen that picks one entry from the recent conversations. Each launch and start
 * overload packs its arguments into one Intent through buildIntent, then starts this screen either
 * plainly or for a result. onCreate titles the toolbar and passes the condition extra to a
 * ConversationSearchPresenter, and onResults and onError fill the list or show the empty text.
 * When handle gets an item, a handler class from the extras takes it if one was passed; otherwise
 * the contact id, type and callback key go back as an OK result. The intent extras are the only
 * state, and both onCreate and handle read them.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.callback.SearchCondition;
import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.list.ListAdapter2;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.module_im.search_v2.model.ViewFactory;
import com.nd.module_im.search_v2.presenter.SearchPresenter;
import com.nd.module_im.search_v2.presenter.impl.ConversationSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a chat target (person, group, file assistant) from the recent conversations that the
 * condition lets through, newest first. The pick goes to the given SearchResultHandler (e.g. forward
 * the message there); without one it is returned to the caller (extras contact_id, contact_type).
 */
public class ChooseContactActivity extends BaseIMCompatActivity implements SearchResultHandler, SearchPresenter.SearchCallback {

    /**
     * Extra keys written by buildIntent and read by onCreate and handle; the last two name the
     * extras of the returned result intent, which also echoes the callback key.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_NEED_FILE_ASSIST = "need_file_assist";
    public static final String KEY_CONDITION = "search_condition";
    public static final String KEY_SHOW_SEARCH = "show_search";
    public static final String KEY_HANDLER = "result_handler";
    public static final String KEY_CALLBACK_KEY = "callback_key";
    public static final String KEY_MULTI_CHOOSE = "multi_choose";
    public static final String KEY_RESULT_CONTACT_ID = "contact_id";
    public static final String KEY_RESULT_CONTACT_TYPE = "contact_type";

    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * Built with this activity as its SearchCallback, so search results come back to onResults or
     * onError below.
     */
    private SearchPresenter mPresenter;

    /**
     * Usable from any Context; this overload sends no callback key and sets multi choose to false.
     */
    public static void launch(Context context, String title, boolean needFileAssist, Bundle bundle,
                              SearchCondition condition, boolean showSearch,
                              Class<? extends SearchResultHandler> handler) {
        Intent intent = buildIntent(context, title, needFileAssist, bundle, condition, showSearch, handler, null, false);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens for a result; when handler is non-null it takes the pick in handle, and nothing is
     * returned to the caller.
     */
    public static void launch(Activity activity, int requestCode, String title, boolean needFileAssist, Bundle bundle,
                              SearchCondition condition, boolean showSearch,
                              Class<? extends SearchResultHandler> handler, boolean multiChoose) {
        activity.startActivityForResult(buildIntent(activity, title, needFileAssist, bundle, condition, showSearch,
                handler, null, multiChoose), requestCode);
    }

    /**
     * No handler class is sent, so handle always ends with a RESULT_OK intent that carries
     * callbackKey back to the caller.
     */
    public static void launch(Activity activity, int requestCode, String title, boolean needFileAssist, Bundle bundle,
                              SearchCondition condition, boolean showSearch, String callbackKey, boolean multiChoose) {
        activity.startActivityForResult(buildIntent(activity, title, needFileAssist, bundle, condition, showSearch,
                null, callbackKey, multiChoose), requestCode);
    }

    /**
     * Sends both a handler and a callback key; a non-null handler wins in handle, and the callback
     * key is then not returned.
     */
    public static void start(Activity activity, int requestCode, String title, boolean needFileAssist, Bundle bundle,
                             SearchCondition condition, boolean showSearch, String callbackKey, boolean multiChoose,
                             Class<? extends SearchResultHandler> handler) {
        activity.startActivityForResult(buildIntent(activity, title, needFileAssist, bundle, condition, showSearch,
                handler, callbackKey, multiChoose), requestCode);
    }

    private static Intent buildIntent(Context context, String title, boolean needFileAssist, Bundle bundle,
                                      SearchCondition condition, boolean showSearch,
                                      Class<? extends SearchResultHandler> handler, String callbackKey,
                                      boolean multiChoose) {
        // The caller's bundle is copied in first, so any of its keys equal to a KEY_ constant is
        // overwritten by the explicit values set after it.
        Intent intent = new Intent(context, ChooseContactActivity.class);
        // The handlers read the forwarded content from this activity's own extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_NEED_FILE_ASSIST, needFileAssist);
        intent.putExtra(KEY_CONDITION, condition);
        intent.putExtra(KEY_SHOW_SEARCH, showSearch);
        // A Class is Serializable, so the handler type travels as an extra and handle rebuilds it
        // by reflection; a null handler reads back as null.
        intent.putExtra(KEY_HANDLER, handler);
        intent.putExtra(KEY_CALLBACK_KEY, callbackKey);
        intent.putExtra(KEY_MULTI_CHOOSE, multiChoose);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_choose_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null or empty title falls back to the default select-contacts string.
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? getString(R.string.im_chat_select_contacts) : title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_contacts);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new ConversationSearchPresenter(this);
        // The search starts at once from the condition extra; if none was passed the presenter
        // receives null.
        mPresenter.search((SearchCondition) getIntent().getSerializableExtra(KEY_CONDITION));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResults(List<SearchItem> results) {
        // Each call builds a new adapter with an empty factory list; the empty text shows when
        // results is null or has zero entries.
        mRecyclerView.setAdapter(new ListAdapter2(new ArrayList<ViewFactory>(), results));
        mTvEmpty.setVisibility(results == null || results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // The list is left as it was and only the empty text is shown.
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Activity context, SearchItem searchItem) {
        // The context parameter is not used; the handler always gets this activity, whose extras
        // hold the forwarded content.
        Class<? extends SearchResultHandler> handlerClass =
                (Class<? extends SearchResultHandler>) getIntent().getSerializableExtra(KEY_HANDLER);
        if (handlerClass != null) {
            try {
                // A new handler instance is made per pick through its no-argument constructor, and
                // this screen stays open; if construction fails, the stack trace is printed and
                // nothing else happens.
                handlerClass.newInstance().handle(this, searchItem);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // Skips the result path below, so a handled pick never returns data to the caller.
            return;
        }
        // For example, a pick whose value is "u1" returns contact_id "u1", its type, and the
        // original callback key (null if none was passed), then the screen closes.
        Intent data = new Intent();
        data.putExtra(KEY_RESULT_CONTACT_ID, searchItem.getValue());
        data.putExtra(KEY_RESULT_CONTACT_TYPE, searchItem.getType());
        data.putExtra(KEY_CALLBACK_KEY, getIntent().getStringExtra(KEY_CALLBACK_KEY));
        setResult(RESULT_OK, data);
        finish();
    }
}
