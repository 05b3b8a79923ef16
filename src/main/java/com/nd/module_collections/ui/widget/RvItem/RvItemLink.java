package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.UrlUtils;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class RvItemLink extends RvItemBase {

    public TextView tvContent;
    public ImageView ivLinkImage;

    /**
     * setClickListener checks these scheme prefixes. The first two also decide whether a preview
     * image value is a full address or a value to pass to CsUrlUtils.
     */
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    public static final String PRE_EVENT = "event://";
    public static final String PRE_CMP = "cmp://";
    public static final String PRE_REACT = "react://";

    /**
     * EmotionManager is initialised in the constructor, so setData can decode emoticons in the
     * link text.
     */
    public RvItemLink(Context context, View convertView) {
        super(context, convertView);
        initView();
        //init emotion manager
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivLinkImage = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite content, String keywords) {
        if (content == null || content.content == null) {
            return;
        }

        super.setData(content, keywords);

        // A null or empty image hides the preview, and both branches set visibility, so a reused
        // row does not keep an old preview.
        if (!TextUtils.isEmpty(content.content.image)) {
            ivLinkImage.setVisibility(View.VISIBLE);
            if (content.content.image.startsWith(PRE_HTTP)
                    || content.content.image.startsWith(PRE_HTTPS)) {
                ImageUtils.showImage(ivLinkImage, content.content.image);
            } else {
                String thumbUri = CsUrlUtils.getImageNormalUrl(content.content.image, 480);
                ImageUtils.showImage(ivLinkImage, thumbUri);
            }
        } else {
            ivLinkImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content.content.text)) {
//          设置超链接字体的颜色
            int color = mContext.getResources().getColor(R.color.color3);
            // Emoticons are decoded at the view's text size for both width and height. Keyword
            // highlighting is then applied to the decoded text, not the raw string.
            CharSequence cqText = EmotionManager.getInstance().decode(content.content.text, (int)tvContent.getTextSize(),
                    (int)tvContent.getTextSize());
            tvContent.setText(CommonUtils.highlightWithEmoji(cqText, keywords, color));
        } else {
            // Clearing the text keeps a reused row from showing the previous link's text.
            tvContent.setText("");
        }
    }

    @Override
    public void setClickListener(View view) {
        super.setClickListener(view);

        final Favorite favorite = getData();
        // A tap before any favorite is bound, or on one with no content body, does nothing.
        if (favorite == null || favorite.content == null) {
            return;
        }

        if (favorite.content.link.startsWith(PRE_HTTP)
                || favorite.content.link.startsWith(PRE_HTTPS)) {
            WebViewManager.openUrl(mContext, favorite.content.link);
        } else if (favorite.content.link.startsWith(PRE_EVENT)) {
            // UrlUtils.UrlPage supplies the target handed to triggerEvent, and URLRequest supplies
            // the parameter map. That map is copied into a MapScriptable, the type triggerEvent
            // takes.
            String url = UrlUtils.UrlPage(favorite.content.link);
            Map<String, String> params = UrlUtils.URLRequest(favorite.content.link);
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.putAll(params);
            AppFactory.instance().triggerEvent(mContext, url, mapScriptable);
        } else if (favorite.content.link.startsWith(PRE_CMP)) {
            // The page opens first. The favorite is recorded only when mContext is a
            // CollectionsListActivity or a CollectionsSearchActivity; any other host records
            // nothing.
            AppFactory.instance().goPage(mContext, favorite.content.link);

            if (mContext != null) {
                if (mContext instanceof CollectionsListActivity) {
                    //判断是否是做外链跳转
                    CollectionsDataManager.getInstance().setThirdDelFav(favorite);
                } else if (mContext instanceof CollectionsSearchActivity) {
                    //搜索界面
                    CollectionsDataManager.getInstance().setSearchThirdDelFav(favorite);
                }
            }
        } else if (favorite.content.link.startsWith(PRE_REACT)) {
            AppFactory.instance().goPage(mContext, favorite.content.link);
        } else {
            // Any other scheme is only logged, and nothing opens.
            Log.e("collectionLog", "unknown href data:" + favorite.content.link);
        }

    }
}
