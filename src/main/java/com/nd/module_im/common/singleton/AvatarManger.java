/*
 * Routes avatar operations to a handler chosen by the runtime class of the object passed in.
 * MessageEntity and EntityGroupType map to their own AbstractAvatarCategory handlers, registered
 * in the constructor. Null or any other class gets a fresh UnknownCategoryAvatarManager. Every
 * public method is a one-line delegation through getCategory, so the behavior lives in the
 * handlers.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.avatarManager.AbstractAvatarCategory;
import com.nd.module_im.common.singleton.avatarManager.UnknownCategoryAvatarManager;
import com.nd.module_im.common.singleton.avatarManager.EntityGroupAvatarManager;
import com.nd.module_im.common.singleton.avatarManager.MessageEntityAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public enum AvatarManger {

	instance;
	/**
	 * Keyed by the exact class returned by getClass(), so a subclass of a registered type does not
	 * find an entry; the map is filled only in the constructor.
	 */
	private HashMap<Class<?>, AbstractAvatarCategory> mCategoryMap = new HashMap<Class<?>, AbstractAvatarCategory>();

	private AvatarManger() {
		mCategoryMap.put(MessageEntity.class, new MessageEntityAvatarManager());
		mCategoryMap.put(EntityGroupType.class, new EntityGroupAvatarManager());
	}

	public <T> void registerAvatarManager(T t, IAvatarManager avatarManager) {
		// Registration goes to the handler for t's class, chosen the same way as for display and
		// click.
		getCategory(t).registerAvatarManager(t, avatarManager);
	}

	/**
	 * @do 根据对象的类型获取对应的处理类
	 * @param t
	 * @param <T>
	 * @return
	 */
	private <T> AbstractAvatarCategory<T> getCategory(T t) {
		// For null and for unmatched classes, a new Unknown handler is built on each call rather
		// than cached.
		AbstractAvatarCategory handler= t == null? new UnknownCategoryAvatarManager() : mCategoryMap.get(t.getClass());
		if(handler == null){
			handler = new UnknownCategoryAvatarManager();
		}
		return handler;
	}

	public <T> void displayAvatar(T imObj, String uri,ImageView image, boolean showDef){
		// Passes null options; the five-argument overload then passes a null fileSize, so the
		// handler receives null for both.
		displayAvatar(imObj, uri, image, showDef, null);
	}
    /**
     * 显示头像
     *
     * @param <T>
     * @param uri 头像的uri
     */
	public <T> void displayAvatar(T imObj, String uri, ImageView image, boolean showDef,DisplayImageOptions options) {
		displayAvatar(imObj,uri,image,showDef,null,options);
	}

	/**
	 * 点击头像
	 *
	 * @param uri 头像的uri
	 */
	public <T> void clickAvatar(T imObj, String uri, Context context){
		getCategory(imObj).clickAvatar(imObj, uri, context);
	}

	/**
	 * 获取头像Bitmap的Observable
	 *
	 * @param uri 头像的uri
	 */
	public <T> Observable<? extends Bitmap> getAvatarBitmapObservable(final T obj, final Context context, final String uri){
		// The Observable comes from the chosen handler, so its threading and caching are decided
		// there.
		return getCategory(obj).getAvatarBitmapObservable(obj,context,uri);
	}

	/**
	 * 删除缓存
	 */
	public  <T> void removeCache(T t,String uri){
		getCategory(t).removeCache(t,uri);
	}

	public <T> String getDisplayUri(T t, String uri) {
		return getCategory(t).getDisplayUri(t,uri);
	}

	public <T> String getDisplayUri(T imObj, String uri,CsManager.CS_FILE_SIZE fileSize) {
		return getCategory(imObj).getDisplayUri(imObj,uri,fileSize);
	}

	public <T> Bitmap getAvatarBitmap(T imObj, Context context, String uri) {
		return getCategory(imObj).getAvatarBitmap(imObj, context, uri);
	}

	public <T> void clearCache(T t) {
		getCategory(t).clearCache(t);
	}

	public <T> void displayAvatar(T imObj, String uri, ImageView image, boolean showDef, CsManager.CS_FILE_SIZE fileSize, DisplayImageOptions options) {
		getCategory(imObj).displayAvatar(imObj, uri, image, showDef, fileSize, options);
	}
}
