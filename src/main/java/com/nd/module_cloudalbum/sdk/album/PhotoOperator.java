package com.nd.module_cloudalbum.sdk.album;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.constant.exceptions.UploadPhotoException;
import com.nd.module_cloudalbum.sdk.cs.CsUploader;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumPhotoCacheDao;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.BitmapUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.FileUtil;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PhotoOperator {

    /**
     * Returns null when the file does not exist or the upload yields no dentry. A DaoException
     * from the upload propagates, and uploadPhotos treats status 400 as the cue to retry with a
     * normal upload.
     */
    public static Image createImage(String path) throws DaoException, UploadPhotoException {
        Image image = new Image();

        if (!LocalFileUtil.isExistFile(path)) {
            return null;
        }

        // The hash is taken from the local file before uploading. If the path is missing the
        // method has already returned, so no request is made.
        String realMd5 = Md5.getFileMD5(new File(path));

        Dentry dentry = CsUploader.uploadFileSync(path);
        if (dentry == null) {
            return null;
        }
        String src = "dentry://" + dentry.getDentryId();

        String mime = LocalFileUtil.getFileExtensionName(path);
        image.setMd5(realMd5);
        image.setSrc(src);
        image.setMime(mime);
        // Height, width and size are read from the same local file that was hashed and uploaded,
        // so all metadata describes the stored object.
        image.setHeight(CommonUtils.getImageHeight(path));
        image.setWidth(CommonUtils.getImageWidth(path));
        image.setSize(CommonUtils.getImageSize(path));


        return image;
    }

    /**
     * Mutates the caller's photo with the new title and description before sending it, so the
     * passed object keeps those values even if the request throws. The returned Photo is whatever
     * CloudalbumHttpApi.updatePhoto gives back.
     */
    public static Photo updatePhoto(Photo photo, String title, String description, AlbumOwner owner) throws ResourceException {
        photo.setTitle(title);
        photo.setDescription(description);
        Photo photoGet = CloudalbumHttpApi.updatePhoto(photo, owner);
        return photoGet;
    }

    /**
     * 用已上传的Dentry和本地文件路径创建相片
     */
    public static Photo saveUploadedPhoto(Dentry dentry, String albumId, String path, String title, String description, AlbumOwner owner,
                                          PhotoTask photoTask) throws ResourceException, DaoException {
        // Unlike createImage, this performs no upload: the caller supplies the dentry, and only
        // the local file is read for MD5, size and dimensions. Returns null without any request
        // when the file no longer exists.
        Photo photo = null;
        String realMd5;
        String dentryUrl;
        String mime;
        Photo photoGet;
        Image image;
        photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);
        image = new Image();

        if (!LocalFileUtil.isExistFile(path)) {
            return null;
        }

        realMd5 = Md5.getFileMD5(new File(path));

        dentryUrl = "dentry://" + dentry.getDentryId();

        mime = LocalFileUtil.getFileExtensionName(path);
        image.setMd5(realMd5);
        image.setSrc(dentryUrl);
        image.setMime(mime);
        image.setHeight(CommonUtils.getImageHeight(path));
        image.setWidth(CommonUtils.getImageWidth(path));
        image.setSize(CommonUtils.getImageSize(path));
        photo.setImage(image);
        photo.setTitle(title);

        // photoTask is passed through to createPhoto. The success event here carries no progress
        // argument, unlike the batch events in uploadPhotos.
        photoGet = CloudalbumHttpApi.createPhoto(photo, owner, photoTask);
        if (photoGet != null) {
            EventBus.postEvent("action_upload_photo_success");
        }


        return photoGet;
    }

    /**
     * 只提供Path
     */
    public static Photo uploadLocalPhoto(String albumId, String path, String title, String description, AlbumOwner owner,
                                          PhotoTask photoTask)
            throws ResourceException, DaoException, UploadPhotoException {
        // Chains createImage and createPhoto. A null image (missing file or no dentry) ends the
        // call with null before any photo is created, while DaoException and UploadPhotoException
        // from the upload reach the caller.
        Photo photo = null;
        Photo photoGet = null;
        Image image;
        photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);

        image = createImage(path);
        if (image == null) {
            return null;
        }

        photo.setImage(image);
        photo.setTitle(title);

        photoGet = CloudalbumHttpApi.createPhoto(photo, owner, photoTask);

        if (photoGet != null) {
            EventBus.postEvent("action_upload_photo_success");
        }

        return photoGet;
    }

    /**
     * Returns the paths that failed, recorded as the rotation-checked address of each source
     * rather than the original entry; an empty list means every file was saved. Each file blocks
     * the calling thread, including while waiting for an asynchronous fallback upload.
     */
    public static ArrayList<String> uploadPhotos(String albumId, ArrayList<String> photoAddressList, boolean istCompress,
                                                 AlbumOwner owner, PhotoTask photoTask) {
        ArrayList<String> uploadFailedList = new ArrayList<String>();
        // One Photo is shared by all iterations and only its image is replaced per file, so the
        // album id set here applies to each createPhoto call.
        Photo photoSet = new Photo();
        photoSet.setAlbumId(albumId);

        for (int i = 0; i < photoAddressList.size(); i++) {
            String compressedImageAddress;
            String uploadImageAddress;

            String sourceImageAddress = photoAddressList.get(i);

            // From here on the address returned by checkImageDegree is used; it is also the key
            // reported in the failure list and the logs.
            String degreeCheckedAddress = BitmapUtils.checkImageDegree(AppFactory.instance().getApplicationContext(), sourceImageAddress);

            // Progress label for the bus events; for example, the second of five files gives
            // "(2/5)".
            String process = "(" + (i + 1) + "/" + photoAddressList.size() + ")";

            // 生成压缩图片，并上传该压缩图片
            if (istCompress) {
                // The flag is passed straight through; both branches call the same compressor.
                compressedImageAddress = BitmapUtils.compressImageByPixel(AppFactory.instance().getApplicationContext(), degreeCheckedAddress, true);
            } else {
                compressedImageAddress = BitmapUtils.compressImageByPixel(AppFactory.instance().getApplicationContext(), degreeCheckedAddress, false);
            }

            // An empty result means no compressed copy was made, so the rotation-checked file is
            // uploaded as it is.
            if (TextUtils.isEmpty(compressedImageAddress)) {
                uploadImageAddress = degreeCheckedAddress;
            } else {
                uploadImageAddress = compressedImageAddress;
            }

            // Each outcome inside this try either creates the photo or adds the path to
            // uploadFailedList. In both cases the bus event is posted with the progress label, so
            // listeners can count processed files.
            try {
                Image image = PhotoOperator.createImage(uploadImageAddress);
                Log.i("PhotoOperator", "quick upload done : " + degreeCheckedAddress);
                // A null image means the file was missing or the synchronous upload returned no
                // dentry. The loop moves to the next file after the finally block deletes the
                // compressed copy.
                if (image == null) {
                    uploadFailedList.add(degreeCheckedAddress);
                    EventBus.postEvent("action_upload_photo_success", process);
                    Log.i("PhotoOperator", "upload failed : " + degreeCheckedAddress);
                    continue;
                }
                photoSet.setImage(image);
                if (CloudalbumHttpApi.createPhoto(photoSet, owner, photoTask) != null) {
                    EventBus.postEvent("action_upload_photo_success", process);
                    Log.i("PhotoOperator", "quick upload and save done : " + degreeCheckedAddress);
                } else {
                    Log.i("PhotoOperator", "quick upload done but save failed : " + degreeCheckedAddress);
                    uploadFailedList.add(degreeCheckedAddress);
                    EventBus.postEvent("action_upload_photo_success", process);
                }
            } catch (DaoException e) {

                Log.e("PhotoOperator", "Exception: ", e);
                // Only status 400 triggers the fallback upload; any other DaoException status
                // counts as a failure for this file.
                if (e.getStatus().getCode() == 400) {
                    Log.i("PhotoOperator", "quick upload failed : " + degreeCheckedAddress);
                    // 秒传失败，改为普通上传并等待结果
                    final CountDownLatch latch = new CountDownLatch(1);
                    // A one-element array lets the anonymous listener hand the dentry back to this
                    // thread; it stays null on failure.
                    final Dentry[] dentrys = new Dentry[1];

                    try {
                        // Its result is not used here, but a DaoException it throws lands in the
                        // catch below and marks the file failed before any upload starts.
                        SessionManager2.getInstance().getSession();
                        CsUploader.uploadFile(uploadImageAddress, new IUploadProcessListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onNotifyProgress(String id, long uploadedSize, long totalSize, float speed) {

                            }

                            // A null dentry is treated as a failure here. The event and the
                            // failure entry are posted in the callback, and the code after await
                            // skips saving.
                            @Override
                            public void onNotifySuccess(String id, Dentry dentry) {
                                Log.i("PhotoOperator", "normal upload done : " + degreeCheckedAddress);
                                if (dentry != null) {
                                    dentrys[0] = dentry;
                                    latch.countDown();

                                } else {
                                    Log.i("PhotoOperator", "normal upload done but save failed : " + degreeCheckedAddress);
                                    EventBus.postEvent("action_upload_photo_success",
                                            process);
                                    uploadFailedList.add(degreeCheckedAddress);
                                    latch.countDown();
                                }
                            }

                            // Records the failure and releases the latch; dentrys[0] stays null,
                            // so the save step after await is skipped.
                            @Override
                            public void onNotifyFail(String id, Exception ex) {
                                Log.i("PhotoOperator", "normal upload failed : " + degreeCheckedAddress);
                                EventBus.postEvent("action_upload_photo_success",
                                        process);
                                dentrys[0] = null;
                                uploadFailedList.add(degreeCheckedAddress);
                                latch.countDown();
                            }
                        });

                        // Blocks until one of the callbacks counts the latch down; the wait has no
                        // timeout.
                        latch.await();

                        if (dentrys[0] != null) {
                            // The photo is saved against the uploaded file, so its MD5, size and
                            // dimensions describe the same bytes that were uploaded.
                            Photo photo = PhotoOperator.saveUploadedPhoto(dentrys[0], albumId,
                                    uploadImageAddress, null, null, owner, photoTask);

                            // After a successful save, both the album-level cache and this album's
                            // photo cache are cleared so cached lists without the new photo are
                            // dropped.
                            if (photo != null) {
                                AlbumCacheManager.getInstance().clearCache();
                                AlbumPhotoCacheDao dao = new AlbumPhotoCacheDao(photoSet.getAlbumId());
                                if (dao != null) {
                                    dao.clearCache();
                                }
                                Log.i("PhotoOperator", "normal upload and save done : " + degreeCheckedAddress);
                                EventBus.postEvent("action_upload_photo_success",
                                        process);
                            } else {
                                Log.i("PhotoOperator", "normal upload done but save failed : " + degreeCheckedAddress);
                                EventBus.postEvent("action_upload_photo_success",
                                        process);
                                uploadFailedList.add(degreeCheckedAddress);
                            }
                        }
                    } catch (DaoException e1) {
                        // Exceptions from the session call, the save or an interrupted wait end
                        // here and mark the path failed. The countDown here has no waiter left to
                        // release.
                        Log.i("PhotoOperator", "normal upload failed : " + degreeCheckedAddress);
                        EventBus.postEvent("action_upload_photo_success",
                                process);
                        uploadFailedList.add(degreeCheckedAddress);
                        latch.countDown();
                    } catch (InterruptedException e1) {
                        Log.i("PhotoOperator", "normal upload failed : " + degreeCheckedAddress);
                        EventBus.postEvent("action_upload_photo_success",
                                process);
                        uploadFailedList.add(degreeCheckedAddress);
                        latch.countDown();
                    } catch (ResourceException e1) {
                        Log.i("PhotoOperator", "normal upload failed : " + degreeCheckedAddress);
                        EventBus.postEvent("action_upload_photo_success",
                                process);
                        uploadFailedList.add(degreeCheckedAddress);
                        latch.countDown();
                    }
                } else {
                    // Any status other than 400 gets no retry.
                    Log.i("PhotoOperator", "quick upload failed : " + degreeCheckedAddress);
                    uploadFailedList.add(degreeCheckedAddress);
                    EventBus.postEvent("action_upload_photo_success", process);
                }

            } catch (ResourceException e) {
                // A ResourceException marks the file failed without attempting the fallback
                // upload.
                Log.e("PhotoOperator", "Exception: ", e);
                Log.i("PhotoOperator", "quick upload failed : " + degreeCheckedAddress);
                uploadFailedList.add(degreeCheckedAddress);
                EventBus.postEvent("action_upload_photo_success", process);
            } catch (UploadPhotoException e) {
                Log.e("PhotoOperator", "Exception: ", e);
                uploadFailedList.add(degreeCheckedAddress);
                EventBus.postEvent("action_upload_photo_success", process);
            } finally {
                // Runs for every file whatever the outcome and deletes the compressed copy. When
                // compression produced no copy, the value passed is whatever the compressor
                // returned.
                FileUtil.deleteFile(compressedImageAddress);
            }
        }

        Log.i("PhotoOperator", "multi photos upload done.");
        return uploadFailedList;

    }

    /**
     * Fetches one page of photos and returns the items list of the result directly. The album id
     * goes in the first argument and the second argument is null.
     */
    public static List<PhotoExt> getPhotoPage(String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,
                                              int offset, int limit, AlbumOwner owner) throws Exception {
        return CloudalbumHttpApi.getPhotoExts(albumId, null, photosType, orderType, offset, limit, owner).getItems();
    }

    public static List<PhotoExt> getAllPhotos(String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,
                                              AlbumOwner owner) throws ResourceException {
        // Pages of 200 are requested until one comes back shorter. For 450 photos, offsets 0 and
        // 200 each return 200 and are added inside the loop; offset 400 returns 50, which ends the
        // loop and is added after it. An exact multiple, such as 400, costs one extra request that
        // returns an empty page.
        int length = 200;
        int offset = 0;

        List<PhotoExt> photoExtList = new ArrayList<>();

        List<PhotoExt> resultGetPhotoExts;

        try {
            while ((resultGetPhotoExts = PhotoOperator.getPhotoPage(albumId, photosType, orderType, offset, length, owner)).size() >= length) {
                photoExtList.addAll(resultGetPhotoExts);
                offset = offset + length;
            }
            photoExtList.addAll(resultGetPhotoExts);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (e instanceof ResourceException) {
                throw (ResourceException) e;
            }
            throw new RuntimeException(e);
        }

        return photoExtList;
    }

    /**
     * Does nothing when dao is null. A reload passes the type, order, owner and cache flag to the
     * dao; otherwise the dao continues from its current position with nextPage. Results arrive
     * through the listener, not as a return value.
     */
    public static void loadPhotos(AlbumPhotoCacheDao dao, IListDataRetrieveListener<PhotoExt> listener, String albumId,
                                  OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, AlbumOwner owner,
                                  boolean istReload, boolean isForceBTReadFromCache) throws Exception {
        if (dao != null) {
            if (istReload) {
                dao.reload(listener, photosType, orderType, owner, isForceBTReadFromCache);
            } else {
                dao.nextPage(listener);
            }
        }
    }

    /**
     * Requests only the first 200 photos at offset 0, with the album id in the second argument and
     * null in the first. Returns null, not an empty list, when the API gives no result.
     */
    public static List<PhotoExt> getFirstPhotoPage(String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,
                                                   AlbumOwner owner) throws ResourceException {
        ResultGetPhotoExts resultGetPhotoExts = CloudalbumHttpApi.getPhotoExts(null, albumId, photosType, orderType, 0, 200, owner);

        if (resultGetPhotoExts != null) {
            return resultGetPhotoExts.getItems();
        } else {
            return null;
        }
    }
}
