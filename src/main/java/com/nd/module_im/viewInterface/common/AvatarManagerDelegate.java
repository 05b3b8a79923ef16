/*
 * A deprecated adapter that exposes the IAvatarManager calls without the caller knowing what kind
 * of avatar a url is. Each forwarding method first classifies the url with MessageEntity.getType.
 * It then passes that type, together with its own arguments, to the matching method of the
 * AvatarManger singleton, which picks the per-type handling. The delegate keeps no fields, so
 * every call works the same way no matter which instance or thread makes it.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 头像管理代理
 *
 */
@Deprecated
public class AvatarManagerDelegate implements IAvatarManager {

	public AvatarManagerDelegate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#displayAvatar(java.lang.String, android.widget.ImageView, boolean)
	 */
	@Override
	public void displayAvatar(String url, ImageView imageView, boolean is_clip) {
		// The type comes from the url string alone, so a url that getType classifies wrongly goes
		// to the wrong per-type handler.
		MessageEntity type = MessageEntity.getType(url);
		AvatarManger.instance.displayAvatar(type, url, imageView, is_clip);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#displayAvatar(java.lang.String,
	 * android.widget.ImageView, boolean, com.nostra13.universalimageloader.core.DisplayImageOptions)
	 */
	@Override
	public void displayAvatar(String url, ImageView imageView, boolean is_clip, DisplayImageOptions options) {
		MessageEntity type = MessageEntity.getType(url);
		// The caller's DisplayImageOptions go through unchanged together with the computed type.
		AvatarManger.instance.displayAvatar(type, url, imageView, is_clip, options);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#displayAvatar(java.lang.String,
	 * android.widget.ImageView, boolean, CS_FILE_SIZE, com.nostra13.universalimageloader.core.DisplayImageOptions)
	 */
	@Override
	public void displayAvatar(String url, ImageView imageView, boolean is_clip, CsManager.CS_FILE_SIZE file_size,
			DisplayImageOptions options) {
		MessageEntity type = MessageEntity.getType(url);
		// The file size and options are forwarded as given; the singleton decides how the size is
		// applied for each type.
		AvatarManger.instance.displayAvatar(type, url, imageView, is_clip, file_size, options);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#clickAvatar(android.content.Context, java.lang.String,
	 * android.os.Bundle)
	 */
	@Override
	public void clickAvatar(Context context, String url, Bundle extra) {
		MessageEntity type = MessageEntity.getType(url);
		// The extra Bundle is not forwarded; AvatarManger.clickAvatar receives only the type, url
		// and context, and the context comes last here.
		AvatarManger.instance.clickAvatar(type, url, context);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#getAvatarBitmap(android.content.Context, java.lang.String)
	 */
	@Override
	public Bitmap getAvatarBitmap(Context context, String url) {
		MessageEntity type = MessageEntity.getType(url);
		// Here the argument order is type, context, url, which differs from the delegate's own
		// order of context, url.
		return AvatarManger.instance.getAvatarBitmap(type, context, url);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#removeCache(java.lang.String)
	 */
	@Override
	public void removeCache(String url) {
		MessageEntity type = MessageEntity.getType(url);
		// The cache entry is removed through the handler for the url's type, so the type must
		// match the one used when the image was displayed.
		AvatarManger.instance.removeCache(type, url);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#getDisplayUri(java.lang.String)
	 */
	@Override
	public String getDisplayUri(String url) {
		MessageEntity type = MessageEntity.getType(url);
		// The one-argument form leaves the choice of default size to the singleton for that type.
		return AvatarManger.instance.getDisplayUri(type, url);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#getDisplayUri(java.lang.String, CS_FILE_SIZE)
	 */
	@Override
	public String getDisplayUri(String url, CsManager.CS_FILE_SIZE file_size) {
		MessageEntity type = MessageEntity.getType(url);
		// The caller's file size, which may be null, is passed through unchanged.
		return AvatarManger.instance.getDisplayUri(type, url, file_size);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.nd.module_im.viewInterface.common.IAvatarManager#clearCache()
	 */
	@Override
	public void clearCache() {
	}

}
