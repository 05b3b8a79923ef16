/*
 * Shows a horizontal row of user badge icons loaded from URLs, or three built-in tags (newcomer,
 * friend, birthday), within a pixel limit set by setMaxWidth. setData resets the row, rewrites
 * each URL through ImagePreProcessUtils, reuses or creates one hidden ImageView per URL and starts
 * asynchronous loads. The shared listener then reveals each icon only while the running width
 * miCurIconTotalWidth stays under miMaxWidth. When icons or default tags would overflow, the view
 * hides itself and hands the same data to an IRankUTICallBack, whose showAllTag/showDefaultTags
 * (also implemented here) redisplay it with a null callback, so the hand-off does not repeat.
 * setMaxWidth has to be called before setData or setDefaultTagsVisibility, because both compare
 * against miMaxWidth, which starts at 0.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.log.Logger;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ranking.userInterface.IRankUTICallBack;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户图标及默认标签的封装显示
 */
public class RankingUserTagIconView extends LinearLayout implements IRankUTICallBack {
    private static final String TAG = "RankingUserTagIconView";
    private Context mContext;
    /**
     * Receiver for overflow in the current round; when it is null, an icon that does not fit just
     * stays GONE.
     */
    private IRankUTICallBack mCallBack;
    // 放置的ImageView
    private List<ImageView> mlistImageView = new ArrayList<>();
    /**
     * URLs of the current round after preprocessing, or the caller's null/empty list; the listener
     * ignores completions while it is null, and on overflow it is what gets passed on to
     * showAllTag.
     */
    private List<String> mListUrls;
    /**
     * URLs of the current round whose load has not yet completed successfully; an entry is removed
     * on its first completion, so a late callback for a URL from earlier data is ignored unless
     * the current data contains it too.
     */
    private List<String> mToShowList = new ArrayList<>();
    // 间隔
    private int mMarginLeft;
    // 当前的总宽度
    private int miCurIconTotalWidth = 0;
    // 允许显示的最大总宽度
    private int miMaxWidth;

    private TextView mTagNewcomer, mTagFriend;
    private ImageView mTagBirthday;
    /**
     * Tag widths cached after first measurement, 0 meaning not measured yet; the birthday width is
     * the drawable's intrinsic width, read once in initDefaultTags.
     */
    private int mWidthNewcomer = 0, mWidthFriend = 0, mWidthBirthday;

    public RankingUserTagIconView(Context context) {
        super(context);
        initView(context);
    }

    public RankingUserTagIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingUserTagIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        initDefaultTags(context);
    }

    /**
     * Builds the three default tags once, hidden, as the first children, so icon views added later
     * by setData come after them; all three share one LayoutParams with right margin mMarginLeft.
     */
    private void initDefaultTags(Context context) {
        mMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.ranking_dimen_dip3);
        LinearLayout.LayoutParams lp  = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, mMarginLeft, 0);
        float tagFontSize = context.getResources().getDimensionPixelOffset(R.dimen.ranking_item_tag_font_size);
        int tagPadding = context.getResources().getDimensionPixelOffset(R.dimen.ranking_dimen_dip2);
        mTagNewcomer = new TextView(mContext);
        mTagNewcomer.setBackgroundResource(R.drawable.ranking_item_tag_newcomer_background);
        mTagNewcomer.setTextColor(mContext.getResources().getColor(R.color.ranking_item_tag_font_color));
        mTagNewcomer.setText(R.string.module_ranking_tag_newcomer);
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        mTagNewcomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagFontSize);
        mTagNewcomer.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
        mTagNewcomer.setLayoutParams(lp);

        mTagFriend = new TextView(mContext);
        mTagFriend.setBackgroundResource(R.drawable.ranking_item_tag_friend_background);
        mTagFriend.setTextColor(mContext.getResources().getColor(R.color.ranking_item_tag_font_color));
        mTagFriend.setText(R.string.module_ranking_tag_friend);
        mTagFriend.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagFontSize);
        mTagFriend.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
        mTagFriend.setLayoutParams(lp);

        mTagBirthday = new ImageView(mContext);
        Drawable drawableBirthday = ContextCompat.getDrawable(context, R.drawable.mine_ranking_list_relationship_birthday);
        mWidthBirthday = drawableBirthday.getIntrinsicWidth();
        mTagBirthday.setImageDrawable(drawableBirthday);
        mTagBirthday.setLayoutParams(lp);

        mTagNewcomer.setVisibility(View.GONE);
        addView(mTagNewcomer);
        mTagFriend.setVisibility(View.GONE);
        addView(mTagFriend);
        mTagBirthday.setVisibility(View.GONE);
        addView(mTagBirthday);
    }

    private int getDefaultTagsWidth() {
        int result = 0;
        if (mTagNewcomer.getVisibility() != GONE) {
            result += (mTagNewcomer.getMeasuredWidth() + mMarginLeft);
        }
        if (mTagFriend.getVisibility() != GONE) {
            result += (mTagFriend.getMeasuredWidth() + mMarginLeft);
        }
        if (mTagBirthday.getVisibility() != GONE) {
            result += (mTagBirthday.getMeasuredWidth() + mMarginLeft);
        }
        return result;
    }

    /**
     * Pixel limit used by both overflow checks.
     */
    public void setMaxWidth(int iMaxWidth) {
        miMaxWidth = iMaxWidth;
    }

    /**
     * 清除所有图标
     */
    public void clearTags() {
        for (ImageView iv : mlistImageView) {
            iv.setImageDrawable(null);
            iv.setVisibility(GONE);
        }
    }

    /**
     * Shared by every icon load; view is the ImageView that was passed to displayImage with that
     * URL.
     */
    private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            //修改ImageView的属性
            if (mListUrls != null && mToShowList.contains(imageUri) && loadedImage != null) {
                mToShowList.remove(imageUri);
                // A BitmapDrawable's intrinsic width is the bitmap width scaled from its density
                // to the screen's, so a 96 px bitmap on a 480 dpi screen reports 96 × 480 / 320 =
                // 144.
                loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), loadedImage);
                ((ImageView) view).setImageDrawable(bitmapDrawable);
                // Loads finish in any order, so the icons that fit are the first to complete; e.g.
                // with limit 200, total 150 and icon 60, 210 is not below 200 and this icon
                // overflows. The margin is added to the total but not included in the check.
                if (miCurIconTotalWidth + bitmapDrawable.getIntrinsicWidth() < miMaxWidth) {
                    view.setVisibility(VISIBLE);
                    miCurIconTotalWidth += (bitmapDrawable.getIntrinsicWidth() + (int) mContext.getResources().getDimension(R.dimen.ranking_dimen_dip3));
                } else {
                    // On overflow with a callback, the whole row is hidden and the full
                    // preprocessed list is handed over; without one, this icon keeps its drawable
                    // but stays GONE.
                    if (mCallBack != null) {
                        RankingUserTagIconView.this.setVisibility(GONE);
                        mCallBack.showAllTag(mListUrls);
                    }
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingProgress(long total, long current) {

        }
    };

    /**
     * 设置用户Tag集合
     *
     * @param listUrls 待放入的URL集合
     * @param callBack 回调接口
     */
    public void setData(List<String> listUrls, IRankUTICallBack callBack) {
        // Both kinds of content are cleared and the counters reset before the empty check, so a
        // null or empty list leaves an empty row.
        clearTags();
        clearDefaultTags();
        mToShowList.clear();
        mListUrls = listUrls;
        mCallBack = callBack;
        miCurIconTotalWidth = 0;
        if (listUrls == null || listUrls.isEmpty()) {
            return;
        }
        // 先进行图片尺寸的预处理
        mListUrls = new ArrayList<>();
        for (String strUrl : listUrls) {
            mListUrls.add(ImagePreProcessUtils.preProcessingImageUrl(strUrl, 80));
        }
        mToShowList.addAll(mListUrls);
        int iSize = mListUrls.size();
        for (int i = 0; i < iSize; i++) {
            ImageView iv;
            // Views are pooled by index and the pool only grows; pooled views past iSize stay
            // hidden from clearTags.
            if (mlistImageView.size() > i) {
                iv = mlistImageView.get(i);
            } else {
                iv = new ImageView(mContext);
                iv.setVisibility(GONE);
                LayoutParams lp =
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.ranking_dimen_dip3), 0);
                iv.setLayoutParams(lp);
                mlistImageView.add(iv);
                addView(iv);
            }
            // A rejected URL is logged and its view stays hidden; the remaining icons still load.
            try {
                // 图片加载是异步的，所以在图片加载完成后再判断宽度是否OK
                ImageLoader.getInstance().displayImage(mListUrls.get(i), iv,
                        ImageLoaderUtils.getCommonImageOption(), mLoadingListener);
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Hides the icons and shows the chosen tags; with a callback it also sums each shown tag's
     * width plus mMarginLeft, e.g. newcomer 60 and friend 50 with margin 6 give 66 + 56 = 122,
     * which at a limit of 120 hides this view and delegates to callBack.
     */
    public void setDefaultTagsVisibility(boolean showNewcomer, boolean showFriend, boolean showBirthday, IRankUTICallBack callBack) {
        clearTags();
        mTagNewcomer.setVisibility(showNewcomer ? VISIBLE : GONE);
        mTagFriend.setVisibility(showFriend ? VISIBLE : GONE);
        mTagBirthday.setVisibility(showBirthday ? VISIBLE : GONE);
        if (callBack == null) {
            return;
        }
        int totalwith = 0;
        if (showNewcomer) {
            if (mWidthNewcomer == 0) {
                // Measured only the first time the tag is shown; the cached width is reused
                // afterwards.
                mTagNewcomer.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mWidthNewcomer = mTagNewcomer.getMeasuredWidth();
            }
            totalwith += (mWidthNewcomer + mMarginLeft);
        }
        if (showFriend) {
            if (mWidthFriend == 0) {
                mTagFriend.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mWidthFriend = mTagFriend.getMeasuredWidth();
            }
            totalwith += (mWidthFriend + mMarginLeft);
        }
        if (showBirthday) {
            totalwith += (mWidthBirthday + mMarginLeft);
        }
        if (totalwith >= miMaxWidth) {
            setVisibility(GONE);
            callBack.showDefaultTags(showNewcomer, showFriend, showBirthday);
        }
    }

    /**
     * Called by setData, so icons and default tags are never shown together.
     */
    public void clearDefaultTags() {
        mTagNewcomer.setVisibility(GONE);
        mTagFriend.setVisibility(GONE);
        mTagBirthday.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void showAllTag(List<String> listTags) {
        if (listTags != null && !listTags.isEmpty()) {
            setVisibility(VISIBLE);
            setData(listTags, null);
        }
    }

    @Override
    public void showDefaultTags(boolean showNewcomer, boolean showFriend, boolean showBirthday) {
        setVisibility(VISIBLE);
        setDefaultTagsVisibility(showNewcomer, showFriend, showBirthday, null);
    }
}
