/*
 * Base of the favorite detail pages. onCreate reads the favorite and list position from the
 * intent, shows the title or source, and asks the subclass for the content view. The "more" button
 * opens a CollectionsDetailDialog of the subclass's type, whose items call refresh, forward,
 * delete, copy and open, and each of those first dismisses the dialog. Delete runs the server call
 * on an I/O thread and, on success, returns RESULT_OK with the position and favorite before
 * finishing. onDestroy unsubscribes so a late answer does not reach a destroyed page.
 */
package com.nd.module_collections.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import org.json.JSONArray;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A favorite on a page of its own (extras "favorite", "position"): its source and content, and a
 * menu to forward, copy, open or delete it. Deleting answers RESULT_OK with the position, so the
 * list drops the row.
 */
public abstract class CollectionsBaseDetailActivity extends CommonBaseCompatActivity
        implements CollectionsDetailDialog.ItemClickLintener {
    protected Favorite mFavorite;
    private int mPosition;
    private FrameLayout mRootView;
    private CollectionsDetailDialog mDialog;
    private Subscription mSubscription;

    /** The view that shows the favorite's content. */
    protected abstract View createContentView(FrameLayout parent);

    /** The CollectionsDetailDialog.TYPE_ of this favorite. */
    protected abstract int getDetailType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFavorite = getIntent().getParcelableExtra(ListItemBase.EXTRA_FAVORITE);
        // The position is -1 when the caller passed none.
        mPosition = getIntent().getIntExtra(ListItemBase.EXTRA_POSITION, -1);
        setContentView(R.layout.collections_activity_detail);
        // Without a favorite the page closes before any view reads it, since every later step uses
        // mFavorite.
        if (mFavorite == null) {
            finish();
            return;
        }
        TextView source = (TextView) findViewById(R.id.tv_detail_source);
        // The title is shown when present; the source shows only when the title is empty.
        source.setText(TextUtils.isEmpty(mFavorite.getTitle()) ? mFavorite.getSource() : mFavorite.getTitle());
        mRootView = (FrameLayout) findViewById(R.id.fl_detail_content);
        mRootView.addView(createContentView(mRootView));
        findViewById(R.id.tv_detail_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap, and mDialog keeps the latest one so
                // dismissDialog can close it.
                mDialog = new CollectionsDetailDialog(CollectionsBaseDetailActivity.this, R.style.CollectionsCustomDialog, getDetailType());
                mDialog.setOnItemClickLintener(CollectionsBaseDetailActivity.this);
                mDialog.show();
            }
        });
    }

    /** The frame holding the content. */
    public View getRootView() {
        return mRootView;
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void refresh() {
        dismissDialog();
        // Old content is removed first so the frame holds only the freshly built view.
        mRootView.removeAllViews();
        mRootView.addView(createContentView(mRootView));
    }

    @Override
    public void forward() {
        dismissDialog();
        JSONArray messages = new JSONArray();
        // The forward event takes a JSON array of messages, which here holds only this favorite.
        messages.put(FavoriteForwardOperator.buildForwardInfoInJson(this, mFavorite));
        FavoriteForwardOperator.forwardImsMessage(this, messages.toString());
    }

    @Override
    public void delete() {
        dismissDialog();
        mSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // An exception thrown by the delete goes to the error action, which shows it as a
                // toast, and the page stays open.
                CollectionsHttpCom.deleteFavorite(mFavorite.getFavId());
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                // The favorite is returned along with the position so the caller can tell which
                // row to drop.
                setResult(RESULT_OK, new Intent().putExtra(ListItemBase.EXTRA_POSITION, mPosition)
                        .putExtra(ListItemBase.EXTRA_FAVORITE, mFavorite));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastExceptionUtils.toastException(CollectionsBaseDetailActivity.this, throwable);
            }
        });
    }

    @Override
    public void copy() {
        dismissDialog();
        String text = mFavorite.content == null ? null : mFavorite.content.text;
        // Only the content's plain text is copied; with no text, the clipboard is left unchanged.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    @Override
    public void open() {
        // The base only closes the menu; subclasses such as the file page add the opening.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
