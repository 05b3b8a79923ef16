/*
 * Builds a vertical stack of text views for a post in code. The stack holds the main text, a
 * hidden secret block with a lock label and content, and a hidden bottom text. Below them sits a
 * hidden translation container that repeats the same three pieces under a divider line. Each add
 * method takes a flag that picks which public field receives the new view, and a parent to append
 * it to. The call order in initViews and initTranslateContainer therefore fixes the vertical order
 * on screen. The fields are public, and the views' text and visibility are meant to be set through
 * them.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import utils.LanguageUtils;

/**
 * 微博文本内容视图，包含正文、私密内容、底部文本及翻译区域
 */
public class MicroblogTextContentView extends LinearLayout{
    /**
     * Created in initViews and never null afterward. The translate* fields below mirror these
     * fields inside translateContainer.
     */
    public ProTextView mainText;
    public View secretView;//最外层view
    public TextView secretTypeText;//私密类型
    public ProTextView secretContentText;//私密内容
    public ProTextView bottomText;
    public LinearLayout translateContainer;//翻译内容的容器,总容器
    public ProTextView translateText;//翻译文本
    public TextView translateSecretTypeText;//私密类型
    public ProTextView translateSecretContentText;//私密内容
    public ProTextView translateBottomText;
    public View translateSecretView;//最外层view
    public View translateLineView;

    /**
     * Set from LanguageUtils in the Context-only constructor before initViews runs, because the
     * add methods read it while creating views. Otherwise it keeps its false default.
     */
    private boolean isArabic = false;

    public MicroblogTextContentView(Context context) {
        super(context);
        isArabic = LanguageUtils.isArabic();
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MicroblogTextContentView(Context context,AttributeSet attr){
        super(context,attr);
        initViews();
    }

    private void initViews(){
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // These three calls run before initTranslateContainer, so the translation block always
        // sits below the original text, secret block and bottom text.
        addTextView(false,this);  //文本
        addSecretView(false,this);    //私密信息显示
        addBottomTextView(false,this);    //文本底部信息

        initTranslateContainer();
    }

    private void initTranslateContainer() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        translateContainer = new LinearLayout(getContext());
        translateContainer.setOrientation(VERTICAL);
        // The whole translation block starts hidden, so toggling this single container shows or
        // hides all of its children at once.
        translateContainer.setVisibility(View.GONE);
        addView(translateContainer, params);

        addTranslateLine(translateContainer);
        addTextView(true,translateContainer);
        addSecretView(true,translateContainer);
        addBottomTextView(true,translateContainer);
    }

    private void addTranslateLine(ViewGroup viewGroup) {
        // With a null root the layout's own root layout params are dropped, which is why explicit
        // params are built and passed to addView.
        translateLineView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_translate_line, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
        viewGroup.addView(translateLineView, params);
    }

    /**
     * The flag only decides whether the view goes into mainText or translateText. Margins,
     * direction and style are identical for both.
     */
    private void addTextView(boolean isTranslate,ViewGroup layout){
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
        ProTextView textView = new ProTextView(getContext());
        if(isTranslate){
            translateText = textView;
        }else {
            mainText = textView;
        }

        // In Arabic, text direction follows the locale rather than the first strong character, so
        // mixed text lines up right to left.
        if (isArabic) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        textView.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());
        textView.setLayoutParams(params);
        // setStyle runs after the layout params are set and before the view is added. A subclass
        // override of setStyle therefore affects the main and translated text.
        setStyle(textView);
        layout.addView(textView);
    }

    private void addSecretView(boolean isTranslate,ViewGroup viewGroup){

        LinearLayout summaryLinearLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));

        summaryLinearLayout.setBackgroundResource(R.drawable.weibo_bg_secret_content);
        summaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // The secret block starts hidden. Its outer layout, saved below as secretView or
        // translateSecretView, is the one to toggle.
        summaryLinearLayout.setVisibility(View.GONE);

        int padding = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_padding);
        summaryLinearLayout.setPadding(padding,padding,padding,padding);
        summaryLinearLayout.setLayoutParams(params);

        TextView tvSecretType = new TextView(getContext());
        if (isTranslate){
            translateSecretTypeText = tvSecretType;
        }else {
            secretTypeText = tvSecretType;
        }
        LayoutParams regionParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Drawable drawable = getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSecretType.setCompoundDrawables(drawable, null, null, null);
        tvSecretType.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_text_drawable_left_padding));
        tvSecretType.setTextColor(getResources().getColor(R.color.weibo_secret_content));
        // Both text sizes are given in raw pixels from dimension resources. Unlike the main text,
        // this size does not follow the FontPref level.
        tvSecretType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.weibo_secret_content));
        tvSecretType.setText(getResources().getString(R.string.weibo_secret_tips));
        summaryLinearLayout.addView(tvSecretType, regionParams);

        ProTextView tvSecretContent = new ProTextView(getContext());
        if (isTranslate){
            translateSecretContentText = tvSecretContent;
        }else {
            secretContentText =  tvSecretContent;
        }
        LayoutParams regionParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        regionParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_secret_content_margin_top);

        if (isArabic) {
            tvSecretContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }

        tvSecretContent.setGravity(Gravity.TOP);
        tvSecretContent.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        tvSecretContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fontsize13));
        tvSecretContent.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());

        summaryLinearLayout.addView(tvSecretContent, regionParams1);
        // The outer layout, not the text views, is stored, so one visibility change shows or hides
        // the label and the content together.
        if (isTranslate){
            translateSecretView = summaryLinearLayout;
        }else {
            secretView = summaryLinearLayout;
        }
        viewGroup.addView(summaryLinearLayout);
    }

    /**
     * The bottom text reuses setStyle, so it matches the main text's color and size. It also adds
     * extra line spacing and a bottom margin, and it starts hidden.
     */
    private void addBottomTextView(boolean isTranslate,ViewGroup viewGroup){
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ProTextView bottomProTextView = new ProTextView(getContext());
        if (isTranslate){
            translateBottomText = bottomProTextView;
        }else{
           bottomText = bottomProTextView;
        }
        setStyle(bottomProTextView);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        int lineSpacingExtra = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_bottom_protextview_lineSpacingExtra);
        // A multiplier of 1 keeps the normal line height and adds only the fixed extra pixels.
        bottomProTextView.setLineSpacing(lineSpacingExtra,1f);
        bottomProTextView.setVisibility(View.GONE);

        if (isArabic) {
            bottomProTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        bottomProTextView.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());
        viewGroup.addView(bottomProTextView, lp);
    }

    /**
     * Applies the list content color and a size from FontPref for the current font style. Only the
     * main, translated and bottom texts use it.
     */
    protected void setStyle(TextView tv) {
        tv.setTextColor(tv.getResources().getColor(R.color.weibo_list_item_content_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(tv.getContext(), FontPref.getFontStyle(), 3));
    }

}
