/*
 * A full-width action dialog for a favorite item offering cancel, refresh, forward, delete, copy
 * and open. The typed constructor inflates the layout and routes every action to this dialog's
 * onClick. It then hides or blanks actions according to the item type and stretches the window to
 * the display width; a type matching none of the constants leaves every action visible. onClick
 * forwards each action to the listener set through setOnItemClickLintener, and only cancel
 * dismisses. show also sends an accessibility event from the root view.
 */
package com.nd.module_collections.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.module_collections.ui.utils.AccessibilityUtil;
import com.nd.module_collections.ui.utils.CommonUtils;

/**
 * item长按事件
 */
public class CollectionsDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * 默认收藏item:文本类型
     */
    public static int TYPE_TEXT = 1;
    /**
     * 默认收藏item:图片类型
     */
    public static int TYPE_PICTURE = 2;
    /**
     * 默认收藏item:网页类型
     */
    public static int TYPE_URL = 3;
    /**
     * 默认收藏item:文件类型
     */
    public static int TYPE_FILE = 4;
    /**
     * 默认收藏item:音频类型
     */
    public static int TYPE_AUDIO = 5;
    /**
     * 默认收藏item:视频类型
     */
    public static int TYPE_VIDEO = 6;

    /**
     * Item type given at construction and compared against the TYPE_ constants to decide which
     * actions stay visible.
     */
    private int type;
    ItemClickLintener itemClickLintener;

    private ViewGroup mRootView;

    /**
     * Builds a bare dialog: no layout is inflated, no actions are wired and mRootView stays null.
     */
    public CollectionsDetailDialog(Context context) {
        super(context);
    }

    public CollectionsDetailDialog(Context context, int theme, int type) {
        super(context, theme);

        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.collections_detail_pop, null);

        mRootView = (ViewGroup) view.findViewById(R.id.rl_root);
        mRootView.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl(mRootView));

        View cancle = view.findViewById(R.id.tv_cancle);
        View mLlRefresh = view.findViewById(R.id.ll_refresh);
        View mLlForward = view.findViewById(R.id.ll_forward);
        View mLlDelete = view.findViewById(R.id.ll_delete);
        View mLlCopy = view.findViewById(R.id.ll_copy);
        View mLlOpen = view.findViewById(R.id.ll_open);

        cancle.setOnClickListener(this);
        mLlRefresh.setOnClickListener(this);
        mLlForward.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
        mLlCopy.setOnClickListener(this);
        mLlOpen.setOnClickListener(this);


        // The content view must be set before the visibility block, because the ll_temp
        // placeholders are found through this.findViewById, which searches the dialog's content.
        setContentView(view);

        //转发按钮
        if (CommonUtils.isContainsIm()) {
            // Forward depends only on CommonUtils.isContainsIm, whatever the item type.
            mLlForward.setVisibility(View.VISIBLE);
        } else {
            mLlForward.setVisibility(View.GONE);
        }
        //按类型显示或隐藏各操作按钮
        if (type == TYPE_TEXT) {
            // Text items keep only forward and delete. The placeholders become INVISIBLE rather
            // than GONE, so they keep their space and the remaining buttons hold their positions;
            // the audio and file branches do the same.
            mLlCopy.setVisibility(View.GONE);
            mLlRefresh.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_PICTURE) {
            // Picture items also keep open, so only two placeholders are blanked.
            mLlCopy.setVisibility(View.GONE);
            mLlRefresh.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_URL) {
            // URL items keep refresh, copy and open, drop delete, and blank one placeholder.
            mLlDelete.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_AUDIO) {
            mLlCopy.setVisibility(View.GONE);
            mLlRefresh.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_FILE) {
            mLlCopy.setVisibility(View.GONE);
            mLlRefresh.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp3).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        } else if (type == TYPE_VIDEO) {
            // Video items get the same layout as pictures: open stays, while copy and refresh go.
            mLlCopy.setVisibility(View.GONE);
            mLlRefresh.setVisibility(View.GONE);
            this.findViewById(R.id.ll_temp1).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.ll_temp2).setVisibility(View.INVISIBLE);
        }

        setCanceledOnTouchOutside(true);


        //自定义控件宽度是全屏
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        //获取屏幕宽、高用
        Display d = m.getDefaultDisplay();
        // Only the width is changed, to the display's pixel width; the height keeps whatever the
        // layout gives it.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);

        setContentView(view);
    }

    public interface ItemClickLintener {
        void refresh();

        void forward();

        void delete();

        void copy();

        void open();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each action reaches the listener only if one is set, and none of
        // them closes the dialog; only cancel does.
        int i = view.getId();
        if (i == R.id.tv_cancle) {
            this.dismiss();

        } else if (i == R.id.ll_refresh) {
            if (itemClickLintener != null) {
                itemClickLintener.refresh();
            }

        } else if (i == R.id.ll_forward) {
            if (itemClickLintener != null) {
                itemClickLintener.forward();
            }

        } else if (i == R.id.ll_delete) {
            if (itemClickLintener != null) {
                itemClickLintener.delete();
            }

        } else if (i == R.id.ll_copy) {
            if (itemClickLintener != null) {
                itemClickLintener.copy();
            }

        } else if (i == R.id.ll_open) {
            if (itemClickLintener != null) {
                itemClickLintener.open();
            }

        }
    }

    /**
     * Replaces any earlier listener; with null, the action buttons do nothing.
     */
    public void setOnItemClickLintener(ItemClickLintener onItemCLickLintener) {
        itemClickLintener = onItemCLickLintener;
    }

    @Override
    public void show() {
        super.show();
        // The event is sent after super.show, so the window is already attached when accessibility
        // services receive it.
        AccessibilityUtil.sendAccessibilityEvent(mRootView);
    }
}
