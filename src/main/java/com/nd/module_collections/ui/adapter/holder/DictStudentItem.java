/*
 * Binds one dictionary entry to its row: the pinyin, the colored body text, the title, the
 * superscript number, a function-word marker and the bottom line. bind runs the base bind first,
 * then reads the spelling and type from the content's extra_data. It applies the per-field fonts
 * from the optional DicCellLayoutConfig before setting each text. The bottom line is decided from
 * the holder's adapter position rather than mPosition, and a click on the pinyin is reported
 * separately through onCustomClick.
 */
package com.nd.module_collections.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryExtraDataKeys;
import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;
import com.nd.module_collections.ui.utils.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * 小字典adapter item ，处理一些业务上的View绑定
 */

public class DictStudentItem extends BaseItem implements DictionaryExtraDataKeys {
    /*标题*/
    private TextView mTvTitle;
    /*拼音*/
    private TextView mTvPinyin;
    /*小标题内容*/
    private TextView mTvText;
    /*虚词*/
    private View mVFunctionWords;
    /*描述*/
    private TextView mTvNumber;
    /*详情页面看底部矩形*/
    private View mBottomLine;
    public static final String HTML_SUP = "<sup>";

    public DictStudentItem(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvPinyin = (TextView) itemView.findViewById(R.id.tv_pinyin);
        mTvText = (TextView) itemView.findViewById(R.id.tv_text);

        mVFunctionWords = itemView.findViewById(R.id.tv_function_words);
        mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
        mBottomLine = itemView.findViewById(R.id.line1);
    }

    /**
     * Keeps the base content and delete listeners and adds a pinyin listener that reports the
     * position current at click time.
     */
    @Override
    public void setItemClickListener(final CollectionsDictAdapter.InnerItemClickListener itemClickListener) {
        super.setItemClickListener(itemClickListener);
        if (mTvPinyin != null) {
            mTvPinyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onCustomClick(mPosition, v);
                }
            });
        }
    }

    @Override
    public void bind(boolean editMode, boolean itemSelected, int sortType, List<Favorite> mList, boolean swipeEnable, DicCellLayoutConfig config, String dicType, int viewType) {
        super.bind(editMode, itemSelected, sortType, mList, swipeEnable, config, dicType, viewType);
        /*小字典是否配置自定义字体*/
        boolean isConfigCustomFont = config != null;
        Favorite data = mFavorite;
        Content content = data.content;
        Map<String, Object> extraDataStr = content.extra_data;

        /*根据预配字典检索字体库字体，如果没有配置就是默认字体*/
        String pinyin = null;
        int dicTypeValue = 0;
        // Missing extra_data or missing keys leave the pinyin null and the type 0, which hides
        // both the pinyin and the function-word marker.
        if (extraDataStr != null) {
            if (extraDataStr.containsKey("dic_spell")) {
                pinyin = (String) extraDataStr.get("dic_spell");
            }
            if (extraDataStr.containsKey("dic_type")) {
                // The type value is compared later, and only a value of 2 shows the function-word
                // marker.
                dicTypeValue = (int) extraDataStr.get("dic_type");
            }
        }

        //如果Spell为null，不显示该View
        if (TextUtils.isEmpty(pinyin)) {
            // INVISIBLE rather than GONE keeps the pinyin's space in the layout.
            mTvPinyin.setVisibility(View.INVISIBLE);
        } else {
            setTextViewFont(mTvPinyin, pinyin, isConfigCustomFont ? config.getSpell_font() : null, dicType);
            mTvPinyin.setText(fromHtml(pinyin));
            mTvPinyin.setVisibility(View.VISIBLE);
        }
        /*处理内容*/
        String text = content.text;

        String title = content.title;
        // With no config each font lookup starts from null, so only the undefined-character font
        // can apply to a field.
        setTextViewFont(mTvText, text, isConfigCustomFont ? config.getText_font() : null, dicType);
        // The body text first goes through generarteColorContent and then through
        // getSpannableString for the special-font and HTML handling.
        mTvText.setText(getSpannableString(CommonUtils.generarteColorContent(mTvText.getContext(), text)));

        /*处理标题*/
        setTextViewFont(mTvTitle, title, isConfigCustomFont ? config.getTitle_font() : null, dicType);
        mTvTitle.setText(getSpannableString(title));
        /*配置描述*/
        if (title != null && title.contains(HTML_SUP)) {
            // The number is the text from getSupTagContent with every tag removed by the regex, so
            // "<b>2</b>" becomes "2"; a title without <sup> hides the number view but keeps its
            // space.
            mTvNumber.setText(CommonUtils.getSupTagContent(title).replaceAll("</?[^>]+>", ""));
            mTvNumber.setVisibility(View.VISIBLE);
        } else {
            mTvNumber.setVisibility(View.INVISIBLE);
        }
        /*配置虚词*/
        mVFunctionWords.setVisibility(dicTypeValue == 2 ? View.VISIBLE : View.GONE);
        /*配置底部虚线*/
        mBottomLine.setVisibility(isShowBottomLine(sortType, mList, getAdapterPosition()) ? View.VISIBLE : View.GONE);


    }


}
