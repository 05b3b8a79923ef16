/*
 * Hosts a CollectionsSearchFragment and runs a search with the trimmed text each time the keyword
 * field changes. The text-change subscription lives from onCreate until onDestroy, where it is
 * dropped so later edits no longer reach the fragment.
 */
package com.nd.module_collections.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.fragment.CollectionsSearchFragment;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Searches the favorites: a search field over the search fragment (words, types, tags).
 */
public class CollectionsSearchActivity extends CommonBaseCompatActivity {
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_search);
        // A fragment restored after recreation is reused instead of a second one being added.
        CollectionsSearchFragment found = (CollectionsSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (found == null) {
            found = new CollectionsSearchFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, found).commit();
        }
        final CollectionsSearchFragment fragment = found;
        EditText keyword = (EditText) findViewById(R.id.et_keyword);
        // textChanges emits the current text as soon as it is subscribed; skip(1) drops that first
        // value, so no search runs before the user types.
        mSubscription = RxTextView.textChanges(keyword).skip(1).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                // Because the text is trimmed, a change that only adds spaces searches the same
                // words again.
                fragment.search(text.toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
