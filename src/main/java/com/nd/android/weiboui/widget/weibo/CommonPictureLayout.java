/*
 * Places a microblog's attachments in a grid of up to three columns, or 2×2 when there are exactly
 * four. setAttachInfos stores the list and flags, then calls layoutAttachViews. That method sizes
 * the cells with computeGridSize and builds one AttachConfig. For each attachment it picks a cell,
 * reuses or creates a view, wires the view's lock checkbox to the attachment, binds it and adds
 * it. Views survive across calls: image views sit in pictureViews by order, and video or audio
 * views in typedViews by attachment type. setPictureLockData copies lock state by URI and rebinds
 * the existing views through refreshAttachViews without rebuilding the grid.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboLayoutUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachAudioBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachVideoBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片内容布局
 */
public class CommonPictureLayout extends GridLayout{
    /**
     * Content width from WeiboLayoutUtils, used as the basis for itemSpacing.
     */
    private int screenWidth;
    private int itemSpacing;
    private int smallMargin;
    /**
     * Cell size written by computeGridSize and copied into each AttachConfig. computeGridSize must
     * run before buildConfig so the config sees the current size.
     */
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private MicroblogInfoExt microblogInfo;
    private boolean inDetail;
    /**
     * When true, even a single attachment uses the multi-item square-cell sizing.
     */
    private boolean multiLayout = false;
    private boolean localMicroblog;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
    /**
     * Image views reused in order: the n-th image attachment gets the n-th cached view, and newly
     * created ones are appended.
     */
    private List<View> pictureViews = new ArrayList<>();
    /**
     * Holds at most one view per attachment type.
     */
    private SparseArray<View> typedViews = new SparseArray<>(2);

    private AttachViewConfig.AttachActionListener attachActionListener;

    public CommonPictureLayout(Context context) {
        super(context);
        initSizes(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initSizes(Context context) {
        this.context = context;
        screenWidth = WeiboLayoutUtils.getContentWidth(this.context);
        smallMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        // The square cell side derived for three columns with small gaps. Multi-item grids and a
        // lone type 1 item use it.
        itemSpacing = WeiboLayoutUtils.calcColumnWidth(screenWidth, smallMargin, 3);
    }

    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    private void setAttachInfos(ArrayList<AttachInfo> attachInfos) {
        // A null or empty list only hides the layout; the stored list is left as it was.
        if (attachInfos == null || attachInfos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.attachInfos = attachInfos;
    }

    /**
     * 设置一组图片
     * @param microblogInfo 微博实体
     * @param attachInfos 图片列表
     * @param inDetail 是否在微博详情页
     */
    public void setAttachInfos(MicroblogInfoExt microblogInfo, ArrayList<AttachInfo> attachInfos,
                               boolean inDetail, boolean multiLayout, boolean localMicroblog) {
        setMicroblogInfo(microblogInfo);
        setAttachInfos(attachInfos);
        this.inDetail = inDetail;
        this.multiLayout = multiLayout;
        this.localMicroblog = localMicroblog;
        layoutAttachViews();
    }

    public void layoutAttachViews() {
        // Each call removes and re-adds all children; views live on between calls in pictureViews
        // and typedViews.
        removeAllViews();
        final int size = attachInfos.size();
        int picViewSize = pictureViews.size();
        int picViewIndex = 0;
        // Sets the column and row counts that the margin checks below compare against, so it must
        // come before the loop.
        computeGridSize();
        AttachViewConfig.AttachConfig config = buildConfig();
        for (int i=0; i<size; i++) {
            int row;
            int col;
            final AttachInfo attachInfoFinal = attachInfos.get(i);
            attachInfoFinal.setIndex(i);
            int type = attachInfoFinal.type;
            // Four items form a 2×2 grid: i=2 goes to row 1 col 0, i=3 to row 1 col 1. Any other
            // count fills three per row, e.g. i=4 lands in row 1, col 1.
            if (size == 4) {
                if (i < 2) {
                    row = 0;
                    col = i;
                } else {
                    row = 1;
                    col = i - 2;
                }
            } else {
                col = i%3;
                row = i/3;
            }

            Spec rowSpec = GridLayout.spec(row, 1);
            Spec columnSpec = GridLayout.spec(col, 1);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            // Only right and bottom margins separate cells; the last column and the last row get
            // none, so nothing trails the grid. With 4 items, items 1 and 3 lose the right margin
            // and items 2 and 3 lose the bottom one.
            int rMargin = smallMargin;
            if (col + 1 == getColumnCount()) {
                rMargin = 0;
            }
            int topMargin = 0;
            int bMargin = smallMargin;
            if (row + 1 == getRowCount()) {
                bMargin = 0;
            }
            layoutParams.setMargins(0, topMargin, rMargin, bMargin);
            layoutParams.setGravity(Gravity.CENTER_VERTICAL);
            View view = null;
            // Types 1 and 2 keep one cached view per type; a further item of the same type gets a
            // new view.
            if (type == 1 || type == 2) {
                view = typedViews.get(type);
                if (view != null && view.getParent() != null) {
                    view = null;
                }
            } else {
                // Image items take cached views in order; once the cache runs out, a new view is
                // created and appended below.
                if (picViewIndex < picViewSize) {
                    view = pictureViews.get(picViewIndex ++);
                }
            }
            if (view == null) {
                // The created view's class decides which cache it joins; a view of any other class
                // is used for this pass but not cached.
                view = AttachViewConfig.createAttachView(context, attachInfoFinal, attachActionListener, false);
                if (view instanceof AttachVideoBaseView || view instanceof AttachAudioBaseView) {
                    // A newly created typed view replaces the cached one for its type, so only the
                    // latest one is offered next time.
                    typedViews.put(attachInfoFinal.type, view);
                } else if (view instanceof AttachImageBaseView) {
                    pictureViews.add(view);
                }
            }
            view.setLayoutParams(layoutParams);
            // The lock checkbox writes straight into this item's AttachInfo. Checked means locked
            // and needing the secret cover; unchecked means unlocked with no cover.
            if (view instanceof AttachViewConfig.AttachCallbackHost) {
                AttachViewConfig.AttachCallbackHost onSecretActionListener = (AttachViewConfig.AttachCallbackHost) view;
                onSecretActionListener.setMicroblogInfo(microblogInfo);
                onSecretActionListener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        attachInfoFinal.setUnlock(!isChecked);
                        if (!attachInfoFinal.isUnlock()) {
                            attachInfoFinal.setNeedSecretCover(true);
                        } else {
                            attachInfoFinal.setNeedSecretCover(false);
                        }
                    }
                });
            }
            // Each view is bound after its layout params are set, using the config built once for
            // this pass.
            if (view instanceof AttachViewConfig.AttachBinder) {
                ((AttachViewConfig.AttachBinder) view).setAttachInfo(attachInfoFinal, config);
            }
            addView(view);
        }
    }


    private void computeGridSize() {
        final int size = attachInfos.size();
        // A lone attachment outside multiLayout gets its own sizing. Type 1 keeps the square cell
        // in a three-column grid, while types 0 and 2 fill one column at the size ImageSizeUtils
        // returns for list or detail display.
        if (size == 1 && !multiLayout){
            int type = attachInfos.get(0).type;
            if (type == 1) {
                itemWidth = itemSpacing;
                itemHeight = itemSpacing;
                setColumnCount(3);
            } else if (type == 0 || type == 2) {
                setColumnCount(1);
                AttachInfo attachInfo = attachInfos.get(0);
                int[] s = null;
                if (type == 0) {
                    s = ImageSizeUtils.getImageDisplaySize(attachInfo, inDetail);
                } else {
                    s = ImageSizeUtils.getDetailOrListSize(attachInfo, inDetail);
                }
                itemWidth = s[0];
                itemHeight = s[1];
            }
            setRowCount(1);
        } else {
            // Exactly four items use 2 columns; any other count uses 3 columns and calcRowCount
            // rows. All cells are itemSpacing squares.
            if (size == 4) {
                setColumnCount(2);
                setRowCount(2);
            } else {
                setColumnCount(3);
                setRowCount(WeiboLayoutUtils.calcRowCount(size, 3));
            }
            itemWidth = itemSpacing;
            itemHeight = itemSpacing;
        }
    }

    /***
     * 设置图片隐私数据
     * @param attachInfoList  图片隐私数据集合
     */
    public void setPictureLockData(List<AttachInfo> attachInfoList) {
        // Matches attachments by equal non-null URI. Each match copies the cover flag and
        // microblog visibility, and a later match in attachInfoList overwrites an earlier one.
        if (attachInfoList != null && attachInfos != null) {
            for (AttachInfo attachInfo : attachInfos) {
                for (AttachInfo info : attachInfoList) {
                    if (attachInfo.getUri() != null &
                        info.getUri() != null) {
                        if (attachInfo.getUri().equals(info.getUri())) {
                            attachInfo.setNeedSecretCover(info.isNeedSecretCover());
                            attachInfo.setMicroblogVisibility(info.getMicroblogVisibility());
                        }
                    }
                }
            }
            // Rebinds the existing views rather than rebuilding the grid, so cell sizes and
            // positions stay as they are.
            refreshAttachViews();
        }
    }

    /**
     * 刷新当前显示
     */
    private void refreshAttachViews() {
        final int size = attachInfos.size();
        int picViewIndex = 0;
        AttachViewConfig.AttachConfig config = buildConfig();
        for (int i=0;i<size;i++) {
            AttachInfo info = attachInfos.get(i);
            View view;
            // Uses the same lookup as layoutAttachViews: typed items by type, image items by
            // running index.
            if (info.type == 1 || info.type == 2) {
                view = typedViews.get(info.type);
            } else {
                view = pictureViews.get(picViewIndex ++);
            }
            if (view instanceof AttachViewConfig.AttachBinder) {
                ((AttachViewConfig.AttachBinder) view).setAttachInfo(info, config);
            }
        }
    }

    /**
     * 构建附件view的配置信息
     */
    public AttachViewConfig.AttachConfig buildConfig() {
        // Captures the current cell size, scale type and flags. singleItem is true only for a
        // one-element list, even under multiLayout.
        AttachViewConfig.AttachConfig config = new AttachViewConfig.AttachConfig();
        config.scaleType = scaleType;
        config.width = itemWidth;
        config.height = itemHeight;
        config.inDetail = inDetail;
        config.singleItem = attachInfos.size() == 1;
        config.localFile = localMicroblog;
        return config;
    }

    /**
     * Only views created after this call receive the listener; cached views are not updated here.
     */
    public void setmAttachActionListener(AttachViewConfig.AttachActionListener mAttachActionListener) {
        this.attachActionListener = mAttachActionListener;
    }
}
