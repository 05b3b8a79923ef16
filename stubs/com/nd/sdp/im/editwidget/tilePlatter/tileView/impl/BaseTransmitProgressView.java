// Stand-in for a piece of the IM edit widget library absent from the sources: the base view of a tile: a square cell (its content from getLayoutId, or made by the subclass), a
// progress bar over it while its file is transferred and a delete mark while the platter is editable.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseRemovableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;

public abstract class BaseTransmitProgressView extends FrameLayout implements ITileViewUploadProgress, ITileViewDownloadProgress {
    protected BaseTile mTile;
    protected ProgressBar mProgressBar;
    protected ImageView mDelete;

    public BaseTransmitProgressView(@NonNull Context context) {
        super(context);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        initView();
        initViewSize();
        initEvent();
    }

    /** The layout of the cell's content; 0 when the subclass makes it in initView. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mDelete = new ImageView(getContext());
        mDelete.setImageResource(android.R.drawable.ic_delete);
        mDelete.setContentDescription(getContext().getString(android.R.string.cancel));
        addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** A square cell, a third of the screen wide. */
    protected void initViewSize() {
        int side = getResources().getDisplayMetrics().widthPixels / 3;
        setLayoutParams(new AbsListView.LayoutParams(side, side));
    }

    protected void initEvent() {
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTile instanceof BaseRemovableTile) {
                    ((BaseRemovableTile) mTile).onRemoved(BaseTransmitProgressView.this);
                }
            }
        });
    }

    protected void initData() {
        setEditable(mTile.isEditable());
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        mTile = tile;
        initData();
    }

    @Override
    public void setEditable(boolean editable) {
        mDelete.setVisibility(editable && mTile instanceof BaseRemovableTile ? VISIBLE : GONE);
    }

    /** The transfer's progress, errors too, may come on a transfer's thread: the view shows them on its own. */
    private void showProgress(final int progress) {
        post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(Math.max(0, progress));
            }
        });
    }

    private void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(GONE);
            }
        });
    }

    private void showError(final Throwable throwable) {
        hideProgress();
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onUploadStart() {
        showProgress(0);
    }

    @Override
    public void onUploadProgress(int progress) {
        showProgress(progress);
    }

    @Override
    public void onUploadCompleted() {
        hideProgress();
    }

    @Override
    public void onUploadError(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onDownloadStart() {
        showProgress(0);
    }

    @Override
    public void onDownloadProgress(int progress) {
        showProgress(progress);
    }

    @Override
    public void onDownloadCompleted() {
        hideProgress();
    }

    @Override
    public void onDownloadError(Throwable throwable) {
        showError(throwable);
    }
}
