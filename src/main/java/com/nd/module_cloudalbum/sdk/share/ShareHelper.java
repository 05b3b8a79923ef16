package com.nd.module_cloudalbum.sdk.share;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.ui.util.ToastUtils;

import java.util.Map;

public class ShareHelper {

    /**
     * Unlike shareAlbum, context and owner are not null-checked here; a null photo returns
     * silently after the availability check.
     */
    public static void sharePhoto(Context context, Photo photo, AlbumOwner groupOwner) {
        if (!ShareMenu.isShareAvailable()) {
            ToastUtils.display(context, R.string.cloudalbum_share_component_is_not_available);
            return;
        }

        String picUrl = "";
        if (photo != null) {

            if (photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
                picUrl = photo.getImage().getSrc();
                // Keeps only the text after the prefix, since ShareMenu passes this value on as a
                // dentry id.
                if (picUrl.startsWith("dentry://")) {
                    picUrl = picUrl.substring(picUrl.indexOf("dentry://") + "dentry://".length(), picUrl.length());
                }
            }

            // Without a photo id there is nothing to open on return, so no menu is shown.
            if (photo.getPhotoId() == null || TextUtils.isEmpty(photo.getPhotoId())) {
                return;
            }

            String shareJumpCmpUrl = buildPhotoShareUri(photo.getPhotoId(), photo.getAlbumId(), groupOwner);
            String shareTitle = context.getString(R.string.cloudalbum_share_photo);
            String shareContent = photo.getTitle();
            String shareJumpWebUrl = null;
            Map<String, Object> shareExtends = null;

            ShareMenu.presentShareMenu(context, picUrl, shareTitle, shareContent, shareJumpWebUrl, shareJumpCmpUrl, shareExtends);
        }
    }

    /**
     * 获取照片分享Uri
     */
    static String buildPhotoShareUri(String photoId, String albumId, AlbumOwner groupOwner) {
        // Org owners open the org variant of the photo page. For example, a group owner with uri
        // "123", photo "p1" and album "a1" gives
        // cloudalbum_photo_page?u=g:123&photo_id=p1&album_id=a1.
        String shareJumpCmpUrl = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_photo_page";

        if ("OWNER_TYPE_ORG".equals(groupOwner.getType())) {
            shareJumpCmpUrl = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_photo_page_org";
        }

        StringBuilder sb = new StringBuilder(shareJumpCmpUrl);
        // The first parameter appended uses "?" and every later one "&". The owner block switches
        // to "&" once the owner uri is non-empty, so the ids follow the u parameter.
        String separator = "?";

        if (!TextUtils.isEmpty(groupOwner.getUri())) {
            switch (groupOwner.getType()) {
                case "OWNER_TYPE_USER":
                    sb.append("?");
                    sb.append("u").append("=").append("u:").append(groupOwner.getUri());
                    break;
                case "OWNER_TYPE_GROUP":
                    sb.append("?");
                    sb.append("u").append("=").append("g:").append(groupOwner.getUri());
                    break;
                case "OWNER_TYPE_ORG":
                    sb.append("?");
                    sb.append("u").append("=").append("o:").append(groupOwner.getUri());
                    break;
            }

            separator = "&";
        }

        if (!TextUtils.isEmpty(photoId)) {
            sb.append(separator);
            sb.append("photo_id").append("=").append(photoId);
            separator = "&";
        }

        if (!TextUtils.isEmpty(albumId)) {
            sb.append(separator);
            sb.append("album_id").append("=").append(albumId);
        }

        return sb.toString();
    }

    public static void shareAlbum(Context context, Album album, String catalogId, AlbumOwner groupOwner) {
        // Any missing argument aborts before the availability check, so no toast is shown in that
        // case.
        if (context == null || album == null || groupOwner == null) {
            return;
        }

        if (!ShareMenu.isShareAvailable()) {
            ToastUtils.display(context, R.string.cloudalbum_share_component_is_not_available);
            return;
        }

        String picUrl = "";
        if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
            picUrl = album.getImage().getSrc();
            if (picUrl.startsWith("dentry://")) {
                picUrl = picUrl.substring(picUrl.indexOf("dentry://") + "dentry://".length(), picUrl.length());
            }
        }

        // The cover image is optional: with no cover source, picUrl stays empty and ShareMenu
        // omits the image key.
        String shareJumpCmpUrl = buildAlbumShareUri(album.getAlbumId(), catalogId, groupOwner);
        String shareTitle = context.getString(R.string.cloudalbum_share_album);
        String shareContent = album.getTitle();
        String shareJumpWebUrl = null;
        Map<String, Object> shareExtends = null;

        ShareMenu.presentShareMenu(context, picUrl, shareTitle, shareContent, shareJumpWebUrl, shareJumpCmpUrl, shareExtends);
    }

    /**
     * 获取相册分享Uri
     */
    static String buildAlbumShareUri(String albumId, String catalogId, AlbumOwner groupOwner) {

        // Same layout as the photo URI, with album_id first and then catalog_id. For example, a
        // user owner with uri "7", album "a1" and no catalog gives
        // cloudalbum_album_page?u=u:7&album_id=a1.
        String shareJumpCmpUrl = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_album_page";

        if ("OWNER_TYPE_ORG".equals(groupOwner.getType())) {
            shareJumpCmpUrl = "cmp://com.nd.social.cloudalbum/" + "cloudalbum_album_page_org";
        }

        StringBuilder sb = new StringBuilder(shareJumpCmpUrl);
        String separator = "?";

        if (!TextUtils.isEmpty(groupOwner.getUri())) {
            switch (groupOwner.getType()) {
                case "OWNER_TYPE_USER":
                    sb.append("?");
                    sb.append("u").append("=").append("u:").append(groupOwner.getUri());
                    break;
                case "OWNER_TYPE_GROUP":
                    sb.append("?");
                    sb.append("u").append("=").append("g:").append(groupOwner.getUri());
                    break;
                case "OWNER_TYPE_ORG":
                    sb.append("?");
                    sb.append("u").append("=").append("o:").append(groupOwner.getUri());
                    break;
            }

            separator = "&";
        }

        if (!TextUtils.isEmpty(albumId)) {
            sb.append(separator);
            sb.append("album_id").append("=").append(albumId);
            separator = "&";
        }

        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(separator);
            sb.append("catalog_id").append("=").append(catalogId);
        }

        return sb.toString();
    }
}
