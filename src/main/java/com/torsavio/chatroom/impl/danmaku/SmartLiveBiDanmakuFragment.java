/*
 * Shows chat messages as scrolling danmaku in a DanmakuFlameMaster view and opens a page when a
 * tagged danmaku is tapped. onViewCreated creates the presenter first, because initDanmakuContext
 * reads its line limit. It then prepares the view, and the prepared callback starts playback.
 * Messages reach the presenter through addDanmaku, and the fragment serves the presenter as the
 * contract view through addDanmakuIntoView, the context and the play time. The view is paused and
 * resumed with the fragment, and onDestroyView releases the view before destroying the presenter.
 */
package com.torsavio.chatroom.impl.danmaku;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.bidanmaku.LiveBiDanmakuParser;
import com.torsavio.chatroom.core.bidanmaku.presenter.LiveBiDanmakuContract;
import com.torsavio.chatroom.core.bidanmaku.presenter.LiveBiDanmakuPresenter;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A simple {@link Fragment} subclass.
 */
public class SmartLiveBiDanmakuFragment extends BaseFragment implements LiveBiDanmakuContract.View, DrawHandler.Callback, IDanmakuView.OnDanmakuClickListener {
	private LiveBiDanmakuContract.Presenter presenter;
	private DanmakuView viewDanmaku;
	private DanmakuContext mDanmakuContext;
	@SuppressWarnings("deprecation")
	private LiveBiDanmakuParser mParser = new LiveBiDanmakuParser();
	/** 是否允许红包展示: true 允许触发click事件; false 取消展示也取消触发click事件 **/
	private boolean isEnableRedpackage=true;
	public boolean isEnableRedpackage() {
		return isEnableRedpackage;
	}
	public void setEnableRedpackage(boolean enableRedpackage) {
		isEnableRedpackage = enableRedpackage;
	}


	public SmartLiveBiDanmakuFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment. The parameters are not used.
	 *
	 * @return A new instance of fragment SmartLiveBiDanmakuFragment.
	 */
	public static SmartLiveBiDanmakuFragment newInstance(String param1, String param2) {
		SmartLiveBiDanmakuFragment fragment = new SmartLiveBiDanmakuFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		return inflater.inflate(R.layout.smart_chat_fragment_bi_danmaku, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This must come before initDanmakuContext, which calls presenter.getDanmakuMaxLines.
		presenter = new LiveBiDanmakuPresenter(act, this);
		viewDanmaku = (DanmakuView) view.findViewById(R.id.view_danmaku);
		viewDanmaku.setOnDanmakuClickListener(this);
		initDanmakuContext();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a view that is both prepared and paused is resumed. Before prepared() has fired
		// there is nothing to resume.
		if (viewDanmaku != null && viewDanmaku.isPrepared() && viewDanmaku.isPaused()) {
			viewDanmaku.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (viewDanmaku != null && viewDanmaku.isPrepared()) {
			viewDanmaku.pause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view is cleared and released, then nulled. After that, prepared, addDanmakuIntoView
		// and getDanmakuCurrentTime all see null and do nothing or return -1.
		if (viewDanmaku != null) {
			viewDanmaku.clear();
			viewDanmaku.release();
			viewDanmaku = null;
			mDanmakuContext = null;
		}
		if (presenter != null) {
			presenter.destroy();
		}
	}


	private void initDanmakuContext() {
		mDanmakuContext = DanmakuContext.create();
		//最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
		// The line limit is set only for right-to-left scrolling danmaku. Overlap prevention below
		// covers both right-to-left scrolling and top-fixed danmaku.
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, presenter.getDanmakuMaxLines());

		//设置是否禁止重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

		// Settings: stroked text with width 2, no merging of duplicate text, scrolling at 1.8
		// times speed and text at 1.2 times size. Spanned text is drawn through the proxy defined
		// below.
		mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 2).setDuplicateMergingEnabled(false)
				.setScrollSpeedFactor(1.8f).setScaleTextSize(1.2f)
				.setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
				.setMaximumLines(maxLinesPair)
				.preventOverlapping(overlappingEnablePair);

		viewDanmaku.setCallback( this);
		// prepare reports back through the prepared() callback registered just above, and that
		// callback starts playback.
		viewDanmaku.prepare(mParser, mDanmakuContext);
		viewDanmaku.enableDanmakuDrawingCache(true);
	}


	private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

		@Override
		public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

		}

		@Override
		public void releaseResource(BaseDanmaku danmaku) {
			// 重要:清理含有ImageSpan的text中的一些占用内存的资源.
			if(danmaku.text instanceof Spanned){
				danmaku.text = "";
			}
		}

	};

	public void addDanmaku(ISDPMessage message, boolean isMyMessage, int bgcolor){
		// The message is dropped unless the chatroom status config equals 1 and onViewCreated has
		// already created the presenter.
		if (presenter != null && VLC_Config.CHATROOM_STATUS == 1L) {
			presenter.rcvDanmaku(message, isMyMessage, bgcolor);
		}
	}

	@Override
	public boolean canOperateView() {
		// This checks only for detachment. Callers that touch the view also check it for null.
		return !isDetached();
	}

	@Override
	public void addDanmakuIntoView(BaseDanmaku danmaku) {
		if (viewDanmaku != null && canOperateView()) {
			viewDanmaku.addDanmaku(danmaku);
		}
	}

	@Override
	public DanmakuContext getDanmakuContext() {
		return mDanmakuContext;
	}

	@Override
	public long getDanmakuCurrentTime() {
		// Returns -1 when there is no usable view to read a time from.
		return viewDanmaku != null && canOperateView() ? viewDanmaku.getCurrentTime() : -1;
	}

	//============================View回调===========================
	@Override
	public void prepared() {
		// This is the callback for prepare() in initDanmakuContext. Playback begins here, not when
		// prepare is called.
		if (viewDanmaku != null) {
			viewDanmaku.start();
		}
	}

	@Override
	public void updateTimer(DanmakuTimer timer) {

	}

	@Override
	public void danmakuShown(BaseDanmaku danmaku) {

	}

	@Override
	public void drawingFinished() {

	}

	@Override
	public boolean onDanmakuClick(IDanmakus danmakus) {
		// Only the last danmaku in the clicked set is considered, and its tag as text is the page
		// target. A null or empty tag leaves the click unhandled and returns false. A non-empty
		// tag consumes the click and returns true even when red packets are disabled, and in that
		// case no page opens.
		BaseDanmaku latest = danmakus.last();
		if (null != latest) {
			String tag = latest.tag == null ? "" : latest.tag + "";
			if (!TextUtils.isEmpty(tag)) {
				if (isEnableRedpackage) {
					// The listener is told about the item click before the page opens. The tag is
					// XML-unescaped before it is passed to goPage.
					if (onInnerDanmakuClick != null) {
						onInnerDanmakuClick.onDanmakuItemViewClick();
					}
					//点击事件, 跳转div控制
					AppFactory.instance().getIApfPage().goPage(act, Utils.unescapeXml(tag));
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onViewClick(IDanmakuView view) {
		// Fires for any tap on the view, blank areas included, and always reports the tap as
		// handled.
		if (onInnerDanmakuClick != null) {
			onInnerDanmakuClick.onDanmakuViewClick();
		}
		return true;
	}

	/**
	 * Optional listener; every use checks it for null first.
	 */
	private OnInnerDanmakuClick onInnerDanmakuClick;

	public OnInnerDanmakuClick getOnInnerDanmakuClick() {
		return onInnerDanmakuClick;
	}

	public void setOnInnerDanmakuClick(OnInnerDanmakuClick onInnerDanmakuClick) {
		this.onInnerDanmakuClick = onInnerDanmakuClick;
	}

	public interface OnInnerDanmakuClick{
		/**
		 * 点击某一个弹幕的效果
		 */
		void onDanmakuItemViewClick();

		/**
		 * 点击整个弹幕View的效果-包括空白处
		 */
		void onDanmakuViewClick();


	}

}
