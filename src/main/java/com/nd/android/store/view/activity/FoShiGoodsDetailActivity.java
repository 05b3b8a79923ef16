/*
 * Detail page for a FoShi goods item. onCreate fetches the detail by the id in the intent on a
 * background command while the page is locked. showDetail then appends to mContent an image pager,
 * the name, and the first SKU's first price with its currency name. It also adds a booking action
 * that opens order confirmation, followed by the description. A null result leaves only the title,
 * and a failure shows an error toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.adapter.GoodsImageAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.app.factory.zjyx.R;

import java.util.Collections;

/**
 * 法事商品详情：商品图、名称、价格与说明；“预订”以商品的第一个规格和它的第一种币种进入下单页
 */
public class FoShiGoodsDetailActivity extends SimpleStorePageActivity {
    private static final String KEY_GOODS_ID = "goods_id";

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, FoShiGoodsDetailActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsId);
        // Starting an Activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_foshi_detail_title);
        final String goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
        lockLoadData();
        postCommand(new CommandTask<FoShiDetailInfo>(this) {
            @Override
            public FoShiDetailInfo execute() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getFoShiDetail(goodsId);
            }
        }, new ResultCallback<FoShiDetailInfo>(this) {
            @Override
            public void onSuccess(FoShiDetailInfo result) {
                unLockLoadData();
                // A null detail leaves the page empty apart from the title.
                if (result != null) {
                    showDetail(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadData();
                ToastUtils2.showError(e);
            }
        });
    }

    private void showDetail(final FoShiDetailInfo detail) {
        if (detail.getImageList() != null && !detail.getImageList().isEmpty()) {
            ViewPager images = new ViewPager(this);
            images.setAdapter(new GoodsImageAdapter(this, detail.getImageList(), false, 0));
            // The pager is half the screen width tall, for example 540 px on a 1080 px wide
            // screen.
            int height = getResources().getDisplayMetrics().widthPixels / 2;
            mContent.addView(images, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        addText(detail.getName());
        // Only the first SKU is used; with no SKU list there is no price line and no booking
        // action.
        final SkuInfo sku = detail.getSku() == null || detail.getSku().isEmpty() ? null : detail.getSku().get(0);
        // Both a SKU and a non-empty price list are needed before price and booking are shown.
        if (sku != null && sku.getPrice() != null && !sku.getPrice().isEmpty()) {
            addText(sku.getPrice().get(0).getNewPrice() + " "
                    + WalletConfigManager.getInstance().getName(sku.getPrice().get(0).getCurrency()));
            addAction(R.string.store_ui_foshi_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Books a single unit of the first SKU, priced in its first price's currency,
                    // and marks the order as coming from the detail page.
                    NewStoreOrderConfirmActivity.start(FoShiGoodsDetailActivity.this,
                            Collections.singletonList(new GoodForOrderInfo(detail, sku, 1)),
                            sku.getPrice().get(0).getCurrency(), NewStoreOrderConfirmActivity.STORE_ORDER_FROM_DETAIL);
                }
            });
        }
        if (detail.getDescription() != null) {
            addText(detail.getDescription());
        }
    }
}
