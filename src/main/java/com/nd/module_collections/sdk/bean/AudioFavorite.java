/*
 * Builds an audio favorite: the constructor sets content_type to "AUDIO" and copies the audio
 * reference, title, mime, duration, size, md5 and extra data into the inherited content object,
 * creating it first when it is null.
 */
package com.nd.module_collections.sdk.bean;

import java.util.Map;

/**
 * 音频收藏内部数据结构
 */
public class AudioFavorite extends Favorite {

	/**
	 * 音频类型
	 */
	public AudioFavorite(String pAudio,String pTitle,String pMime,int pDura,long pSize,String pMd5,Map extra_data) {
		content_type="AUDIO";
		if(content==null) {
			content=new Content();
		}
		content.audio=pAudio;
		content.title=pTitle;
		content.mime=pMime;
		content.dura=pDura;
		content.size=pSize;
		content.md5=pMd5;
		content.extra_data=extra_data;
	}
	public AudioFavorite(){}

}
