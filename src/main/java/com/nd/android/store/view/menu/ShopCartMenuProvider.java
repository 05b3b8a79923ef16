/*
 * Shows a cart icon with a count badge and opens the cart list on tap. Creating the action view
 * registers an EventBus receiver for three keys that set, add to or subtract from the held count.
 * Every change goes through unpdateNum, which redraws the badge. The owner has to call
 * unregisterReceiver to detach the receiver.
 */
package com.nd.android.store.view.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.view.activity.ShopCartListActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

public class ShopCartMenuProvider extends ActionProvider {
    private TextView mTvShopCartNum;

    /**
     * Running cart total. It starts at 0 and is clamped to 0 only on subtraction, not on addition.
     */
    private int num;
    public ShopCartMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_shopcart, null);
        mTvShopCartNum = (TextView)actionView.findViewById(R.id.tv_shop_cart_num);
        mTvShopCartNum.setVisibility(View.GONE);
        EventBus.registerReceiver(mEventReceiver, "social_shop_eventbus_key_update_cartgoods_size", "social_shop_eventbus_key_add_cartgoods_size", "social_shop_eventbus_key_del_cartgoods_size");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShopCartListActivity.startActivity takes an Activity, so the provider's context
                // is converted through StyleUtils first.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                ShopCartListActivity.startActivity(activity);
            }
        });
        return actionView;
    }

    private void updateShopCartNum(int num)
    {
        this.num = num;
        unpdateNum(this.num);

    }
    private void addShopCartNum(int num)
    {
        this.num += num;
        unpdateNum(this.num);
    }

    private void delShopCartNum(int num)
    {
        this.num -= num;
        if (this.num < 0) {
            this.num = 0;
        }
        unpdateNum(this.num);
    }
    private void unpdateNum(int num)
    {
        // A count of zero or less hides the badge with INVISIBLE, which keeps its space, unlike
        // the GONE set at creation.
        if (num <= 0)
        {
            mTvShopCartNum.setVisibility(View.INVISIBLE);
        }
        else
        {
            mTvShopCartNum.setVisibility(View.VISIBLE);
            String number = "" + num;

            // Examples: 7 shows "7" on badge_num2, 42 shows "42" on badge_text, and 150 shows
            // "99+" on badge_text, since every count of 10 or more takes badge_text.
            if(num > 99)
            {
                number = "99+";
            }

            mTvShopCartNum.setText(number);

            if(num >= 10)
            {
                mTvShopCartNum.setBackgroundResource(R.drawable.badge_text);
            }
            else
            {
                mTvShopCartNum.setBackgroundResource(R.drawable.badge_num2);
            }
        }
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String key, Object arg) {
            if ("social_shop_eventbus_key_update_cartgoods_size".equals(key)) {
                // Each event argument is cast to Integer and unboxed, so the payload for these
                // keys must be a non-null Integer.
                Integer num = (Integer)arg;
                updateShopCartNum(num);
            } else if ("social_shop_eventbus_key_add_cartgoods_size".equals(key)) {
                Integer num = (Integer)arg;
                addShopCartNum(num);
            } else if ("social_shop_eventbus_key_del_cartgoods_size".equals(key)) {
                Integer num = (Integer)arg;
                delShopCartNum(num);
            }
        }
    };

    public void unregisterReceiver() {
        EventBus.unregisterReceiver(mEventReceiver);
    }
}
