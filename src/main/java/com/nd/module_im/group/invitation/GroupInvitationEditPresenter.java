/*
 * Drives the screen that edits a group's invitation. It builds photo and video picker settings
 * from the tiles already placed, turns recorded or picked media into upload tiles bound to the
 * group's file service, and submits the edit. A submit runs initView, then doSubmit, then
 * awaitUploads, which waits for the tile view's upload-completed stream. After that it collects
 * the uploaded dentry IDs and passes them with the view's URL, title and type to updateInvitation,
 * which calls modifyInvitation off the main thread. onResume and onPause attach and detach the
 * group observers, and onPause also drops the view.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.SourceType;
import com.nd.module_im.group.invitation.platter.TileBusiness;
import com.nd.module_im.group.invitation.platter.TileType;
import com.nd.module_im.group.invitation.platter.VideoTile;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The view reference lives until onPause clears it. Upload and modify callbacks check mView for
 * null, but the picker, tile-factory and onDestroy paths call it directly and so need it still
 * set.
 */
public class GroupInvitationEditPresenter implements InvitationContract {

    /**
     * Set only by the constructor and cleared in onPause.
     */
    private View2 mView = null;
    private Group mGroup = null;
    /**
     * Non-null while a submit waits for uploads, so doSubmit can refuse to start a second wait;
     * onCompleted and onError reset it to null.
     */
    private Subscription mUploadSubscription;
    /**
     * Holds the running modifyInvitation call and is reset to null when that call completes or
     * fails.
     */
    private Subscription mInvitationSubscription;

    /**
     * The group must already be cached locally; otherwise construction fails with
     * IllegalArgumentException, which is why later uses of mGroup carry no null check.
     */
    public GroupInvitationEditPresenter(View2 mView, long gid) {
        this.mView = mView;
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (mGroup == null) {
            throw new IllegalArgumentException("can not found group :" + gid);
        }
    }

    /**
     * Stops at the first VideoTile found; an empty tile list gives false.
     */
    private boolean hasVideoTile() {
        boolean hasVideoTile = false;
        List<BaseTile> tiles = mView.getTileView().getAllTiles();
        for (BaseTile tile : tiles) {
            if (tile instanceof VideoTile) {
                hasVideoTile = true;
                break;
            }
        }
        return hasVideoTile;
    }

    /**
     * Starts a submit. With a video tile present, the transmit interceptor is asked first and
     * doSubmit runs only from onContinue; onCancel does nothing, so no loading is shown and no
     * upload wait starts.
     */
    @Override
    public void initView() {
        if (hasVideoTile()) {
            TransmitInterceptManager.getInstance().intercept(mView.getContext(), new InterceptOptionsBuilder().type(0).callback(new IInterceptorCallback() {
                @Override
                public void onContinue() {
                    doSubmit();
                }

                @Override
                public void onCancel() {

                }
            }).build());
        } else {
            doSubmit();
        }
    }

    /**
     * Returns early while an upload wait is already subscribed, so repeated taps cannot stack
     * waits or loading dialogs.
     */
    private void doSubmit() {
        if (mUploadSubscription != null) {
            return;
        }

        if (mView != null) {
            mView.showLoading();
        }
        awaitUploads();
    }

    /**
     * Picks one of three picker setups. On API 18 and above, an existing video tile gives a video
     * config sized by buildPickerConfigForVideos, and no video tile gives the mixed config that
     * also passes maxVideoCount. Below API 18 only the photo config is built.
     */
    @Override
    public PickerConfig createPickerConfig(int maxCount, int maxVideoCount) {
        PickerConfig config;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            List<BaseTile> videoTiles = mView.getTileView().getExistedTiles(TileType.Video.getTileClass());
            List<BaseTile> allTiles = mView.getTileView().getAllTiles();
            if (videoTiles != null && !videoTiles.isEmpty()) {
                config = buildPickerConfigForVideos(allTiles, maxCount);
            } else {
                config = buildMixedPickerConfig(allTiles, maxCount, maxVideoCount);
            }
        } else {
            config = buildPickerConfigForPhotos(mView.getTileView().getAllTiles(), maxCount);
        }

        return config;
    }

    /**
     * Returns a new option on every call, with exact sizing off, a maximum duration of 30 and a
     * minimum of 3.
     */
    @Override
    public RecorderOption getRecorderOption() {
        //创建参数类
        RecorderOption option = new RecorderOption(480, 320);
        option.setIsExactly(false);
        option.setMaxVideoDuration(30);
        option.setMinVideoDuration(3);

        //视频输出存储路径
        option.setVideoOutputPath("");
        //视频缩略图输出存储路径
        option.setVideoThumbPath("");
        return option;
    }

    /**
     * Registering here and removing in onPause means the observers only forward events while the
     * screen is resumed.
     */
    @Override
    public void onResume() {
        MyGroups.getInstance().addGroupChangedObserver(mGroupObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mMemberObserver);
    }

    /**
     * Forwards only role changes, to mView.addMembers; every other member event is ignored. It
     * does not null-check mView, relying on onPause removing it before the view is cleared.
     */
    private IGroupMemberChangedObserver mMemberObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long l, List<GroupMember> list) {

        }

        @Override
        public void onRemoveGroupMember(long l, List<String> list) {

        }

        @Override
        public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

        }

        @Override
        public void onGroupMemberQuit(long l, String s) {

        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> list, RoleInfo roleInfo) {
            mView.addMembers(gid, list, roleInfo);
        }

        @Override
        public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

        }

        @Override
        public void onGroupMemberInit(long l, List<GroupMember> list) {

        }
    };

    /**
     * Forwards only group removal and info changes. A removal is reported through the view's
     * onGroupCreated, passing the removed gid.
     */
    private IGroupChangedObserver mGroupObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            mView.onGroupCreated(gid);
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            mView.onGroupInfo(group, map);
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };

    /**
     * Splits the existing tiles by source. Each tile is cast to TileBusiness, so every tile must
     * implement it. Picker tiles have their paths preselected, while content-service and recorded
     * tiles only reduce the remaining count. A null or empty list leaves chooseImages null and the
     * full maxCount available.
     */
    private PickerConfig buildPickerConfigForPhotos(List<BaseTile> existedTiles, int maxCount) {
        ArrayList<String> chooseImages = null;
        List<BaseTile> serviceTiles = new ArrayList<>();
        List<BaseTile> recordTiles = new ArrayList<>();
        if (existedTiles != null && !existedTiles.isEmpty()) {
            chooseImages = new ArrayList<>();
            for (BaseTile tile : existedTiles) {
                if (((TileBusiness) tile).getSourceType() == SourceType.FromPicker) {
                    chooseImages.add(((BaseThumbTile) tile).getPath());
                } else if (((TileBusiness) tile).getSourceType() == SourceType.FromContentService) {
                    serviceTiles.add(tile);
                } else if (((TileBusiness) tile).getSourceType() == SourceType.FromRecord) {
                    recordTiles.add(tile);
                }
            }
        }

        // For example, maxCount 9 with 2 service tiles and 1 recorded tile allows 6 picks, and the
        // paths of the picker tiles are shown as already chosen.
        int serviceImageLeftCount = maxCount - serviceTiles.size() - recordTiles.size();
        PickerConfig config = buildImagePickerConfig(serviceImageLeftCount, false, true, chooseImages);
        return config;
    }

    /**
     * Same partition and count as the photo case, but picker paths are read through
     * BaseTransmittableTile, and the result is a video-mode config whose video max count is 0.
     */
    private PickerConfig buildPickerConfigForVideos(List<BaseTile> existedTiles, int maxCount) {
        ArrayList<String> chooseImages = null;
        List<BaseTile> serviceTiles = new ArrayList<>();
        List<BaseTile> recordTiles = new ArrayList<>();
        if (existedTiles != null && !existedTiles.isEmpty()) {
            chooseImages = new ArrayList<>();
            for (BaseTile tile : existedTiles) {
                if (((TileBusiness) tile).getSourceType() == SourceType.FromPicker) {
                    chooseImages.add(((BaseTransmittableTile) tile).getPath());
                } else if (((TileBusiness) tile).getSourceType() == SourceType.FromContentService) {
                    serviceTiles.add(tile);
                } else if (((TileBusiness) tile).getSourceType() == SourceType.FromRecord) {
                    recordTiles.add(tile);
                }
            }
        }

        int serviceVideoLeftCount = maxCount - serviceTiles.size() - recordTiles.size();
        PickerConfig config = buildVideoPickerConfig(serviceVideoLeftCount, false, true, chooseImages);
        return config;
    }

    /**
     * Only content-service tiles reduce the count here; recorded tiles are neither subtracted nor
     * preselected. For example, maxCount 9 with 1 service tile and 1 recorded tile allows 8.
     */
    private PickerConfig buildMixedPickerConfig(List<BaseTile> existedTiles, int maxCount, int maxVideoCount) {
        ArrayList<String> chooseImages = null;
        List<BaseTile> serviceTiles = new ArrayList<>();
        if (existedTiles != null && !existedTiles.isEmpty()) {
            chooseImages = new ArrayList<>();
            for (BaseTile tile : existedTiles) {
                if (((TileBusiness) tile).getSourceType() == SourceType.FromPicker) {
                    chooseImages.add(((BaseTransmittableTile) tile).getPath());
                } else if (((TileBusiness) tile).getSourceType() == SourceType.FromContentService) {
                    serviceTiles.add(tile);
                }
            }
        }

        int serviceVideoLeftCount = maxCount - serviceTiles.size();
        PickerConfig config = buildVideoPickerConfigWithMax(serviceVideoLeftCount, maxVideoCount, false, true, chooseImages);
        return config;
    }

    /**
     * Photo-only mode: setVideo(false), and no video max count is set.
     */
    private PickerConfig buildImagePickerConfig(int maxCount, boolean needSelectOriginal,
                                                boolean needSelectImagesOriginal, ArrayList<String> chooseImages) {
        return new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setChooseImages(chooseImages)
                .setNeedOriginal(needSelectOriginal)
                .setSelectImagesOriginal(needSelectImagesOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(false)
                .build();
    }

    /**
     * Video mode with the video max count fixed at 0, used when a video tile already exists.
     */
    private PickerConfig buildVideoPickerConfig(int maxCount, boolean needSelectOriginal,
                                                boolean needSelectImagesOriginal, ArrayList<String> chooseImages) {
        return new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setVideoMaxCount(0)
                .setChooseImages(chooseImages)
                .setNeedOriginal(needSelectOriginal)
                .setSelectImagesOriginal(needSelectImagesOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(true)
                .build();
    }

    /**
     * Video mode with the caller's video max count, used when no video tile exists yet.
     */
    private PickerConfig buildVideoPickerConfigWithMax(int maxCount, int maxVideoCount, boolean needSelectOriginal,
                                                       boolean needSelectImagesOriginal, ArrayList<String> chooseImages) {
        return new PickerConfig.Builder()
                .setMaxCount(maxCount)
                .setVideoMaxCount(maxVideoCount)
                .setChooseImages(chooseImages)
                .setNeedOriginal(needSelectOriginal)
                .setSelectImagesOriginal(needSelectImagesOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(true)
                .build();
    }

    /**
     * Waits on the net scheduler and handles results on the main thread. The ID lists are fresh
     * locals for each submit, so dentry IDs never carry over between submits.
     */
    private void awaitUploads() {
        final List<String> imageIds = new ArrayList<>();
        final List<InvitationVideo> videos = new ArrayList<>();

        mUploadSubscription = mView.getTileView().getUploadTileCompletedObservable()
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadProgress>() {
                               @Override
                               public void onNext(UploadProgress uploadProgress) {
                                   // The handler is empty, so progress events have no effect; only
                                   // completion and error drive the flow.
                                   handleUploadProgress(uploadProgress);
                               }

                               @Override
                               public void onCompleted() {
                                   // Clearing the field before building the request lets a later
                                   // submit start even while the modify call is still running.
                                   if (mUploadSubscription != null) {
                                       mUploadSubscription.unsubscribe();
                                       mUploadSubscription = null;
                                   }

                                   if (mView != null) {
                                       // Walks the tiles in view order. An InvitationImageTile
                                       // adds its dentry ID to the images, a VideoTile adds its
                                       // own dentry ID plus its thumbnail's, and tiles of any
                                       // other type are skipped.
                                       List<BaseTile> tiles = mView.getTileView().getAllTiles();
                                       if (tiles != null && tiles.size() > 0) {
                                           for (BaseTile tile : tiles) {
                                               if (tile instanceof InvitationImageTile) {
                                                   imageIds.add(((InvitationImageTile) tile).getDentryID());
                                               } else if (tile instanceof VideoTile) {
                                                   InvitationVideo video = new InvitationVideo();
                                                   video.setVideo(((VideoTile) tile).getDentryID());
                                                   video.setImg(((VideoTile) tile).getThumbFile().getDentryID());
                                                   videos.add(video);
                                               }
                                           }
                                       }

                                       // The view's URL, title and type go in unchanged;
                                       // updateInvitation maps them onto the request fields.
                                       updateInvitation(mView.getUrl(), imageIds, videos, mView.getTitle(), mView.getType());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Clears the field first so the user can retry, then logs,
                                   // closes the loading state and shows the error if the view is
                                   // still attached.
                                   if (mUploadSubscription != null) {
                                       mUploadSubscription.unsubscribe();
                                       mUploadSubscription = null;
                                   }

                                   TransportLogUtils.printInvokeStacks();
                                   e.printStackTrace();
                                   if (mView != null) {
                                       mView.dismiss();
                                       mView.showError(e);
                                   }
                               }

                               private void handleUploadProgress(UploadProgress uploadProgress) {

                               }
                           }
                );
    }

    /**
     * Maps the inputs onto the request: url becomes the text, title becomes the policy, and type
     * becomes the days.
     */
    private void updateInvitation(String url, List<String> images, List<InvitationVideo> videos, String title, int type) {
        final ModifyInvitationParam param = new ModifyInvitationParam();
        param.setText(url);
        param.setImages(images);
        param.setVideos(videos);
        param.setPolicy(title);
        param.setDays(type);

        // modifyInvitation runs inside the subscription on the net scheduler. Any exception it
        // throws is passed to onError instead of escaping the worker thread.
        mInvitationSubscription = Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                emitInvitation(subscriber);
            }

            private void emitInvitation(Subscriber<? super Invitation> subscriber) {
                try {
                    Invitation invitation = mGroup.modifyInvitation(param);
                    subscriber.onNext(invitation);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                               @Override
                               public void onNext(Invitation invitation) {
                                   handleInvitation(invitation);
                               }

                               @Override
                               public void onCompleted() {
                                   // Clearing here marks the modify call finished; onNext has
                                   // already updated the view.
                                   if (mInvitationSubscription != null) {
                                       mInvitationSubscription.unsubscribe();
                                       mInvitationSubscription = null;
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Failure dismisses the loading state and shows the error, but
                                   // only when the view is still attached.
                                   if (mInvitationSubscription != null) {
                                       mInvitationSubscription.unsubscribe();
                                       mInvitationSubscription = null;
                                   }

                                   if (mView != null) {
                                       mView.dismiss();
                                       mView.showError(e);
                                   }
                               }

                               // Closes the loading state before handing the saved invitation to
                               // the view.
                               private void handleInvitation(Invitation invitation) {
                                   if (mView != null) {
                                       mView.dismiss();
                                       mView.onInvitationLoaded(invitation);
                                   }
                               }
                           }
                );

    }

    /**
     * Cancels any pending upload wait and modify call, then removes the observers before mView is
     * cleared. Their callbacks use mView without a null check, so they must be detached first.
     */
    @Override
    public void onPause() {
        if (mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()) {
            mUploadSubscription.unsubscribe();
        }

        if (mInvitationSubscription != null && !mInvitationSubscription.isUnsubscribed()) {
            mInvitationSubscription.unsubscribe();
        }

        MyGroups.getInstance().removeGroupChangedObserver(mGroupObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mMemberObserver);
        mView = null;
    }

    /**
     * Removes tiles that came from the picker and keeps content-service and recorded tiles. The
     * loop runs over a copy so that removing tiles cannot disturb the iteration if getAllTiles
     * returns the view's live list.
     */
    @Override
    public void onDestroy() {
        List<BaseTile> tiles = mView.getTileView().getAllTiles();
        if (tiles != null && !tiles.isEmpty()) {
            //remove the tiles that came from the picker
            List<BaseTile> allTiles = new ArrayList<>(tiles);
            for (BaseTile tile : allTiles) {
                if (((TileBusiness) tile).getSourceType() == SourceType.FromPicker) {
                    mView.getTileView().removeTile(tile);
                }
            }
        }
    }

    /**
     * Builds a tile from a finished recording and returns null unless both the video file and its
     * thumbnail exist. The service name comes from GroupFileTransmitConfig with the gid as a
     * string. Marking the tile FromRecord makes the picker counts subtract it and makes onDestroy
     * keep it.
     */
    @Override
    public VideoTile createVideoPlatter(Activity activity, VideoInfo videoInfo, SessionProvider2 provider) {
        VideoTile videoTile = null;
        String path = videoInfo.getVideoFilePath();
        String thumbPath = videoInfo.getVideoThumbImgPath();
        File videoFile = new File(path);
        File thumbFile = new File(thumbPath);
        if (videoFile.exists() && thumbFile.exists()) {
            String service = GroupFileTransmitConfig.getGroupServiceName("" + mGroup.getGid());
            videoTile = new VideoTile(activity, mView.getTileView(), videoFile, thumbFile, provider, service);
            videoTile.setSourceType(SourceType.FromRecord);
        }
        return videoTile;
    }


    /**
     * Wraps a picked video file in a VideoTile. A micro-size thumbnail is generated first, and the
     * method returns null if that fails. The thumbnail is cached under the file name plus
     * ".thumb", so "clip.mp4" gives "clip.mp4.thumb". An existing cache file is reused instead of
     * being rewritten, although the bitmap is still generated. A failed save or any exception also
     * gives null.
     */
    @Override
    public VideoTile createImagePlatter(Activity activity, String path, SessionProvider2 provider) {
        VideoTile videoTile = null;
        try {
            File videoFile = new File(path);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (bitmap == null) {
                return null;
            }

            File thumbCacheFile = FilePathManager.getImageFile(activity.getApplicationContext(), videoFile.getName() + ".thumb", false);
            if (!thumbCacheFile.exists()) {
                boolean saveResult = BitmapSaver.saveBitmap(thumbCacheFile.getPath(), bitmap);
                if (!saveResult) {
                    return null;
                }
            }

            String service = GroupUtil.getGroupFileServiceName("" + mGroup.getGid());
            videoTile = new VideoTile(activity, mView.getTileView(), videoFile,
                    thumbCacheFile, provider, service);
            // FromPicker puts this path among the preselected picks next time and lets onDestroy
            // remove the tile.
            videoTile.setSourceType(SourceType.FromPicker);
        } catch (Exception e) {
            e.printStackTrace();
            videoTile = null;
        }
        return videoTile;
    }

    /**
     * Wraps the compressed image without checking that the file exists, and marks it FromPicker so
     * the picker and onDestroy treat it like other picked media.
     */
    @Override
    public InvitationImageTile createFilePlatter(Activity activity, String compressPath, SessionProvider2 provider) {
        File file = new File(compressPath);
        String service = GroupUtil.getGroupFileServiceName("" + mGroup.getGid());
        InvitationImageTile invitationImageTile = new InvitationImageTile(activity, mView.getTileView(), file, provider, service);
        invitationImageTile.setSourceType(SourceType.FromPicker);
        return invitationImageTile;
    }
}
