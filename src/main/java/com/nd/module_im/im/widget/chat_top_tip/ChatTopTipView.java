/*
 * Shows a tip bar above a chat: a title and up to two buttons, all taken from a
 * ChatTopTipViewData. setData registers an observer with the data's key-value provider under the
 * data's key. When that key changes, the data object is re-parsed and the bar is redrawn on the
 * main thread. Clicking the title or a button may hide the bar, as the data's hideOnClick setting
 * decides, and opens the matching url through CommonUtils with a parameter map. The observer is
 * removed when the view is detached.
 */
package com.nd.module_im.im.widget.chat_top_tip;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class ChatTopTipView extends LinearLayout {
    /**
     * Data currently displayed; the observer compares against it by identity to discard updates
     * meant for data that has since been replaced.
     */
    private ChatTopTipViewData mData;

    /**
     * Provider the observer is currently registered with, kept so the observer can be removed when
     * data from another provider arrives or the view leaves the window.
     */
    private IKvDataProvider mProvider;

    private TextView mTvTitle;
    private TextView mButtonLeft;
    private TextView mButtonRight;

    public ChatTopTipView(Context context) {
        super(context);
        initView();
    }

    public ChatTopTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatTopTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot set to true makes the template's children children of this
        // layout, so the three findViewById lookups below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_top_tip_view_template, this,true);
        mTvTitle = (TextView) findViewById(R.id.tvTipTitle);
        mButtonLeft = (TextView) findViewById(R.id.tvButton1);
        mButtonRight  = (TextView) findViewById(R.id.tvButton2);
    }

    public void setData(ChatTopTipViewData pData) {
        mData = pData;
        // If pData or its provider is null, mData is still replaced but nothing is registered and
        // the views keep showing whatever was rendered before.
        IKvDataProvider provider = mData != null ? mData.getProvider() : null;
        if (provider != null){
            // The observer is removed only when switching to a different provider; with the same
            // provider it is simply added again for the new key.
            if (mProvider != null && mProvider != provider) {
                mProvider.removeObserver(mObserver);
            }
            mProvider = provider;
            mProvider.addObserver(mData.getKey(),mObserver);
            setViewData(mData);
        }

    }

    private void setViewData(final ChatTopTipViewData pData){
        // Every render starts from hidden, so a button whose label became empty after a refresh
        // disappears, and the whole bar is shown only when the data says it is visible.
        setVisibility(GONE);
        mButtonLeft.setVisibility(GONE);
        mButtonRight.setVisibility(GONE);
        if (pData.isVisible()){
            setVisibility(VISIBLE);
        }
        mTvTitle.setText(pData.getTitle());
        // One map is shared by all three click listeners of this render; "data" carries the raw
        // JSON string, and "chat_tip_key" is added at click time just before the url is handled.
        final Map<String, String> param = new HashMap<>();
        param.put("data",pData.getData());

        boolean haveLeftBtn = !TextUtils.isEmpty(pData.getButtonLeft());
        if(haveLeftBtn) {
            mButtonLeft.setVisibility(VISIBLE);
            mButtonLeft.setText(pData.getButtonLeft());
            mButtonLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pData.isHideOnClickLeft()){
                        ChatTopTipView.this.setVisibility(GONE);
                    }
                    String url = pData.getUrlLeft();
                    if (!TextUtils.isEmpty(url)) {
                        param.put("chat_tip_key", pData.getKey());
                        CommonUtils.handleUrlEventAndCMP(ChatTopTipView.this.getContext(),
                                url, param);
                    }
                }
            });
        }
        boolean haveRightBtn = !TextUtils.isEmpty(pData.getButtonRight());
        if (haveRightBtn) {
            mButtonRight.setVisibility(VISIBLE);
            mButtonRight.setText(pData.getButtonRight());
            mButtonRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pData.isHideOnClickRight()){
                        ChatTopTipView.this.setVisibility(GONE);
                    }
                    String url = pData.getUrlRight();
                    if (!TextUtils.isEmpty(url)) {
                        param.put("chat_tip_key", pData.getKey());
                        CommonUtils.handleUrlEventAndCMP(ChatTopTipView.this.getContext(),
                                url, param);
                    }
                }
            });
        }
        mTvTitle.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(pData.isHideOnClickLabel()){
                                                ChatTopTipView.this.setVisibility(GONE);
                                            }
                                            String url = pData.getUrl();
                                            if (!TextUtils.isEmpty(url)){
                                                param.put("chat_tip_key", pData.getKey());
                                                CommonUtils.handleUrlEventAndCMP(ChatTopTipView.this.getContext(),
                                                        url, param);
                                            }
                                        }
                                    }
        );

    }

    private IKvDataObserver mObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase providerBase, String key, final String value) {
            // mData is read once so that the same instance is used both for the key check here and
            // for the identity check later on the main thread.
            final ChatTopTipViewData data = mData;
            if (key!=null && data!=null && key.equals(data.getKey())){
                // onChange gives no thread guarantee in this code, so parsing and redrawing are
                // posted to the main thread, where views may be touched.
                RxJavaUtils.startActionOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        // If setData installed different data between the change and this run, the
                        // stale value is dropped rather than written into the new data.
                        if (data != mData) {
                            return;
                        }
                        // refreshData mutates the shared data object in place, so the listeners
                        // bound by setViewData read the updated urls and hide flags.
                        data.refreshData(value);
                        setViewData(data);
                    }
                });
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the last provider stored by setData is unsubscribed; after reattachment no updates
        // arrive until setData is called again.
        if (mProvider!=null) {
            mProvider.removeObserver(mObserver);
        }
    }
}
