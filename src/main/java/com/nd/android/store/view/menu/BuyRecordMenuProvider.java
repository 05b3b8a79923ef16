/*
 * Supplies the toolbar action view for purchase records. Inflating it caches a hint icon and its
 * container. A tap hides the hint, then either opens the order list directly or, when
 * StoreComponent.ENABLE_AFTERSALE is set, shows a MainItem popup whose two entries open the order
 * list or the after-sale screen. setUnPaidHintVisibility reads the fields cached by
 * onCreateActionView, so it may only be called after the action view exists.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.store.StoreComponent;
import com.nd.android.store.view.activity.MyAfterSaleActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.app.factory.zjyx.R;

public class BuyRecordMenuProvider extends ActionProvider {
    private ImageView mCountHintIv;
    private LinearLayout mLinearLayout;

    public BuyRecordMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_buy_record, null);
        mLinearLayout = (LinearLayout) actionView.findViewById(R.id.ll_buy_record_container);
        mCountHintIv = (ImageView) actionView.findViewById(R.id.iv_buy_record_unpaid_hint);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the hint first makes it disappear on every tap, whichever branch runs
                // below.
                BuyRecordMenuProvider.this.setUnPaidHintVisibility(false);
                if (StoreComponent.ENABLE_AFTERSALE) {
                    final MainItem mainItem = new MainItem(getContext());
                    final PopupWindow window = new PopupWindow(mainItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mainItem.setOnItemclick(new MainItem.ItemClick() {
                        @Override
                        public void onMyOrderClick() {
                            // Each entry starts its activity and then dismisses the popup, so the
                            // menu does not stay open behind the new screen.
                            BuyRecordMenuProvider.this.getContext().startActivity(new Intent(BuyRecordMenuProvider.this.getContext(), OrderListActivity.class));
                            window.dismiss();

                        }

                        @Override
                        public void onMyAfterClick() {
                            BuyRecordMenuProvider.this.getContext().startActivity(new Intent(BuyRecordMenuProvider.this.getContext(), MyAfterSaleActivity.class));
                            window.dismiss();
                        }
                    });
                    int edge = BuyRecordMenuProvider.this.getContext().getResources().getDimensionPixelOffset(R.dimen.store_main_marginedge_popupwindow);
                    window.setOutsideTouchable(true);
                    // A background drawable together with outside-touchable lets a tap outside the
                    // popup close it; this drawable carries no bitmap.
                    window.setBackgroundDrawable(new BitmapDrawable());
                    // The popup drops below the tapped view, offset sideways by the
                    // store_main_marginedge_popupwindow dimension in pixels and not offset
                    // vertically.
                    window.showAsDropDown(v, edge, 0);
                } else {
                    BuyRecordMenuProvider.this.getContext().startActivity(new Intent(getContext(), OrderListActivity.class));
                }
            }
        });
        return actionView;
    }

    /**
     * Passing true shows the hint icon and appends the new-message string to the container's
     * content description for accessibility. Passing false hides the icon with GONE and keeps only
     * the order-history text.
     */
    public void setUnPaidHintVisibility(boolean isUnPayCountZero){
        mCountHintIv.setVisibility(isUnPayCountZero ? View.VISIBLE : View.GONE);
        if (isUnPayCountZero) {
            mLinearLayout.setContentDescription(getContext().getString(R.string.store_order_history) + getContext().getString(R.string.store_cd_new_msg));
        } else {
            mLinearLayout.setContentDescription(getContext().getString(R.string.store_order_history));
        }
    }


}
