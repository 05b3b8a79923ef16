/*
 * Floating cart summary that hides itself when it has no texts, shows one text directly, and pages
 * through two or more in a vertical pager. Every constructor runs init, which inflates the layout,
 * looks up the child views and registers this view as both the arrow click listener and the
 * pager's page-change listener. updateView picks one of the three layouts from the list size.
 * Arrow clicks and page swipes both end in updateControllView, which sets the arrow icons from the
 * pager's current item and the adapter's count.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.view.adapter.ShopcartTotalAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 漂浮在界面上的购物车显示
 */
public class ShopCartTotalView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView title;
    private SelfAdaptionVerticalViewPager verticalViewPager;
    private ImageView topImg;
    private ImageView bottomImg;
    /**
     * Shown only when there are three or more texts; it is INVISIBLE otherwise, so it still takes
     * up space.
     */
    private LinearLayout totalControllView;
    /**
     * Holds the lone text when the list has exactly one entry and is GONE in the paged layout.
     */
    private TextView onePrice;
    /**
     * Supplies the pager pages; its getCount is the upper bound used by onClick and
     * updateControllView.
     */
    private ShopcartTotalAdapter adapter;

    public ShopCartTotalView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShopCartTotalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCartTotalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before any findViewById call, or every lookup below returns null
     * and the listener setup throws.
     */
    private void init(Context mContext) {
        setFocusable(true);
        setGravity(Gravity.RIGHT);
        adapter = new ShopcartTotalAdapter(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.store_shopcart_total_view, this, true);
        title = (TextView) findViewById(R.id.tv_shopcart_total_title);
        verticalViewPager = (SelfAdaptionVerticalViewPager) findViewById(R.id.vp_shopcart_total_content);
        topImg = (ImageView) findViewById(R.id.iv_shopcart_top);
        bottomImg = (ImageView) findViewById(R.id.iv_shopcart_bottom);
        totalControllView = (LinearLayout) findViewById(R.id.ll_shopcart_total_controll);
        onePrice = (TextView) findViewById(R.id.tv_one_price_content);

        // Both arrows share onClick, which tells them apart by reference.
        topImg.setOnClickListener(this);
        bottomImg.setOnClickListener(this);

        verticalViewPager.setAdapter(adapter);
        verticalViewPager.setOnPageChangeListener(this);
    }

    /**
     * 如果当前已选商品的个数为0。则隐藏。个数为1时，只显示文案。直接显示商品信息。
     * 当个数大于1时，分页显示。
     */
    public void updateView(List<String> texts) {
        // An empty list sets INVISIBLE rather than GONE, so the view keeps its place in the parent
        // layout; a null list throws here.
        if (texts.size() == 0) {
            setVisibility(INVISIBLE);
        } else if (texts.size() == 1) {
            setVisibility(VISIBLE);
            verticalViewPager.setVisibility(GONE);
            totalControllView.setVisibility(INVISIBLE);
            onePrice.setVisibility(VISIBLE);
            onePrice.setText(texts.get(0));
            title.setGravity(Gravity.CENTER);
        } else {
            setVisibility(VISIBLE);
            verticalViewPager.setVisibility(VISIBLE);
            onePrice.setVisibility(GONE);
            title.setGravity(Gravity.TOP);
            // The adapter only gets new texts on this branch, so the pager shows them only when
            // there are two or more.
            adapter.setTexts(texts);
            // With exactly two texts the controls are hidden and the pager alone is shown; three
            // or more also show the controls and refresh their icons.
            if(texts.size() == 2) {
                totalControllView.setVisibility(INVISIBLE);
            } else {
                totalControllView.setVisibility(VISIBLE);
                updateControllView();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach here, which keeps the arrow icons in step with pages the user did not reach
        // by tapping.
        updateControllView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Bounds come from the adapter. For example, with 3 pages on page 0, tapping up gives -1
        // and does nothing, while tapping down moves to page 1.
        int totalCount = adapter.getCount();
        int currentIndex = verticalViewPager.getCurrentItem();
        if (v == topImg) {
            currentIndex--;
            if (currentIndex >= 0) {
                verticalViewPager.setCurrentItem(currentIndex, true);
                // The icons are refreshed right away instead of waiting for onPageSelected;
                // running it twice gives the same result.
                updateControllView();
            }
        } else if (v == bottomImg) {
            currentIndex++;
            if (currentIndex < totalCount) {
                verticalViewPager.setCurrentItem(currentIndex, true);
                updateControllView();
            }
        }
    }

    /**
     * 更新控制按钮
     */
    private void updateControllView() {
        // Each arrow shows its normal icon at its end of the range and its pressed icon elsewhere.
        // For example, with 3 pages, page 0 gives a normal up and a pressed down, page 2 gives a
        // pressed up and a normal down, and page 1 gives both pressed.
        int currentIndex = verticalViewPager.getCurrentItem();
        int totalCount = adapter.getCount();
        if (currentIndex == 0) {
            topImg.setImageResource(R.drawable.general_arrow_up_icon_normal);
        } else {
            topImg.setImageResource(R.drawable.general_arrow_up_icon_pressed);
        }
        // Turns the count into the last valid index so it can be compared with currentIndex.
        totalCount--;
        if (currentIndex == totalCount) {
            bottomImg.setImageResource(R.drawable.general_arrow_down_icon_normal);
        } else {
            bottomImg.setImageResource(R.drawable.general_arrow_down_icon_pressed);
        }
    }
}
