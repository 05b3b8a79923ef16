/*
 * Pages through photos full screen, with one fragment per photo. The photos either come ready-made
 * in the intent from the timeline or are fetched in loadPhotos. Both routes end in showPhotos,
 * which drops entries without a photo, refreshes the pager and jumps to the start position. A
 * successful delete removes the photo from mPhotoExts, and finish then returns RESULT_OK with a
 * refreshAlbumList flag.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumScanPhotoFragment;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The photo viewer: the photos of an album (or one photo) full screen, swiped one by one, starting
 * at the opened photo. A tap hides the tool bar; the owner's long press offers to delete the photo.
 */
public class CloudalbumScanPhotoActivity extends CloudalbumAbsActivity {

    private static final String KEY_PHOTO_ID = "cloudalbum_key_photo_id";

    private static final String KEY_ALBUM_ID = "cloudalbum_key_album_id";

    private static final String KEY_PHOTO_EXTS = "cloudalbum_key_photo_exts";

    private static final String KEY_POSITION = "cloudalbum_key_position";

    /**
     * Public and never set in this class; photoFullScreen reads it, and true hides the tool bar.
     */
    public boolean mShouldFullScreen;

    /**
     * Only entries with a non-null photo, in pager order; the adapter's count and getItem read
     * this list directly.
     */
    private final List<PhotoExt> mPhotoExts = new ArrayList<>();

    private ViewPager mViewPager;

    private Toolbar mToolbar;

    private Subscription mSubscription;

    /**
     * Set once a delete succeeds, so that finish reports the change.
     */
    private boolean mPhotoDeleted;

    public static void launch(Context context, String photoId, String ownerUri, String ownerType, PhotoTask photoTask) {
        // Without an album id, loadPhotos fetches just this one photo.
        launch(context, photoId, null, ownerUri, ownerType, photoTask);
    }

    public static void launch(Context context, String photoId, String albumId, String ownerUri, String ownerType,
                              PhotoTask photoTask) {
        Intent intent = CloudalbumMainActivity.buildIntent(context, CloudalbumScanPhotoActivity.class, ownerUri, ownerType, photoTask);
        intent.putExtra(KEY_PHOTO_ID, photoId);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    /** Opens the timeline's photos at the given one; the photos carry their albums' ids. */
    public static void launchForResultFromTimeLine(Activity activity, Album album, HashMap<String, Album> albums,
                                                   ArrayList<PhotoExt> photoExts, int position, int requestCode,
                                                   String ownerUri, String ownerType, PhotoTask photoTask) {
        Intent intent = CloudalbumMainActivity.buildIntent(activity, CloudalbumScanPhotoActivity.class, ownerUri, ownerType, photoTask);
        intent.putExtra(KEY_ALBUM_ID, album == null ? null : album.getAlbumId());
        // The list travels in the intent, so onCreate shows it without any network call.
        intent.putParcelableArrayListExtra(KEY_PHOTO_EXTS, photoExts);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_scan_photo);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its own fragment, built from the owner and the photo at that
                // index.
                return CloudalbumScanPhotoFragment.newInstance(mOwnerUri, mOwnerType, mPhotoExts.get(position).getPhoto(), position);
            }

            @Override
            public int getCount() {
                return mPhotoExts.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
                // deleted photo's page goes away instead of staying cached.
                return PagerAdapter.POSITION_NONE;
            }
        });
        Intent intent = getIntent();
        ArrayList<PhotoExt> photoExts = intent.getParcelableArrayListExtra(KEY_PHOTO_EXTS);
        // Timeline launches carry the photos; the other launches carry only ids and need a fetch.
        if (photoExts != null) {
            showPhotos(photoExts, intent.getIntExtra(KEY_POSITION, 0));
        } else {
            loadPhotos(intent.getStringExtra(KEY_PHOTO_ID), intent.getStringExtra(KEY_ALBUM_ID));
        }
    }

    private void showPhotos(List<PhotoExt> photoExts, int position) {
        mPhotoExts.clear();
        for (PhotoExt photoExt : photoExts) {
            if (photoExt != null && photoExt.getPhoto() != null) {
                mPhotoExts.add(photoExt);
            }
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // A position out of range, such as 0 on an empty list, leaves the pager where it is.
        if (position >= 0 && position < mPhotoExts.size()) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    /** With an album, its photos (newest first) at the photo; without, the photo alone. */
    private void loadPhotos(final String photoId, final String albumId) {
        mSubscription = Observable.fromCallable(new Callable<List<PhotoExt>>() {
            @Override
            public List<PhotoExt> call() throws Exception {
                // The id-only call passes 0 and 1 and the album call passes 0 and 200 as its
                // numeric range arguments, both with the owner from getAlbumOwner.
                ResultGetPhotoExts result = TextUtils.isEmpty(albumId)
                        ? CloudalbumHttpApi.getPhotoExts(null, photoId, null, null, 0, 1, getAlbumOwner())
                        : CloudalbumHttpApi.getPhotoExts(albumId, null, OrderTypePhotos.PhotosType.time,
                        OrderTypePhotos.OrderType.desc, 0, 200, getAlbumOwner());
                // A null reply becomes an empty list, so onNext always gets a list.
                return result == null || result.getItems() == null ? Collections.<PhotoExt>emptyList() : result.getItems();
            }
        }).compose(RxUtil.<List<PhotoExt>>applySchedulers()).subscribe(new Subscriber<List<PhotoExt>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_photo_info_error);
            }

            @Override
            public void onNext(List<PhotoExt> photoExts) {
                // Stays at the first photo when no id matches; if the opened photo is third in the
                // reply, position becomes 2.
                int position = 0;
                for (int i = 0; i < photoExts.size(); i++) {
                    PhotoExt photoExt = photoExts.get(i);
                    if (photoExt.getPhoto() != null && TextUtils.equals(photoId, photoExt.getPhoto().getPhotoId())) {
                        position = i;
                        break;
                    }
                }
                showPhotos(photoExts, position);
            }
        });
    }

    /** Shows or hides the tool bar as mShouldFullScreen says. */
    public void photoFullScreen() {
        mToolbar.setVisibility(mShouldFullScreen ? View.GONE : View.VISIBLE);
    }

    /** The owner's menu of the shown photo: delete it. */
    public void showMoreMenu() {
        final int position = mViewPager.getCurrentItem();
        // Returns early on an empty pager or an index outside the list, so the dialog only ever
        // targets a real photo.
        if (position < 0 || position >= mPhotoExts.size()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.cloudalbum_sure_to_delete_photos)
                .setPositiveButton(R.string.cloudalbum_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the photo at confirm time by the index captured when the menu
                        // opened.
                        deletePhoto(mPhotoExts.get(position));
                    }
                })
                .setNegativeButton(R.string.imcommon_cancel, null)
                .show();
    }

    private void deletePhoto(final PhotoExt photoExt) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The reply is ignored: any call that returns without throwing counts as success
                // and emits true.
                CloudalbumHttpApi.deletePhotos(Collections.singletonList(photoExt.getPhoto().getPhotoId()), getAlbumOwner());
                return true;
            }
        }).compose(RxUtil.<Boolean>applySchedulers()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_delete_photo_failed);
            }

            @Override
            public void onNext(Boolean done) {
                mPhotoDeleted = true;
                // Removed by object; the POSITION_NONE adapter then rebuilds the pages around the
                // gap.
                mPhotoExts.remove(photoExt);
                mViewPager.getAdapter().notifyDataSetChanged();
                ToastUtils.display(CloudalbumScanPhotoActivity.this, R.string.cloudalbum_delete_success);
                // Deleting the last photo closes the viewer, which reports the change through
                // finish.
                if (mPhotoExts.isEmpty()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        if (mPhotoDeleted) {
            // Set only after a delete; otherwise no result is set and the caller gets the default
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK, new Intent().putExtra("refreshAlbumList", true));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running photo fetch so that onNext doesn't touch the pager of a destroyed
        // screen.
        RxUtil.unsubscribeIfNotNull(mSubscription);
        super.onDestroy();
    }
}
