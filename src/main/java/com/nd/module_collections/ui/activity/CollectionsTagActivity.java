/*
 * Shows a favorite's current tags as one comma-joined line and lets the user edit it. On save,
 * only the difference is sent to the server through CollectionsHttpCom on an io thread. The
 * starting tags come from CollectionsDataManager's item tag data: a caller must set it before a
 * single-favorite launch, and the multi-favorite launch clears it. After a save the new tags are
 * written back there so the caller can read them. With one favorite the edit sends both added and
 * removed tags; with several it only adds tags to each. A failed save shows a toast and keeps the
 * screen open.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits the tags of one favorite (its tags come from CollectionsDataManager's item tags), or adds
 * tags to several favorites; answers RESULT_OK when saved.
 */
public class CollectionsTagActivity extends CommonBaseCompatActivity {
    /**
     * Intent extra holding the favorite ids as a string ArrayList; every launch path stores ids
     * under it, whether one or many.
     */
    private static final String KEY_FAV_IDS = "key_fav_ids";

    private ArrayList<String> mFavIds;
    /**
     * The tags shown at start; save() diffs the edited tags against them.
     */
    private List<String> mOldTags;
    private Subscription mSubscription;

    /**
     * Outside an Activity the intent needs FLAG_ACTIVITY_NEW_TASK to start from a plain Context.
     */
    public static void start(Context context, String favId) {
        Intent intent = intent(context, single(favId));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String favId, int requestCode) {
        activity.startActivityForResult(intent(activity, single(favId)), requestCode);
    }

    public static void startForResult(Activity activity, List<String> favIds, int requestCode) {
        // Clears the shared tags so the bulk editor starts empty; the ids are also copied into an
        // ArrayList for the extra.
        CollectionsDataManager.getInstance().setItemTagData(null);
        activity.startActivityForResult(intent(activity, new ArrayList<>(favIds)), requestCode);
    }

    private static ArrayList<String> single(String favId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(favId);
        return ids;
    }

    private static Intent intent(Context context, ArrayList<String> favIds) {
        return new Intent(context, CollectionsTagActivity.class).putStringArrayListExtra(KEY_FAV_IDS, favIds);
    }

    /** The tags of the text: split at commas, trimmed, empty ones and repeats left out. */
    static List<String> parseTags(String text) {
        List<String> tags = new ArrayList<>();
        // Splits at both the ASCII comma and the full-width comma. Example: " a, b，a ,, " gives
        // [a, b]: spaces trim away, empty pieces are dropped and the second "a" is a repeat.
        for (String tag : text.split("[,，]")) {
            String t = tag.trim();
            if (!t.isEmpty() && !tags.contains(t)) {
                tags.add(t);
            }
        }
        return tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_tag);
        // Every launch puts at least one id here; the count decides the save mode in save().
        mFavIds = getIntent().getStringArrayListExtra(KEY_FAV_IDS);
        List<String> tags = CollectionsDataManager.getInstance().getItemTagData();
        // No stored tags means an empty start, so the diff in save() treats every entered tag as
        // added.
        mOldTags = tags == null ? new ArrayList<String>() : tags;
        final EditText editText = (EditText) findViewById(R.id.et_tags);
        editText.setText(TextUtils.join(",", mOldTags));
        findViewById(R.id.btn_save_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(parseTags(editText.getText().toString()));
            }
        });
    }

    private void save(final List<String> tags) {
        // Example: old tags [a, b] and entered [b, c] give removed [a] and added [c]; b is left
        // untouched.
        final List<String> removed = new ArrayList<>(mOldTags);
        removed.removeAll(tags);
        final List<String> added = new ArrayList<>(tags);
        added.removeAll(mOldTags);
        mSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String favId : mFavIds) {
                    // One favorite gets an edit with both lists; with several, only the added tags
                    // are sent, so removals are not applied in bulk mode. Requests run one after
                    // another, and the first exception stops the rest and goes to onError.
                    if (mFavIds.size() == 1) {
                        CollectionsHttpCom.editFavoriteTag(favId, added, removed);
                    } else {
                        CollectionsHttpCom.addFavoriteTag(favId, added);
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                // Writes the saved tags back before finishing so the caller reads the new set from
                // CollectionsDataManager.
                CollectionsDataManager.getInstance().setItemTagData(tags);
                setResult(RESULT_OK);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsTagActivity.this, throwable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a save still running so its callbacks no longer finish or toast on a destroyed
        // screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
