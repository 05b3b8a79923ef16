/*
 * Chooses and sets the icon an ImageView shows for a net-disk entry. Entries that qualify as
 * pictures get a thumbnail: a download URL is fetched off the main thread, delivered back on it,
 * and passed to Universal Image Loader. Any failure along that path falls back to an
 * extension-based icon. The view's tags carry state between these steps (the current subscriber,
 * the bound entry and the URL requested for it), so a recycled view can cancel an older request
 * and reject a late result. Local list icons come from a separate lookup against drawable names.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.sdk.user.UserIdHelper;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.cs.auth.CsAuthParam;
import com.nd.android.sdp.netdisk.sdk.common.rx.ViewLifecycleTransformer;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.CSClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FileIconLoader {

    private FileIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Sets the icon resource that FileIconManager picks for the entry's extension, and also stores
     * that resource id as the view's untagged tag. Does nothing when the entry, the view or its
     * context is null. It is the fallback for every failure branch of loadNetDiskDentryFileIcon.
     */
    private static void loadIconByExt(NetDiskDentry dentry, ImageView imgView) {
        if (dentry == null || imgView == null || imgView.getContext() == null) {
            return;
        }

        Context context = imgView.getContext();
        int iconId = FileIconManager.INSTANCE.getIconByExt(context, dentry.getExt());

        imgView.setImageResource(iconId);
        imgView.setTag(iconId);
    }

    /**
     * Resolves a small list icon with no network work. Folders (getIsDir equal to 1) get the
     * folder icon, an empty extension gets the unknown icon, and any other extension is normalised
     * before matching. Does nothing if the entry, view or context is null.
     */
    public static void loadLocalIconByExt(NetDiskDentry dentry, ImageView imgView) {
        if (dentry == null || imgView == null || imgView.getContext() == null) {
            return;
        }
        int resID = 0;
        if (1 == dentry.getIsDir()) {
            resID = R.drawable.clouddisk_list_icon_small_folder;
        } else {
            String ext = dentry.getExt();
            if (TextUtils.isEmpty(ext)) {
                resID = R.drawable.clouddisk_list_icon_small_unknown;
            } else {
                // Lower-cases the extension and drops one leading dot, so both ".PNG" and "png"
                // become "png".
                if (ext.toLowerCase().startsWith(".")) {
                    ext = ext.toLowerCase().substring(1);
                } else {
                    ext = ext.toLowerCase();
                }
                if ("png".equals(ext) || "bmp".equals(ext) || "jpg".equals(ext) || "svg".equals(ext)
                        || "gif".equals(ext) || "jpeg".equals(ext)) {
                    resID = R.drawable.clouddisk_list_icon_small_pic;
                } else if ("doc".equals(ext) || "docx".equals(ext)) {
                    resID = R.drawable.clouddisk_list_icon_small_word;
                } else {
                    // Any other extension is looked up by resource name: for "pdf" it asks for a
                    // drawable named clouddisk_list_icon_small_pdf in the app package.
                    // getIdentifier returns 0 when no such drawable exists, and the next check
                    // turns that into the unknown icon.
                    Context context = imgView.getContext();
                    String resName = "clouddisk_list_icon_small_" + ext;
                    resID = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                    if (resID <= 0) {
                        resID = R.drawable.clouddisk_list_icon_small_unknown;
                    }
                }
            }

        }

        imgView.setImageResource(resID);
    }


    /**
     * Shared by every thumbnail request. The default file drawable shows while loading, for an
     * empty URI and on failure, and results are cached in memory and on disk.
     * resetViewBeforeLoading(false) keeps whatever the view showed until the new bitmap arrives.
     */
    private static DisplayImageOptions sNetDiskOptions =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.netdisk_file_default)
                    .showImageForEmptyUri(R.drawable.netdisk_file_default)
                    .showImageOnFail(R.drawable.netdisk_file_default)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

    /**
     * Binds a net-disk entry to a view, typically a recycled list row. A null view or a null entry
     * leaves the view untouched. Picture entries start an asynchronous thumbnail load; all others
     * get the extension icon directly.
     */
    public static void loadNetDiskDentryFileIcon(final NetDiskDentry dentry, final ImageView imgView) {
        if (imgView != null) {
            // Cancels the request left by this view's previous binding, so its URL callback cannot
            // land on the new entry.
            Object subscriberObj = imgView.getTag(R.id.netdisk_view_tag_key_subscriber);
            if (subscriberObj instanceof Subscriber) {
                ((Subscriber) subscriberObj).unsubscribe();
            }
            if (dentry != null) {
                // Records the current entry and clears the URL tag before any new request starts.
                // onLoadingComplete compares against the URL tag, so an image loaded for an
                // earlier binding no longer matches and is not shown.
                imgView.setTag(R.id.netdisk_view_tag_key_netdiskdentry, dentry);
                imgView.setTag(R.id.netdisk_view_tag_key_cs_down_url, null);
                // A thumbnail is attempted only when the entry has a non-negative id, a non-empty
                // dentry id, and an extension that BitmapUtils.checkIsPicture accepts.
                if (dentry.getId() >= 0 && !TextUtils.isEmpty(dentry.getDentryId()) && BitmapUtils.checkIsPicture(dentry.getExt())) {
                    Subscriber<String> subscriber = new Subscriber<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed URL lookup falls back to the extension icon of the entry
                            // captured for this request.
                            loadIconByExt(dentry, imgView);
                        }

                        @Override
                        public void onNext(String url) {
                            // A non-empty URL is remembered as the one this view now expects, then
                            // handed to the image loader with the shared options. An empty URL
                            // takes the else branch and shows the extension icon of whatever entry
                            // the view is bound to at that moment.
                            if (!TextUtils.isEmpty(url)) {
                                imgView.setTag(R.id.netdisk_view_tag_key_cs_down_url, url);
                                ImageLoader.getInstance().displayImage(url, imgView, sNetDiskOptions,
                                        new ImageLoadingListener() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                // On a failed download the icon comes from the entry
                                                // currently tagged on the view, which may differ
                                                // from the entry that started the request.
                                                if (view instanceof ImageView) {
                                                    ImageView imageView = (ImageView) view;
                                                    if (imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                                                        loadIconByExt((NetDiskDentry) imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry), imageView);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                if (view instanceof ImageView) {
                                                    ImageView imageView = (ImageView) view;
                                                    // Shows the bitmap only if the view still expects
                                                    // this exact URI. If the tag is null or holds
                                                    // another URL, the view has been rebound, and it
                                                    // gets the extension icon of its current entry
                                                    // instead.
                                                    if (imageView.getTag(R.id.netdisk_view_tag_key_cs_down_url) == null ||
                                                    !imageView.getTag(R.id.netdisk_view_tag_key_cs_down_url).equals(imageUri)){
                                                        if (imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                                                            loadIconByExt((NetDiskDentry) imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry), imageView);
                                                        }
                                                    }else{
                                                        imageView.setImageBitmap(loadedImage);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingProgress(long num, long total) {

                                            }
                                        });
                            } else {
                                if (imgView.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                                    loadIconByExt((NetDiskDentry) imgView.getTag(R.id.netdisk_view_tag_key_netdiskdentry), imgView);
                                }
                            }
                        }
                    };
                    // Stored before subscribing, so the next call for this view can find and
                    // unsubscribe it.
                    imgView.setTag(R.id.netdisk_view_tag_key_subscriber, subscriber);
                    // The URL is produced on a new thread and delivered on the Android main
                    // thread, where the subscriber touches the view. The stream is also composed
                    // with ViewLifecycleTransformer bound to imgView.
                    Observable.create(new Observable.OnSubscribe<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            try {
                                // Asks the content service for a download URL at the SIZE_160
                                // thumbnail size, using the SDK token and the current user id. The
                                // format is "webp" when NetdiskGlobalParam enables it and an empty
                                // string otherwise. Exceptions are printed and passed to onError,
                                // which sets the extension icon.
                                String url = CSClient.getDownloadUrlByDentryId(NetdiskSdk.getInstance().getCsToken(),
                                        dentry.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160.getSize(),
                                        NetdiskGlobalParam.isWebpEnable() ? "webp" : "",
                                        new CsAuthParam(UserIdHelper.getUserId()), null);
                                subscriber.onNext(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            } finally {
                                // onCompleted is emitted in every case; this subscriber's
                                // onCompleted does nothing.
                                subscriber.onCompleted();
                            }
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .compose(ViewLifecycleTransformer.<String>bindTo(imgView))
                            .subscribe(subscriber);
                } else {
                    // Non-picture entries, and pictures without a usable id, skip the network and
                    // get the extension icon straight away.
                    loadIconByExt(dentry, imgView);
                }
            }
        }
    }

}
