/*
 * Base view holder for dictionary rows that finds the optional selection marker, content area and
 * delete button and forwards clicks on them. The adapter has to call setPosition and setFavorite
 * on each bind, because the listeners read mPosition and mFavorite only when a click happens.
 * Subclasses override bind and call it first so the selection marker and swipe state are updated.
 * They then use the static helpers to choose fonts, turn HTML-styled text into spans and decide
 * whether a row draws its bottom line.
 */
package com.nd.module_collections.ui.adapter.holder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.DicFont;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.SwipeMenuLayout;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.List;

/**
 * Dictionary show Base view holder.
 */
public abstract class BaseItem extends RecyclerView.ViewHolder {
    private static final String TAG = "BaseItem";

    private SwipeMenuLayout mSwipeMenuLayout;
    protected Favorite mFavorite;

    protected int mPosition;
    private View mCommonFlDelete;
    private View mContent;
    private View mVSelected;


    /**
     * Any of these views may be absent from a given layout, which leaves its field null, so every
     * later use checks for null first.
     */
    public BaseItem(View itemView) {
        super(itemView);
        mVSelected = itemView.findViewById(R.id.v_selected);
        mContent = itemView.findViewById(R.id.content);
        if (itemView instanceof SwipeMenuLayout) {
            mSwipeMenuLayout = (SwipeMenuLayout) itemView;
        }
        mCommonFlDelete = itemView.findViewById(R.id.fl_del);
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setFavorite(Favorite favorite) {
        this.mFavorite = favorite;
    }

    /**
     * Listeners are attached once and forward whatever mPosition and mFavorite hold at click time,
     * so a recycled holder needs no new listeners when it is rebound.
     */
    public void setItemClickListener(final CollectionsDictAdapter.InnerItemClickListener itemClickListener) {
        if (mContent != null) {
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(mPosition, v, BaseItem.this, mFavorite);
                }
            });
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(mPosition, v, BaseItem.this);
                    return false;
                }
            });
        }
        if (mCommonFlDelete != null) {
            mCommonFlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onCommonDeleteClick(mPosition, v, mFavorite);
                }
            });
        }
    }

    /**
     * 子类需要重写并且调用父类的{@link #bind(boolean, boolean, int, List, boolean, DicCellLayoutConfig, String, int)}方法，完成滑动的状体与事件处理
     */
    public void bind(boolean editMode, boolean itemSelected, int sortType, List<Favorite> mList, boolean swipeEnable, DicCellLayoutConfig config, String dicType, int viewType) {
        /*update selected status*/
        notifyVSelected(editMode, itemSelected);
        // Only rows whose root view is a SwipeMenuLayout can swipe; for other layouts swipeEnable
        // has no effect.
        if (itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) itemView).setSwipeEnable(swipeEnable);
        }
    }


    /*更新选中状态*/
    public void notifyVSelected(boolean selectMode, boolean itemSelected) {
        // In select mode the marker is shown and given the item's selected state; outside select
        // mode it is hidden with GONE, so it takes no space.
        if (mVSelected != null) {
            mVSelected.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            mVSelected.setSelected(itemSelected);
        }
    }

    /**
     * 根据文字获取字体
     * */
    private static Typeface getTypeface(String title, DicFont defaultFont, String dicType) {
        // Starts from the configured font; a title that fails the Chinese-character regex switches
        // to the dictionary's font for undefined characters instead.
        DicFont titleFont = defaultFont;

        Log.i(TAG, "getTypeface for " + title + " defaultFont name " + (defaultFont != null ? defaultFont.getName() : "null"));
        if (!CommonUtils.isChineseByREG(title)) {
            titleFont = DictionaryHelper.INSTANCE().getDicFontForUndefine(dicType);
            Log.i(TAG, title + " : 是生僻字");
        }

        // A font whose typeface is already loaded is used directly. Otherwise the font is looked
        // up again through DictionaryHelper by its name and path, and that font's typeface,
        // possibly null, is returned. With no font at all the method returns null.
        if (titleFont != null) {
            Typeface typeface = titleFont.getFont();
            Log.i(TAG, "Name " + titleFont.getName() + " path " + titleFont.getPath());
            if (typeface != null) {
                Log.i(TAG, "return typeface");
                return typeface;
            } else {
                DicFont find_font = DictionaryHelper.INSTANCE().getDicFont(titleFont.getName(), titleFont.getPath());
                if (find_font != null) {
                    Log.i(TAG, "Get From DictionaryHelper typeface " + (find_font.getFont() != null));
                    return find_font.getFont();
                }
            }
        }
        return null;
    }

    protected static void setTextViewFont(TextView textView, String title, DicFont defaultFont, String dicType) {
        // The typeface may be null when no font is configured or found, and it is passed to
        // setTypeface unchanged.
        Typeface typeface = getTypeface(title, defaultFont, dicType);
        textView.setTypeface(typeface);
    }

    /**
     * 采用Html的显示方式显示
     * */
    protected static CharSequence fromHtml(String text) {
        // Null or empty text yields an empty string without going through the HTML parser.
        return TextUtils.isEmpty(text) ? "" : Html.fromHtml(text);
    }

    /**
     * 特殊字体的处理
     */
    static SpannableString getSpannableString(String text) {
        SpannableString content;
        if (TextUtils.isEmpty(text)) {
            content = new SpannableString("");
        } else {
            // Only the first value that CommonUtils.match returns decides the path. Either of the
            // two named faces is handed to DictionaryHelper.replaceFont with a pattern covering
            // that whole font element, and any other text is parsed as ordinary HTML.
            List<String> matches = CommonUtils.match(text, "font", "face");
            SpannableString temp = new SpannableString(text);
            if (matches != null && !matches.isEmpty()) {
                String face_s = matches.get(0);
                if (face_s.equals("Hzxy-shusongfont")) {
                    return DictionaryHelper.replaceFont(text, "<font face=\"Hzxy-shusongfont\".*?</font>");
                }
                if (face_s.equals("Hzxy-shusongfont2")) {
                    return DictionaryHelper.replaceFont(text, "<font face=\"Hzxy-shusongfont2\".*?</font>");
                }
            }
            content = SpannableString.valueOf(Html.fromHtml(temp.toString()));
        }
        return content;
    }

    /**
     * 是否显示底边矩形
     * */
    static boolean isShowBottomLine(int sortType, List<Favorite> mList, int position) {
        // The last row always draws the line. For other rows, sort type 101 compares the score
        // with the next row, and sort types 102 and 103 compare the creation date with it; the
        // line is drawn only when the two values are equal, and any other sort type draws none.
        // For example, scores "90" then "90" draw the line, while "90" then "85" do not.
        boolean isShowBottomLine = false;
        // This case is checked first so the reads at position + 1 below never run past the end of
        // the list.
        if (position == mList.size() - 1) {
            isShowBottomLine = true;
        } else if (sortType == 101) {
            String current = mList.get(position).getScore();
            String next = mList.get(position + 1).getScore();
            isShowBottomLine = TextUtils.equals(current, next);
        } else if (sortType == 102 || sortType == 103) {
            String current = getDateString(mList.get(position));
            String next = getDateString(mList.get(position + 1));
            isShowBottomLine = TextUtils.equals(current, next);
        }
        return isShowBottomLine;
    }

    private static String getDateString(Favorite favorite) {
        // Records with no create_time map to an empty string, so two such neighbours count as
        // having the same date.
        return TextUtils.isEmpty(favorite.create_time) ? "" : DateUtil.getStringToDateStr(favorite.create_time, DateUtil.NOW_DATE);
    }
}
