/*
 * Shows the goods from a failed order submission and why each one failed. startActivity packs the
 * goods list and the server's failure list into the intent, and onCreate reads them back.
 * initViews builds the list and toolbar, then loadData runs queryFailItems and hands its rows to
 * OrderFailAdapter. queryFailItems first works out how much of each voucher pack is left across
 * all goods to build voucher shortfall hints. It then matches each good by goods id and SKU id
 * against the failure list to give it a failure type. If the rows cannot be built, the screen
 * closes.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.view.adapter.OrderFailAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.bean.OrderFailItemInfo;
import com.nd.android.store.view.widget.DividerItemDecoration;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.RecyclerViewExt;

public class NewStoreOrderConfirmFailActivity extends NewStoreBaseActivity implements View.OnClickListener {
    private List<GoodForOrderInfo> goodForOrderInfos;      // 需要购物的商品信息
    private List<OrderPostFailBean> orderPostFailBeanList;      //订单错误信息
    private OrderFailAdapter adapter;
    private RecyclerViewExt recyclerViewExt ;
    private TextView back;

    public NewStoreOrderConfirmFailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_confirm_fail);
        // Both extras are read with the keys that startActivity writes. If the screen is launched
        // any other way, the lists are null and queryFailItems throws when it iterates them.
        goodForOrderInfos = (List<GoodForOrderInfo>) getIntent().getSerializableExtra("goods_for_order_infos");
        orderPostFailBeanList = (List<OrderPostFailBean>) getIntent().getSerializableExtra("goods_for_order_fail_infos");
        // initViews must run first because loadData's callback uses recyclerViewExt and adapter.
        initViews();
        loadData();
    }

    private void initViews() {
        adapter = new OrderFailAdapter(this);
        recyclerViewExt = (RecyclerViewExt) findViewById(R.id.rv_order_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerViewExt.setLayoutManager(linearLayoutManager);
        recyclerViewExt.setAdapter(adapter);
        // The default footer stays in the list until onSuccess removes it after the rows are set.
        adapter.addDefaultFooterView();

        back = (TextView) findViewById(R.id.tv_store_order_fail_back);
        Toolbar toolbarEmotion = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarEmotion);
        getSupportActionBar().setTitle(R.string.store_order_confirm_fail);

        back.setOnClickListener(this);
    }

    private void loadData() {
        // queryFailItems is posted with a callback. onSuccess fills the list with the returned
        // rows and adds a divider between them. onFail closes the screen and logs the exception
        // message instead of showing an empty list.
        postCommand(
                new BackgroundTask() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Object execute() throws Exception {

                        return queryFailItems();
                    }
                },
                new ResultCallback<List<OrderFailItemInfo>>(this) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<OrderFailItemInfo> result) {
                        Drawable mDivider = getResources().getDrawable(
                                R.drawable.store_shopcart_list_line);
                        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                                NewStoreOrderConfirmFailActivity.this, 1, mDivider);
                        recyclerViewExt.addItemDecoration(itemDecoration);
                        adapter.setOrderFailItems(result);
                        adapter.removeDefaultFooterView();
                    }

                    @Override
                    public void onFail(Exception exception) {
                        finish();
                        Logger.e(NewStoreOrderConfirmFailActivity.class, exception.getMessage());
                    }
                });
    }

    public static void startActivity(Activity activity, List<GoodForOrderInfo> goodForOrderInfos, List<OrderPostFailBean> orderPostFailBeanList){
        Intent intent = new Intent(activity, NewStoreOrderConfirmFailActivity.class);
        intent.putExtra("goods_for_order_infos", (Serializable) goodForOrderInfos);
        intent.putExtra("goods_for_order_fail_infos", (Serializable) orderPostFailBeanList);
        activity.startActivity(intent);
    }


    // 通过错误码获取type
    public int getType(String code){
        // Maps a server error code to the numeric type set on each row. A code not listed here
        // yields -1, and a null code throws NullPointerException because equals is called on it.
        // For example, SHOP/GOODS_UNSHELF gives 2. Type 3 is the voucher check failure, which
        // queryFailItems handles separately.
        int fail_type = -1;
        if(code.equals("SHOP/SALE_PATTERN_NG")){// SHOP/SALE_PATTERN_NG=4
            fail_type = 4;
        }else if(code.equals("SHOP/GOODS_UNSHELF")){// SHOP/GOODS_UNSHELF=2　//  商品已下架
            fail_type = 2;
        }else if(code.equals("SHOP/SKU_NOT_ENOUGH")){// SHOP/SKU_NOT_ENOUGH=5　//  商品不足
            fail_type = 5;
        }else if(code.equals("SHOP/ORDER_TICKET_CHK_NG")){// SHOP/ORDER_TICKET_CHK_NG=3　 //  卡券校验不通过
            fail_type = 3;
        }else if(code.equals("SHOP/GOODS_INVENTORY_NG")){// SHOP/GOODS_INVENTORY_NG=1　//  商品库存不够
            fail_type = 1;
        }else if(code.equals("SHOP/GOODS_VIP_ONLY_NG")){// SHOP/GOODS_VIP_ONLY_NG=6　   //  尊享商品，无购买权限
            fail_type = 6;
        }
        return fail_type;
    }


    /**
     * Builds one row for each good that either has a non-voucher failure in orderPostFailBeanList
     * or has a voucher hint in descMap. All other goods are left out of the result.
     */
    private List<OrderFailItemInfo> queryFailItems() throws Exception {

        // 每种卡券扣除后剩余的数量
        Map<Integer, Integer> settlementKey = new HashMap<Integer, Integer>();
        // 商品id+skuid 对应的卡券提示
        Map<String, String> descMap = new HashMap<String, String>();

        // Called once before the loop, which reads item types from BackpackSystemData.
        BackpackServiceHelper.prepareItemTypeData(AppFactory.instance().getApplicationContext(), null);
        // Goods are walked from last to first. When several goods use the same voucher pack, the
        // later ones in the list are charged against the stock first, and earlier ones see only
        // what is left.
        for (int i = goodForOrderInfos.size() - 1; i >= 0; i--) {
            GoodForOrderInfo goodForOrderInfo = goodForOrderInfos.get(i);
            ItemType itemType = null;
            int ticketPackId = goodForOrderInfo.getGoodsDetailInfo().getTicketPackId();
            if (ticketPackId > 0) {
                // The pack's count is fetched from the backpack service only the first time the
                // pack id is seen. After that, num is the remainder stored by the previous good,
                // which can already be negative.
                Integer num = settlementKey.get(ticketPackId);
                if (num == null) {
                    num = BackpackManager.getInstance().getItemService()
                            .getItemCountById(ticketPackId);
                    settlementKey.put(ticketPackId, num);
                }
                // Vouchers this good needs are its quantity times the per-item deduction, e.g. 2
                // items at 2 each gives 4.
                int Ticket = goodForOrderInfo.getToBuyNum() * goodForOrderInfo.getGoodsDetailInfo().getTicketDeduction();
                //库存
                settlementKey.put(ticketPackId, num - Ticket);

                itemType = BackpackSystemData.INSTANCE
                        .getItemType(ticketPackId);

                if (itemType != null && !TextUtils.isEmpty(itemType.getTitle())) {
                    String jyCardName = itemType.getTitle();
                    // Here num is the count before this good's deduction. Example: the pack holds
                    // 3 and Ticket is 4, so the hint ends in *1 and -1 is stored. A next good
                    // needing 2 from the same pack then reads num as -1 and gets *3, the running
                    // shortfall.
                    if (num < Ticket) {//卡券库存不足
                        String str = getResources().getString(R.string.store_shopcart_voucher_name_have) + jyCardName + "*" + Math.abs(num - Ticket);
                        // The descMap key joins goods id and SKU id as text, and the second loop
                        // builds the same key to look the hint up.
                        descMap.put(goodForOrderInfo.getGoodsDetailInfo().getId() + goodForOrderInfo.getSkuInfo().getId(), str);
                    } else if (num == 0 && Ticket == 0) {//卡券库存
                        String str = getResources().getString(R.string.store_shopcart_voucher_name_have) + jyCardName + "*" + 1;
                        descMap.put(goodForOrderInfo.getGoodsDetailInfo().getId() + goodForOrderInfo.getSkuInfo().getId(), str);//有1个价值卡券
                    }
                }
            }
        }

        List<OrderFailItemInfo> failList = new ArrayList<>();
        // The second pass runs in the original list order, so rows appear in the order the goods
        // were passed in.
        for (GoodForOrderInfo goodForOrderInfo : goodForOrderInfos) {
            GoodsDetailInfo goodInfo = goodForOrderInfo.getGoodsDetailInfo();

            boolean isAdd = false;
            // Only the first bean whose goods id and SKU id match is used, because the inner loop
            // breaks in both branches.
            for (OrderPostFailBean orderPostFailBean : orderPostFailBeanList) {
                //根据商品号和skuid拿错误信息
                String goodId = goodInfo.getId();
                if (goodId.equals(orderPostFailBean.getGoodsId()) && goodForOrderInfo.getSkuInfo().getId() == orderPostFailBean.getSkuId()) {
                    // A non-voucher failure gets a row typed from its code, carrying any voucher
                    // hint from the first pass.
                    if (getType(orderPostFailBean.getCode()) != 3) {//不是价值卡券，进入通用的处理过程
                        OrderFailItemInfo orderFailItemInfo = new OrderFailItemInfo();
                        orderFailItemInfo.setGoodsDetailInfo(goodInfo);
                        orderFailItemInfo.setSkuInfo(goodForOrderInfo.getSkuInfo());
                        orderFailItemInfo.setToBuyNum(goodForOrderInfo.getToBuyNum());
                        orderFailItemInfo.setVoucherTag(descMap.get(goodInfo.getId() + goodForOrderInfo.getSkuInfo().getId()));
                        orderFailItemInfo.setType(getType(orderPostFailBean.getCode()));
                        failList.add(orderFailItemInfo);
                        isAdd = true;
                        break;
                    }
                    // 卡券错误，停止查找
                    break;
                }
            }
            // A good with a voucher failure, or with no matching bean, is shown only if the first
            // pass produced a hint for it. Such a row is always given type 3.
            if (!isAdd) {
                if (!TextUtils.isEmpty(descMap.get(goodInfo.getId() + goodForOrderInfo.getSkuInfo().getId()))) {
                    OrderFailItemInfo orderFailItemInfo = new OrderFailItemInfo();
                    orderFailItemInfo.setGoodsDetailInfo(goodInfo);
                    orderFailItemInfo.setSkuInfo(goodForOrderInfo.getSkuInfo());
                    orderFailItemInfo.setToBuyNum(goodForOrderInfo.getToBuyNum());
                    orderFailItemInfo.setVoucherTag(descMap.get(goodInfo.getId() + goodForOrderInfo.getSkuInfo().getId()));
                    orderFailItemInfo.setType(3);
                    failList.add(orderFailItemInfo);
                }
            }
        }
        return failList;

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen before passing the up-navigation on to the superclass.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // Only the back text view is registered with this listener, in initViews.
        if(v == back){
            finish();
        }
    }

}
