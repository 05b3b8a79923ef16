/*
 * Shows the files of a person chat as a plain list, loading them off the main thread and drawing
 * one text row per file. load first asks the file handler to sync the contact's entries from the
 * server. It falls back to the cached entries when that throws or returns null, then hands the
 * list to the main thread, where showFiles refills both mFiles and the adapter. A tap finds its
 * file because mFiles and the adapter rows share positions, and the kept subscription lets
 * onDestroy stop a load still running.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.chatfilelist.ChatUploadManager;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The files sent in a person chat (from the top menu of the chat): the list kept on the server, or
 * the cached one when the server cannot be reached.
 */
public class ChatFileListActivity_P2P extends BaseIMCompatActivity {

    protected static final String KEY_CONTACT_TYPE = "contact_type";
    protected static final String KEY_CONTACT_ID = "contact_id";
    protected static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String RESULT_DENTRY_ID = "dentry_id";
    public static final String RESULT_FILE_NAME = "file_name";
    public static final String RESULT_MD5 = "md5";
    /**
     * Contact types stored under KEY_CONTACT_TYPE. start always writes the person type, and
     * onCreate also falls back to it when the extra is missing.
     */
    protected static final int CONTACT_TYPE_PERSON = 1;
    protected static final int CONTACT_TYPE_GROUP = 2;

    /**
     * Backs the adapter rows position by position; showFiles replaces both together, so index n of
     * this list is the file shown in row n.
     */
    private final List<FileDentry> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    /**
     * The running load, unsubscribed in onDestroy so that a late result does not reach a destroyed
     * activity.
     */
    private Subscription mSubscription;

    public static void start(Context context, long uid, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_P2P.class);
        intent.putExtra(KEY_CONTACT_TYPE, CONTACT_TYPE_PERSON);
        intent.putExtra(KEY_CONTACT_ID, uid);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        // An application context has no task to start into, so NEW_TASK is added; an activity
        // context opens the list in its own task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat_file_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_file_list_title);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_files);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, whose rows showFiles built from this same
                // list, so it picks the file of the tapped row.
                onFileClick(mFiles.get(position));
            }
        });
        // A missing contact id reads as 0 and is passed to the loader unchanged.
        load(getIntent().getIntExtra(KEY_CONTACT_TYPE, CONTACT_TYPE_PERSON), getIntent().getLongExtra(KEY_CONTACT_ID, 0));
    }

    /**
     * The plain list only shows the files; the pickers return the one tapped.
     */
    protected void onFileClick(FileDentry file) {
    }

    private void load(final int contactType, final long contactId) {
        mSubscription = Observable.create(new Observable.OnSubscribe<List<FileDentry>>() {
            @Override
            public void call(Subscriber<? super List<FileDentry>> subscriber) {
                List<FileDentry> files;
                try {
                    // The server list is tried first; an exception is logged and treated like a
                    // null answer.
                    files = ChatUploadManager.getInstance().getFileHandler().syncDentries(contactType, contactId);
                } catch (Exception e) {
                    e.printStackTrace();
                    files = null;
                }
                // Null from the server step leads to the cache, and if reading the cache throws as
                // well, an empty list is shown.
                if (files == null) {
                    try {
                        files = ChatUploadManager.getInstance().getFileHandler().getCachedDentries(contactType, contactId);
                    } catch (Exception e) {
                        files = new ArrayList<>();
                    }
                }
                // Emits one list and then completes, so showFiles runs once per load.
                subscriber.onNext(files);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FileDentry>>() {
                    @Override
                    public void call(List<FileDentry> files) {
                        showFiles(files);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in the stream shows the empty state instead of leaving the old
                        // rows in place.
                        showFiles(new ArrayList<FileDentry>());
                    }
                });
    }

    private void showFiles(List<FileDentry> files) {
        // Cleared and refilled rather than replaced, because the click listener reads this same
        // list object.
        mFiles.clear();
        mFiles.addAll(files);
        // Each row is the file name, the size shortened by Formatter and the formatted update
        // time, joined by two spaces; a null update time leaves the last part blank.
        List<String> rows = new ArrayList<>();
        for (FileDentry file : files) {
            // the date the server gives (update_at), as the first commit's rows show it (AbstractChatFilePresenter :162)
            rows.add(file.getName() + "  " + Formatter.formatShortFileSize(this, file.getSize2())
                    + "  " + (file.getUpdateAt() == null ? "" : ChatFileUtils.formatTime(file.getUpdateAt())));
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
        // The empty hint shows only when there are no files, including after a failed load.
        mTvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops a load that is still running, since its result would otherwise arrive after the
        // activity is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
