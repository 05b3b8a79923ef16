/*
 * Pages more chat images into a ViewPager gallery when the user stops scrolling at either end.
 * onPageScrollStateChanged detects the edge and starts loadMoreBefore or loadMoreAfter. Each of
 * these queries up to 40 picture messages on the IO scheduler, turns them into GalleryData, and
 * delivers a result map on the main thread. That result updates the shared PageInfo (time bounds,
 * flags, count, data list) in place and refreshes the adapter. mLoadMoreSub is non-null while a
 * load is pending, so only one load runs at a time.
 */
package com.nd.module_im.im.widget.chat_listitem.showImg;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.viewInterface.chat.picture.PictureDataSupplier;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * ViewPager LoadMore Listener
 */
public class LoadMorePageChageListener implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private PageInfo mPageInfo;
	private Subscription mLoadMoreSub;
	private PictureDataSupplier mPictureDataSupplier;
	/**
	 * Emits true while the pager is dragging or settling and false once it is idle; it is passed
	 * to RxUtils.transformPauseControlObs with each load.
	 */
	private BehaviorSubject<Boolean> mPauseCtrlObs = BehaviorSubject.create();

	public LoadMorePageChageListener(ViewPager viewPager, PictureDataSupplier pictureDataSupplier, PageInfo pageInfo) {
		this.mViewPager = viewPager;
		this.mPictureDataSupplier = pictureDataSupplier;
		this.mPageInfo = pageInfo;
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private boolean isActivityFinishing() {
		Activity activity = StyleUtils.contextWrapperToActivity(mViewPager.getContext());
		// A context that cannot be resolved to an Activity counts as finishing, so load results
		// are then dropped.
		return activity == null ? true : activity.isFinishing();
	}

	private Activity getActivity() {
		return StyleUtils.contextWrapperToActivity(mViewPager.getContext());
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mPauseCtrlObs.onNext(state != ViewPager.SCROLL_STATE_IDLE);

		// Loads only when the pager is at rest and no load is pending: index 0 fetches an earlier
		// page and the last index fetches a later one. With a single item, only the earlier branch
		// can run.
		if(state == ViewPager.SCROLL_STATE_IDLE && mLoadMoreSub == null) {
			if (mViewPager.getCurrentItem() == 0) {
				if (mPageInfo.hasPrePage) {
					loadMoreBefore();
				}
			} else if (mViewPager.getCurrentItem() == mPageInfo.data.size() - 1) {
				if (mPageInfo.hasNextPage) {
					loadMoreAfter();
				}
			}
		}
	}

	//加载早期图片
	private Observable<Map<String, Object>> loadMoreBeforeObs() {
		return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Map<String, Object>> subscriber) {
				boolean hasPrePage = true;
				List<PictureKeyMessage> messagePictures;
				try {
					// Asks for up to 40 messages before the earliest known time; a failure is
					// treated as an empty result.
					messagePictures = mPictureDataSupplier.getLastFrameMsgPicture(mPageInfo.firstMsgTime, 40);
				} catch (Exception e) {
					e.printStackTrace();
					messagePictures = new ArrayList<>();
				}

				// A short batch means the start of history is reached: for example, 12 results set
				// hasPrePage false, and so does a failed query.
				if (messagePictures.size() < 40) {
					hasPrePage = false;
				}

				long firstMsgTime = mPageInfo.firstMsgTime;
				List<GalleryData> loadGalleryDatas = new ArrayList<>();
				for (PictureKeyMessage message : messagePictures) {
					GalleryData galleryData = ShowImgManager.makeGalleryData(getActivity(), message);
					if (galleryData != null) {
						loadGalleryDatas.add(galleryData);
						// Only messages that produced GalleryData move the bound, so skipped
						// messages neither add to the count nor shift firstMsgTime.
						if (firstMsgTime > message.getTime()) {
							firstMsgTime = message.getTime();
						}
					}
				}

				int deltaCount = loadGalleryDatas.size();
				Map<String, Object> map = new HashMap<>();
				map.put("hasPrePage", hasPrePage);
				map.put("galleryDatas", loadGalleryDatas);
				map.put("firstMsgTime", firstMsgTime);
				map.put("count", deltaCount);

				subscriber.onNext(map);
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
	}

	private void loadMoreBefore() {
		// take(1) keeps a single result map; onCompleted and onError both clear mLoadMoreSub, so
		// the next idle edge can load again.
		mLoadMoreSub = RxUtils.transformPauseControlObs(mPauseCtrlObs.distinctUntilChanged(), loadMoreBeforeObs())
				.take(1)
				.subscribe(new Subscriber<Map<String, Object>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {
						mLoadMoreSub = null;
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mLoadMoreSub = null;
					}

					@Override
					public void onNext(Map<String, Object> map) {
						// If the activity is finishing, the result is discarded, but mLoadMoreSub
						// is still cleared by onCompleted.
						if (isActivityFinishing()) {
							return;
						}

						mPageInfo.hasPrePage = (boolean) map.get("hasPrePage");
						mPageInfo.firstMsgTime = (long) map.get("firstMsgTime");
						mPageInfo.count = mPageInfo.count + (int) map.get("count");

						List<GalleryData> loadDatas = (List<GalleryData>) map.get("galleryDatas");
						// New items go in after index 0, keeping the first entry at the front
						// while earlier pages may still exist.
						mPageInfo.data.addAll(1, loadDatas);
						int indx = mViewPager.getCurrentItem();
						int loadPageCount = loadDatas.size();

						//已无更早的图片时，移除首项
						if (mPageInfo.hasPrePage == false) {
							// Example: at item 0 with 12 items loaded and no earlier page, the
							// first entry is removed, indx becomes -1, and the pager moves to 11,
							// the last loaded item. With 40 loaded and more pages left, it moves
							// to 40.
							mPageInfo.data.remove(0);
							indx--;
						}

						mViewPager.getAdapter().notifyDataSetChanged();
						mViewPager.setCurrentItem(loadPageCount + indx, false);
					}
				});
	}

	//加载更新的图片
	private Observable<Map<String, Object>> loadMoreAfterObs() {
		return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Map<String, Object>> subscriber) {
				boolean hasNextPage = true;
				List<PictureKeyMessage> messagePictures;
				try {
					// Mirrors the earlier-page query: up to 40 messages after lastMsgTime, an
					// empty list on failure, and fewer than 40 ends forward paging.
					messagePictures = mPictureDataSupplier.getNextFrameMsgPicture(mPageInfo.lastMsgTime, 40);
				} catch (Exception e) {
					e.printStackTrace();
					messagePictures = new ArrayList<>();
				}

				if (messagePictures.size() < 40) {
					hasNextPage = false;
				}

				long lastMsgTime = mPageInfo.lastMsgTime;
				List<GalleryData> loadGalleryDatas = new ArrayList<>();
				for (PictureKeyMessage message : messagePictures) {
					GalleryData galleryData = ShowImgManager.makeGalleryData(getActivity(), message);
					if (galleryData != null) {
						loadGalleryDatas.add(galleryData);
						if (lastMsgTime < message.getTime()) {
							lastMsgTime = message.getTime();
						}
					}
				}

				int deltaCount = loadGalleryDatas.size();
				Map<String, Object> map = new HashMap<>();
				map.put("hasNextPage", hasNextPage);
				map.put("galleryDatas", loadGalleryDatas);
				map.put("lastMsgTime", lastMsgTime);
				map.put("count", deltaCount);

				subscriber.onNext(map);
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
	}

	private void loadMoreAfter() {
		mLoadMoreSub = RxUtils.transformPauseControlObs(mPauseCtrlObs.distinctUntilChanged(), loadMoreAfterObs())
				.take(1)
				.subscribe(new Subscriber<Map<String, Object>>() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onCompleted() {
								mLoadMoreSub = null;
							}

							@Override
							public void onError(Throwable e) {
								e.printStackTrace();
								mLoadMoreSub = null;
							}

							@Override
							public void onNext(Map<String, Object> map) {
								if (isActivityFinishing()) {
									return;
								}

								mPageInfo.lastMsgTime = (long) map.get("lastMsgTime");
								mPageInfo.hasNextPage = (boolean) map.get("hasNextPage");
								mPageInfo.count = mPageInfo.count + (int) map.get("count");

								List<GalleryData> loadDatas = (List<GalleryData>) map.get("galleryDatas");
								// Items are inserted before the last entry so that entry stays at
								// the end; the current index needs no adjustment because nothing
								// is inserted ahead of it.
								mPageInfo.data.addAll(mPageInfo.data.size() - 1, loadDatas);

								//已无更新的图片时，移除末项
								if (mPageInfo.hasNextPage == false) {
									mPageInfo.data.remove(mPageInfo.data.size() - 1);
								}

								mViewPager.getAdapter().notifyDataSetChanged();
							}
						}
				);
	}
}
