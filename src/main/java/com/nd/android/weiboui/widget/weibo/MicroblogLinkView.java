/*
 * Card that shows a shared link. It builds itself in code with an icon, two lines of link text and
 * an optional source line, and it adds itself to the container given at construction. bindData
 * fills the card from the post's link info, parsing the post's share JSON when no info is
 * attached. bindData hides the card when parsing fails. A tap opens the link's component URL when
 * the app framework accepts it as a page, or else the web URL. openLink reads the link bound last,
 * so bindData must run before the card can be tapped.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;

import utils.LanguageUtils;

/**
 * 分享链接样式
 */
public class MicroblogLinkView extends LinearLayout {

    private TextView sourceText;
    private ImageView shareIcon;
    private TextView contentText;
    private Context context;
    private ViewGroup container;
    private SharedLinkInfo sharedLink;

    public MicroblogLinkView(Context context,ViewGroup container) {
        super(context);
        // init must come first because initViews uses the stored container for its final addView.
        init(context, container);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context,ViewGroup container) {
        this.context = context;
        this.container = container;

        // Set before the card adds itself to the container, so that addView call picks up these
        // params and the card spans the container's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.weibo_source_tweet_bg);
        setClickable(true);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				openLink(v);
			}
		});
    }
    
    private void openLink(View v){
		// The component URL is preferred whenever the framework's page check accepts it. Otherwise
		// the web URL is opened.
		if(AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(sharedLink.componentUrl))){
			AppFactory.instance().goPage(context, sharedLink.componentUrl);
		} else {
			AppFactory.instance().goPage(context, sharedLink.webUrl);
			
		}
	}

    private void initViews() {
        LinearLayout sharedLinkContainer = new LinearLayout(getContext());
        sharedLinkContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sharedLinkContainer.setGravity(Gravity.CENTER_VERTICAL);
        sharedLinkContainer.setOrientation(LinearLayout.HORIZONTAL);
        int margin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        sharedLinkContainer.setPadding(margin,margin,margin,margin);

        shareIcon = new ImageView(getContext());
        int state = FontPref.getFontStyle();
        // The icon is a square whose side length FontPref derives from the current font style, so
        // it scales with the user's font setting.
        int size = FontPref.getSizeByLevel(getContext(), state, 8);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size);

        shareIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shareIcon.setImageResource(R.drawable.weibo_ic_share);
        sharedLinkContainer.addView(shareIcon, params1);

        size = FontPref.getSizeByLevel(getContext(), state, 3);
        contentText = new TextView(getContext());
        contentText.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // A zero width with weight 1 lets the text take all of the row's width left beside the
        // icon.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        margin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        params3.leftMargin = margin;
        // In Arabic the start margin is also set, so the gap stays between icon and text when the
        // row is laid out right to left.
        if (LanguageUtils.isArabic()) {
        	params3.setMarginStart(margin);
        	contentText.setTextDirection(117);
        }
        params3.weight = 1;
        contentText.setLines(2);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        sharedLinkContainer.addView(contentText, params3);

        addView(sharedLinkContainer);

        sourceText = new TextView(getContext());
        sourceText.setTextColor(getResources().getColor(R.color.weibo_list_item_minor_text_color));
        size = FontPref.getSizeByLevel(getContext(), state, 1);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        margin = getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        params2.bottomMargin = margin;
        sourceText.setEllipsize(TextUtils.TruncateAt.END);
        sourceText.setSingleLine();
        // Hidden until bindData finds a usable source name.
        sourceText.setVisibility(View.GONE);
        params2.leftMargin = margin;
        params2.rightMargin = margin;
        if (LanguageUtils.isArabic()) {
        	params2.setMarginStart(margin);
        	params2.setMarginEnd(margin);
        }
        addView(sourceText, params2);
        // The card attaches itself here, so callers must not add it to a parent again, because
        // Android rejects adding a view that already has a parent.
        container.addView(this);
    }


    public void bindData(MicroblogInfoExt ext) {
        try {
            // Shown again on every bind, because a failed earlier bind may have hidden this reused
            // card.
            setVisibility(View.VISIBLE);
            sharedLink = ext.getSharedLinkInfo();
            if (sharedLink == null){
            	// When the post has no parsed link info, it is rebuilt from the post's share JSON.
            	// A parse error is caught below and hides the card.
            	sharedLink = new SharedLinkInfo();
            	sharedLink.getValueByJson(SharedLinkInfo.getShareJsonObject(ext));
            }
            contentText.setText(sharedLink.sharedContent);
            String shareFrom = sharedLink.shareFrom;
            // A source that reads "null" in any letter case counts as missing. For example, "NULL"
            // lowercases to "null" and the line stays hidden.
            if (!TextUtils.isEmpty(shareFrom) && !shareFrom.toLowerCase().equals("null")) {
                sourceText.setVisibility(View.VISIBLE);
                sourceText.setText(shareFrom);
            } else {
                sourceText.setVisibility(View.GONE);
            }
            // The default icon is restored first, so a reused card without an image id does not
            // keep the previous link's picture. When an id exists, an 80-size image URL replaces
            // it.
            shareIcon.setImageResource(R.drawable.weibo_ic_share);
            if (!TextUtils.isEmpty(sharedLink.imageDentryId)) {
                ImageLoader.getInstance().displayImage(WbCsUtils.getImageUrl(sharedLink.imageDentryId,WbCsUtils.ImageSize.SIZE_80), shareIcon, WeiboConfig.getAudioImageOptions());
            }
        } catch (JSONException e) {
            // On a parse failure the text, source and icon are reset and the whole card is hidden
            // rather than showing partial data.
            e.printStackTrace();
            contentText.setText("");
            sourceText.setVisibility(View.GONE);
            shareIcon.setImageResource(R.drawable.weibo_ic_share);
            setVisibility(View.GONE);
        }
    }
}
