/*
 * Shows an album's photos in a three-column grid that grows as the user scrolls, backed by a
 * presenter that calls back into the View methods here. onCreate takes the album, its position and
 * its id from the intent, wires pull-to-refresh and scroll-to-end loading, and then asks for the
 * first page. setPhotoExtList replaces mPhotoExts or appends to it, while loading() keeps mLoading
 * in step so that scroll events don't start overlapping requests.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album in a grid, newest first, loaded page by page; a photo opens the photo
 * viewer. When it closes, the opener gets the album back under "album" and its list position under
 * "album_position" (no album when it was deleted).
 */
public class CloudalbumPhotoListActivity extends CloudalbumAbsActivity implements CloudalbumPhotoListPresenter.View {

    /**
     * KEY_ALBUM and KEY_ALBUM_POSITION serve both the incoming intent and the result that finish
     * hands back.
     */
    public static final String KEY_ALBUM_ID = "cloudalbum_key_album_id";

    public static final String KEY_ALBUM = "album";

    public static final String KEY_ALBUM_POSITION = "album_position";

    public static final String KEY_PILOT_ALBUM = "pilot_album";

    protected String mAlbumId;

    protected Album mAlbum;

    /**
     * Stays -1 when the opener passed no position, and is returned as -1.
     */
    private int mAlbumPosition = -1;

    /**
     * Set by setDeleteAlbum, so that finish leaves the album out of the result.
     */
    private boolean mAlbumDeleted;

    /**
     * The photos the grid shows, in the order the presenter delivered them; the adapter reads this
     * list directly.
     */
    private final List<PhotoExt> mPhotoExts = new ArrayList<>();

    /**
     * True once the presenter reports the last page; it stops further load-more requests.
     */
    private boolean mIsOver;

    /**
     * Mirrors loading(); it keeps the scroll listener from starting a second request while one is
     * running.
     */
    private boolean mLoading;

    private CloudalbumPhotoListPresenter mPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView mTvEmpty;

    private PhotoAdapter mAdapter;

    /**
     * Adds the album id to the main screen's intent; the cls argument lets the portrait screen
     * reuse it.
     */
    static Intent buildIntent(Context context, Class<?> cls, String albumId, String ownerUri, String ownerType, PhotoTask photoTask) {
        Intent intent = CloudalbumMainActivity.buildIntent(context, cls, ownerUri, ownerType, photoTask);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        return intent;
    }

    public static void launch(Context context, String albumId, String ownerUri, String ownerType, PhotoTask photoTask) {
        context.startActivity(buildIntent(context, CloudalbumPhotoListActivity.class, albumId, ownerUri, ownerType, photoTask));
    }

    public static void launchForResult(Fragment fragment, Album album, int position, int requestCode,
                                       String ownerUri, String ownerType, PhotoTask photoTask) {
        launchForResult(fragment, album, position, null, requestCode, ownerUri, ownerType, photoTask);
    }

    public static void launchForResult(Fragment fragment, Album album, int position, PilotAlbumExt pilotAlbumExt,
                                       int requestCode, String ownerUri, String ownerType, PhotoTask photoTask) {
        // A null album gives a null id extra, and onCreate then has no album to fall back on
        // either.
        Intent intent = buildIntent(fragment.getActivity(), CloudalbumPhotoListActivity.class,
                album == null ? null : album.getAlbumId(), ownerUri, ownerType, photoTask);
        intent.putExtra(KEY_ALBUM, album);
        intent.putExtra(KEY_ALBUM_POSITION, position);
        if (pilotAlbumExt != null) {
            intent.putExtra(KEY_PILOT_ALBUM, pilotAlbumExt);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_photo_list);
        Intent intent = getIntent();
        mAlbum = intent.getParcelableExtra(KEY_ALBUM);
        mAlbumPosition = intent.getIntExtra(KEY_ALBUM_POSITION, -1);
        mAlbumId = intent.getStringExtra(KEY_ALBUM_ID);
        // The id extra wins; the parcelled album's id is used only when the extra is missing.
        if (mAlbumId == null && mAlbum != null) {
            mAlbumId = mAlbum.getAlbumId();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (mAlbum != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(CommonUtils.valueOf(mAlbum.getTitle()));
        }
        mTvEmpty = (TextView) findViewById(R.id.tv_photo_list_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_photo_list);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(REQUEST_REFRESH);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo_list);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PhotoAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks for more once the last visible cell reaches the last photo; e.g. with 30
                // photos, that happens when position 29 is on screen.
                if (!mLoading && !mIsOver && layoutManager.findLastVisibleItemPosition() >= mPhotoExts.size() - 1) {
                    load(REQUEST_LOAD_MORE);
                }
            }
        });
        mPresenter = new CloudalbumPhotoListPresenterImpl(this);
        load(REQUEST_NORMAL);
    }

    protected void load(int requestType) {
        // Every request, whatever its type, asks for this album's photos sorted by time,
        // descending.
        mPresenter.getPhotoExtList(requestType, false, mAlbumId, OrderTypePhotos.PhotosType.time,
                OrderTypePhotos.OrderType.desc);
    }

    @Override
    public void finish() {
        // A fresh result intent is built each time, so the opener gets RESULT_OK even after a
        // plain back press.
        Intent data = new Intent();
        if (!mAlbumDeleted) {
            data.putExtra(KEY_ALBUM, mAlbum);
        }
        data.putExtra(KEY_ALBUM_POSITION, mAlbumPosition);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setPhotoExtList(List<PhotoExt> photoExtList, boolean isFirst, boolean isOver) {
        // The first page replaces the list and later pages are appended; e.g. 30 shown plus a page
        // of 30 gives 60.
        if (isFirst) {
            mPhotoExts.clear();
        }
        mPhotoExts.addAll(photoExtList);
        mIsOver = isOver;
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when no photo is left after the update.
        mTvEmpty.setVisibility(mPhotoExts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlbumInteractions(AlbumInteraction albumInteraction) {
    }

    @Override
    public void setDownloadDone(PhotoExt photoExt) {
        ToastUtils.display(this, R.string.cloudalbum_download_success);
    }

    @Override
    public void setMultDownloadDone(boolean allSuccess) {
        ToastUtils.display(this, allSuccess ? R.string.cloudalbum_download_success : R.string.cloudalbum_download_photo_failed);
    }

    @Override
    public void setMultDeleteDone(boolean allSuccess) {
        ToastUtils.display(this, allSuccess ? R.string.cloudalbum_delete_success : R.string.cloudalbum_delete_photo_failed);
        // Reloads from the start so that the deleted photos leave the grid.
        load(REQUEST_REFRESH);
    }

    @Override
    public void loading(boolean isLoading) {
        // Kept for the scroll listener's guard; the refresh spinner follows the same state.
        mLoading = isLoading;
        mSwipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void errorToast(String msg) {
        ToastUtils.display(this, msg);
    }

    @Override
    public void setErrorView(String exceptionMes, boolean isFirstLoad) {
        // A failed first load puts an error into the empty text; later failures only toast, so the
        // photos already loaded stay.
        if (isFirstLoad) {
            mTvEmpty.setText(R.string.cloudalbum_err_load_album_failure);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.display(this, exceptionMes);
        }
    }

    @Override
    public void pending(int strId) {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void cleanPending() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toast(int strId) {
        ToastUtils.display(this, strId);
    }

    @Override
    public void setDeleteAlbum() {
        mAlbumDeleted = true;
        ToastUtils.display(this, R.string.cloudalbum_delete_success);
        // finish runs with mAlbumDeleted already set, so the result carries only the position.
        finish();
    }

    @Override
    public void updateAlbum(Album album) {
        // Kept so that finish returns the edited album; the title changes only for a non-null
        // album.
        mAlbum = album;
        if (album != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(CommonUtils.valueOf(album.getTitle()));
        }
    }

    @Override
    public void setEditAlbumErrTip(String error) {
        ToastUtils.display(this, error);
    }

    /**
     * Binds one cell per entry of mPhotoExts; the item count reads the list, so every change must
     * be followed by notifyDataSetChanged.
     */
    private final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_photo, parent, false);
            // An empty anonymous subclass, because ViewHolder is abstract; child views are looked
            // up on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind sets a new click listener for this position's photo, since cells are
            // recycled.
            final PhotoExt photoExt = mPhotoExts.get(position);
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
            if (photoExt.getPhoto() != null && photoExt.getPhoto().getImage() != null) {
                // The thumbnail url is built from the image source at the default thumb size.
                ImageUtils.showImage(imageView, CommonUtils.getImageNormalUrl(photoExt.getPhoto().getImage().getSrc(),
                        CommonUtils.DEFAULT_THUMB_SIZE));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoExt.getPhoto() != null) {
                        // Opens the viewer at this photo within the same album; the viewer then
                        // fetches the album's photos itself.
                        CloudalbumScanPhotoActivity.launch(CloudalbumPhotoListActivity.this,
                                photoExt.getPhoto().getPhotoId(), mAlbumId, mOwnerUri, mOwnerType, getPhotoTask());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotoExts.size();
        }
    }
}
