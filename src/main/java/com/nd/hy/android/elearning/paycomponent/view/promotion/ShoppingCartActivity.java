package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The shopping cart page (ShoppingCartFragment): the cart's goods, selecting them (the sku given is selected at
 * once), deleting them and making an order of them.
 */
public class ShoppingCartActivity extends AbsSingleFragmentActivity<ShoppingCartFragment> {

    public static final String KEY_SKU_ID = "skuId";

    public static void startActivity(Context context, String skuId) {
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        if (!TextUtils.isEmpty(skuId)) {
            intent.putExtra(KEY_SKU_ID, skuId);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ShoppingCartFragment getFragment() {
        ShoppingCartFragment fragment = ShoppingCartFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
