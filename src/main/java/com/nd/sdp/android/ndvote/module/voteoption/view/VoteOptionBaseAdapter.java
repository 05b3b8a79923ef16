/*
 * An abstract base that fills a LinearLayout container with one child view per vote option, with
 * subclasses supplying each option view through getVoteView. setData clears the selection and
 * installs the vote's items, and this rebuilds every view. clickCheck updates the checkList and
 * the items' check flags, then re-renders while reusing the views cached in mViews. Helpers load
 * option images through the universal ImageLoader, open an enlarged photo with a caption overlay,
 * and compute one-decimal vote percentages.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListenerV2;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.config.VoteImageLoader;
import com.nd.sdp.android.ndvote.util.ViewUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class VoteOptionBaseAdapter {
    protected Context mContext;
    protected LinearLayout mContainer;
    protected DisplayImageOptions circleOptions;
    protected List<VoteItem> mList;
    /**
     * Cache of created option views in list order; entry i belongs to item i and is passed back as
     * convertView on reusing refreshes.
     */
    protected List<View> mViews = new ArrayList<>();
    protected LayoutInflater mInflater;
    protected VoteInfo mVoteInfo = null;
    /**
     * The current selection, holding at most one item for single-select votes; getCheckList
     * returns this same list object.
     */
    protected List<VoteItem> checkList = new ArrayList<VoteItem>();
    protected boolean isShowLastItemDivider = true;

    public VoteOptionBaseAdapter(Context context, LinearLayout container) {
        this.mContext = context;
        this.mContainer = container;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLastItemDivider(boolean isShowLastItemDivider) {
        this.isShowLastItemDivider = isShowLastItemDivider;
    }

    /**
     * A null vote is stored, which makes getCount return 0, but the selection, list and views are
     * left as they were.
     */
    public void setData(VoteInfo voteInfo) {
        this.mVoteInfo = voteInfo;
        if (voteInfo != null) {
            // The selection is cleared before the list is installed, so the rebuild starts from an
            // empty checkList.
            resetCheckList();
            setList(voteInfo.getItems());
        }
    }

    protected int getCount() {
        return mVoteInfo != null && mList != null ? mList.size() : 0;
    }

    protected Object getItem(int position) {
        // A position outside the list throws from List.get rather than returning null.
        return mList == null ? null : mList.get(position);
    }

    protected long getItemId(int position) {
        return position;
    }

    protected void setList(List<VoteItem> list) {
        this.mList = list;
        // Passes false so that all cached views are discarded and every option view is created
        // fresh for the new list.
        notifyDataSetChanged(false);
    }

    /**
     * Each call removes all children from the container. With isMultiplexing false, the cache is
     * also cleared, so every view is created again; with true, cached views are handed back for
     * rebinding. For example, with 3 items, the first call creates 3 views; a later click calls
     * this with true, the cache size 3 is not less than 3, and each view is rebound and re-added.
     */
    protected void notifyDataSetChanged(boolean isMultiplexing) {
        mContainer.removeAllViews();
        if (!isMultiplexing) {
            mViews.clear();
        }
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                View view = null;
                // While the cache holds fewer views than there are items, a new view is created
                // and appended; once the cache is full, the view cached at the same index is
                // reused.
                if (mViews.size() < mList.size()) {
                    view = getView(i, null, null);
                    mViews.add(view);
                } else {
                    view = getView(i, mViews.get(i), null);
                }

                mContainer.addView(view);
            }
        }

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        VoteItem voteItem = mList.get(position);
        View view = getVoteView(position, convertView, voteItem);
        return view;
    }

    public List<VoteItem> getCheckList() {
        return checkList;
    }

    private void resetCheckList() {
        if (checkList == null) {
            checkList = new ArrayList<>();
        } else {
            checkList.clear();
        }
    }

    /**
     * Single-select clears the previous choice and its flag, then adds the item unless it was
     * already the choice. For example, with A chosen, clicking B leaves [B]; clicking B again
     * leaves the list empty and B unflagged. Multi-select simply toggles membership.
     */
    protected void clickCheck(VoteItem voteItem) {
        boolean isChecked = checkList.contains(voteItem);
        if (!mVoteInfo.isMutilSelect()) {
            if (checkList.size() > 0) {
                checkList.get(0).setIsCheck(false);
            }
            checkList.clear();
            if (!isChecked) {
                checkList.add(voteItem);
            }
        } else {
            if (!isChecked) {
                checkList.add(voteItem);
            } else {
                checkList.remove(voteItem);
            }
        }
        voteItem.setIsCheck(!isChecked);
        // The refresh reuses cached views, so the new check state is redrawn without inflating the
        // layouts again.
        notifyDataSetChanged(true);
    }

    protected void displayIcon(ImageView iconImg, String iconDentryId, CsManager.CS_FILE_SIZE sizeType) {
        String url = CsManager.getDownCsUrlByRangeDen(iconDentryId, sizeType);

        // The tag remembers the last URL requested for this ImageView, so rebinding with the same
        // image does not start another load.
        if(iconImg.getTag() != null && !TextUtils.isEmpty((String)iconImg.getTag())
                && iconImg.getTag().equals(url)) {
            return;
        }
        // The tag is set before loading starts; any exception from the loader is swallowed and
        // leaves the view as it is.
        iconImg.setTag(url);
        ImageAware imageAware = new ImageViewAware(iconImg, false);
        try {
            ImageLoader.getInstance().displayImage(url, imageAware, VoteImageLoader.getVoteImgOptions());
        } catch (Exception e) {
        }
    }

    protected void displayCircleIcon(ImageView imageView, String iconDentryId, CsManager.CS_FILE_SIZE sizeType) {
        try {
            // The circular-image options are built once on first use and shared by all later
            // calls.
            if (circleOptions == null) {
                circleOptions = getCircleCacheOpt();
            }
            String url = CsManager.getDownCsUrlByRangeDen(iconDentryId, sizeType);
            ImageAware imageAware = new ImageViewAware(imageView, false);
            ImageLoader.getInstance().displayImage(url, imageAware, circleOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a one-picture viewer that uses the same URL for both preview and full image. Nothing
     * happens if the id or URL is empty, or if no Activity can be obtained from the context. When
     * the text is non-empty, a caption bar is added once the pager view exists.
     */
    protected void openPhotoView(String dentryId, final String text) {
        if (TextUtils.isEmpty(dentryId)) {
            return;
        }
        String url = CsManager.getDownCsUrlByRangeDen(dentryId);
        if (!TextUtils.isEmpty(url)) {
            PicInfo picInfo = PicInfo.newBuilder()
                    .previewUrl(url)
                    .url(url)
                    .build();
            ArrayList<PicInfo> picInfos = new ArrayList<>();
            picInfos.add(picInfo);

            Activity act = null;
            try {
                act = StyleUtils.contextThemeWrapperToActivity(mContext);
            } catch (Exception e) {
            }
            if (act != null) {
                PhotoViewPagerFragment fragment = PhotoViewPagerManager.startView(act, null, picInfos, 0, null, null);
                if (fragment != null &&!TextUtils.isEmpty(text)) {
                    fragment.setOnViewCreatedListenerV2(new OnViewCreatedListenerV2() {
                        @Override
                        public void onViewCreated(RelativeLayout viewPagerRelativeLayout) {
                            if (null != viewPagerRelativeLayout) {
                                RelativeLayout rlContent = new RelativeLayout(mContext);
                                RelativeLayout.LayoutParams rlPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlContent.setBackgroundColor(Color.parseColor("#000000"));//黑色
                                // An alpha of 100 out of 255 makes the black bar about 39% opaque,
                                // so the photo still shows through.
                                rlContent.getBackground().setAlpha(100);//0~255透明度值
                                rlContent.setPadding(10, 15, 10, 15);
                                rlPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                rlPara.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                viewPagerRelativeLayout.addView(rlContent, rlPara);
                                TextView voteText = new TextView(mContext);
                                // The caption is aligned to the right when the container is laid
                                // out right-to-left, and to the left otherwise.
                                if (ViewUtil.isLayoutRTL(mContainer)) {
                                    voteText.setGravity(Gravity.RIGHT);
                                } else {

                                    voteText.setGravity(Gravity.LEFT);
                                }
                                voteText.setText(text);
                                voteText.setTextColor(mContext.getResources().getColor(R.color.ndvote_optionlist_item_pic_text_color));
                                voteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.ndvote_votelist_item_content_textSize));
                                rlPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlPara.addRule(RelativeLayout.CENTER_VERTICAL);
                                rlContent.addView(voteText, rlPara);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Subclass contract: when convertView is null, create and bind a new view; otherwise rebind
     * the given view. The returned view is cached and added to the container.
     */
    protected abstract View getVoteView(int position, View convertView, VoteItem voteItem);

    /**
     * 获取带有缓存可以的头像的通用项
     * @return DisplayImageOptions
     */
    protected DisplayImageOptions getCircleCacheOpt() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ndvote_image_loading_cicle)
                .showImageForEmptyUri(R.drawable.ndvote_image_loading_cicle)
                .showImageOnFail(R.drawable.ndvote_image_loading_cicle)

                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        return options;
    }

    /**
     * Returns this option's share of all votes as a percentage truncated to one decimal. For
     * example, 1 of 3 votes gives 1000/3 = 333.3, floored to 333, then divided by 10 to give 33.3.
     * A zero total gives 0.0.
     */
    protected float computePercent(int voteCount) {

        float perc = 0;
        long votesCount = mVoteInfo.getVotesCount();

        if (votesCount > 0) {
            perc = (int) Math.floor((float) (voteCount * 1000) / votesCount);
            perc = perc / 10;
        }
        // US symbols force '.' as the decimal separator, so Float.valueOf can parse the formatted
        // text in any default locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.0", symbols);
        perc = Float.valueOf(df.format(perc));

        return perc;
    }
}
