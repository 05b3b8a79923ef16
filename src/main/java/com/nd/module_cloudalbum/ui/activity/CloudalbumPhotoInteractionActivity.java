/*
 * Lists the text of a photo's comments. onCreate fetches one batch of comments for the photo id in
 * the intent, turns them into strings and sets them on the list view through RxUtil's schedulers.
 * On error the exception message is shown as a toast. The subscription is kept so that onDestroy
 * can drop it and no late result reaches a closed screen.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetComments;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The comments on a photo, newest first as the server gives them.
 */
public class CloudalbumPhotoInteractionActivity extends CloudalbumAbsActivity {

    private static final String KEY_PHOTO_ID = "cloudalbum_key_photo_id";

    private Subscription mSubscription;

    public static void launch(Context context, String photoId, String ownerUri, String ownerType) {
        // Reuses the main screen's intent builder for the owner extras; no photo task is passed.
        Intent intent = CloudalbumMainActivity.buildIntent(context, CloudalbumPhotoInteractionActivity.class, ownerUri, ownerType, null);
        intent.putExtra(KEY_PHOTO_ID, photoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_photo_interaction);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final ListView listView = (ListView) findViewById(R.id.lv_photo_comments);
        final String photoId = getIntent().getStringExtra(KEY_PHOTO_ID);
        mSubscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> texts = new ArrayList<>();
                // Only this one request is made, with 0 and 50 as arguments; no later batch is
                // ever requested.
                ResultGetComments result = CloudalbumHttpApi.getComments(photoId, 0, 50, getAlbumOwner());
                // A null result or a null item list gives an empty list, so the list view still
                // gets an adapter.
                if (result != null && result.getItems() != null) {
                    for (Comment comment : result.getItems()) {
                        texts.add(comment.getContent());
                    }
                }
                return texts;
            }
        }).compose(RxUtil.<List<String>>applySchedulers()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(CloudalbumPhotoInteractionActivity.this, e.getMessage());
            }

            @Override
            public void onNext(List<String> texts) {
                listView.setAdapter(new ArrayAdapter<>(CloudalbumPhotoInteractionActivity.this,
                        android.R.layout.simple_list_item_1, texts));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps onNext from touching the list view of a
        // destroyed activity.
        RxUtil.unsubscribeIfNotNull(mSubscription);
        super.onDestroy();
    }
}
