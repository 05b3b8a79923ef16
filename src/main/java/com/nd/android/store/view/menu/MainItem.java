/*
 * Builds the popup content for the purchase-record menu. Both constructors inflate store_menu_main
 * into this FrameLayout and route its order and after-sale text views to one ItemClick callback.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class MainItem extends FrameLayout {

    private TextView mTvMyorder;
    private TextView mTvmyAfterSale;
    /**
     * Optional receiver that stays null until setOnItemclick is called; clicks before then are
     * ignored.
     */
    private ItemClick mItemClick;

    public MainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // one and the lookups search its children.
        View inflate = inflate(getContext(), R.layout.store_menu_main, this);
        mTvMyorder = (TextView) inflate.findViewById(R.id.tv_myorder);
        mTvmyAfterSale = (TextView) inflate.findViewById(R.id.tv_myaftersale);

        mTvMyorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onMyOrderClick();
                }
            }
        });

        mTvmyAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainItem.this.mItemClick != null) {
                    MainItem.this.mItemClick.onMyAfterClick();
                }
            }
        });

    }

    public interface ItemClick{
        void onMyOrderClick();
        void onMyAfterClick();
    }

    /**
     * Replaces any earlier callback; passing null turns clicks back into no-ops.
     */
    public void setOnItemclick(ItemClick click){
        this.mItemClick =  click;
    }
}
