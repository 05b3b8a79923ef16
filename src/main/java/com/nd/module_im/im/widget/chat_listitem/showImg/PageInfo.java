/*
 * Holds the loaded gallery items and the paging bounds for one viewer; LoadMorePageChageListener
 * updates its times, flags, count and data list in place as pages load.
 */
package com.nd.module_im.im.widget.chat_listitem.showImg;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PageInfo {
	public long firstMsgTime = 0;
	public long lastMsgTime = 0;
	public boolean hasPrePage = true;
	public boolean hasNextPage = true;
	public int count = 0;
	public int position;
	public List<GalleryData> data;
	public boolean needListBtn;

	public PageInfo() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
