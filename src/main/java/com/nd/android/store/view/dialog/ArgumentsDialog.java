/*
 * Shows a bottom popup where the user picks one SKU of a goods item by its attribute values and a
 * quantity, then either opens order confirmation or adds the item to the cart. updateSkuAndShow
 * resets the lookup maps, and setupSkus rebuilds them from the goods' SKUs. Each adapter selection
 * change updates selectedAttrs, which then drives the disabled values (getAvailableAttrs), the
 * resolved SKU (updateSelectedSku) and the summary text. maxBuyNum is the lowest of inventory, the
 * strategy limit and the single-handle limit, and updateBuyNum pushes it to the BuyNumCounter. Buy
 * and cart clicks need every attribute chosen and then pass through the listener's login check.
 * show needs goodsInfo already set, because updateButtons reads it.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.callback.LoginCallback2;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.DensityUtils2;
import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.adapter.ArgumentAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.store.view.widget.StaticExpandableListView;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择商品参数（规格和数量）弹框
 */
public class ArgumentsDialog implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;

    // 参数变更监听器
    private ArgumentListener argumentListener;

    private View transparentBg;
    private View dialogContainer;
    private View closeButton;
    private ImageView goodsImage;
    private StorePriceView priceView;
    private TextView remainNumText;
    private TextView selectedText;
    private StaticExpandableListView attrsList;
    private BuyNumCounter buyNumCounter;
    private TextView canBuyNumText;
    private LinearLayout bottomLayout;
    private TextView buyButton;
    private TextView cartButton;

    private ArgumentAdapter adapter;
    private GoodsDetailInfo goodsInfo;

    /**
     * Null until the chosen values resolve to a SKU. setupSkus presets it when the goods has
     * exactly one SKU with zero or one attribute.
     */
    private SkuInfo selectedSku;            // 选中的 SKU
    /**
     * Price range text taken from priceView after setDatas; it is put back whenever the selection
     * becomes incomplete.
     */
    private SpannableStringBuilder priceScope;    // 未选中 SKU 时的价格区间
    /**
     * Taken from the sale strategy by StoreUtils.getStrategyLimit; any value above -1 caps the
     * quantity.
     */
    private int strategyLimit = -1;             // 限购数量 -1 无限购
    /**
     * Current upper bound given to buyNumCounter; it is recomputed from inventory and the limits
     * on each selection change.
     */
    private int maxBuyNum = -1;             // 最大可购买量
    /**
     * Goods-level inventory from the caller, used for the cap and the text while no SKU is
     * resolved.
     */
    private int inventory;
    /**
     * updateButtons handles only 1, 2 and 3; any other value just resets both buttons to
     * clickable.
     */
    private int mode = 1;                   // 1 购买+购物车（默认），2 加入购物车，3,只显示购买按钮
    private KeyboardHelper keyboardHelper;

    // 存储选中的属性
    private HashMap<String, String> selectedAttrs = new HashMap<String, String>();

    // 所有属性名
    private ArrayList<String> attrNames = new ArrayList<String>();

    // 存储 sku ID 对应的属性
    private HashMap<String, List<String>> skuAttrMap = new HashMap<String, List<String>>();

    // 所有属性取值（不重复）
    private HashMap<String, List<String>> attrValues = new HashMap<String, List<String>>();

    // 属性对应的 skuID
    private HashMap<String, List<String>> valueSkuIds = new HashMap<String, List<String>>();

    // sku ID 对应的库存
    private HashMap<String, Integer> skuInventory = new HashMap<String, Integer>();

    /**
     * The view tree is inflated and bound once here, and the same instance is reused for every
     * later updateSkuAndShow.
     */
    public ArgumentsDialog(Activity activity) {
        this.activity = activity;
        this.keyboardHelper = new KeyboardHelper(activity.getWindow().getDecorView().getRootView());
        initPopup();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All maps and the selection are cleared first because setupSkus only adds to them; otherwise
     * values from the previously shown goods would remain. strategyLimit must be set before
     * setupSkus, which uses it for the initial cap.
     */
    public void updateSkuAndShow(GoodsDetailInfo goodsDetailInfo, int inventory, int mode) {

        this.mode = mode;

        selectedAttrs.clear();
        attrNames.clear();
        skuAttrMap.clear();
        attrValues.clear();
        valueSkuIds.clear();
        skuInventory.clear();
        selectedSku = null;

        this.goodsInfo = goodsDetailInfo;
        this.inventory = inventory;

        strategyLimit = StoreUtils.getStrategyLimit(goodsInfo.getSaleStrategy());

        setupSkus();

        show(mode);
    }

    /**
     * Can only lower the current cap, never raise it. Example: with maxBuyNum 20, a new strategy
     * limit of 5 gives 5, and a handle limit of 3 then gives 3 with the limit hint. A larger new
     * inventory does not raise the cap.
     */
    public void refreshGoodsInfo(GoodsDetailInfo goodsDetailInfo, int inventory) {

        this.goodsInfo = goodsDetailInfo;
        this.inventory = inventory;

        remainNumText.setText(String.format(
                activity.getString(R.string.store_inventory), this.inventory));


        strategyLimit = StoreUtils.getStrategyLimit(goodsInfo.getSaleStrategy());
        if (strategyLimit > -1 && maxBuyNum > strategyLimit) {
            buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
            maxBuyNum = strategyLimit;
        }
        int handleSingleLimitNum = goodsDetailInfo.getHandleSingleLimitNum();
        if (handleSingleLimitNum > -1 && maxBuyNum > handleSingleLimitNum) {
            buyNumCounter.setHintResWhileMax(R.string.store_limit_num);
            maxBuyNum = handleSingleLimitNum;

        }

        updateBuyNum(maxBuyNum);

        // 更新按钮状态
        updateButtons();
    }

    /**
     * Focusable plus outside-touchable with a background drawable lets a touch outside the popup
     * dismiss it.
     */
    private void initPopup() {
        View popupContentView = LayoutInflater.from(activity).inflate(
                R.layout.store_layout_arguments_dialog, null);
        popupWindow = new PopupWindow(popupContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);  // 修改动画样式
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                activity.getWindow().getDecorView().announceForAccessibility(activity.getResources().getString(R.string.store_cd_close_dialog));
                setWindowAlpha(1.0f);
                keyboardHelper.detach();
            }
        });

        bindViews(popupContentView);
    }

    /**
     * Dims the activity window to half alpha while the popup sits at the bottom of the decor view.
     * The keyboard helper is attached to the counter here and detached in onDismiss.
     */
    public void show(int mode) {
        this.mode = mode;

        updateButtons();

        setWindowAlpha(0.5f);
        // 显示窗口
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        keyboardHelper.attach(buyNumCounter);

    }

    /**
     * The quantity counter and the can-buy text come from a separately inflated footer added to
     * the attribute list, so they scroll below the attribute groups.
     */
    private void bindViews(View contentView) {
        transparentBg = contentView.findViewById(R.id.transparent_bg);
        dialogContainer = contentView.findViewById(R.id.dialog_container);
        closeButton = contentView.findViewById(R.id.iv_arm_close);
        goodsImage = (ImageView) contentView.findViewById(R.id.iv_arm_goods);
        priceView = (StorePriceView) contentView.findViewById(R.id.tv_arm_price);
        remainNumText = (TextView) contentView.findViewById(R.id.tv_arm_remain_num);
        selectedText = (TextView) contentView.findViewById(R.id.tv_arm_selected);
        attrsList = (StaticExpandableListView) contentView.findViewById(R.id.elv_arm_attrs);
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.ll_arguments_dialog_bottom);
        buyButton = (TextView) contentView.findViewById(R.id.tv_arg_confirm_buy);
        cartButton = (TextView) contentView.findViewById(R.id.tv_arg_confirm_shopcart);

        View listFooter = View.inflate(activity, R.layout.store_layout_arg_footer, null);

        buyNumCounter = (BuyNumCounter) listFooter.findViewById(R.id.bnc_buy_num);
        canBuyNumText = (TextView) listFooter.findViewById(R.id.tv_can_buy_num);

        attrsList.addFooterView(listFooter);

        adapter = new ArgumentAdapter();
        attrsList.setAdapter(adapter);

        bindClickListeners();
    }

    /**
     * Sets the price range (the seckill variant while a seckill is active), computes the initial
     * cap, then indexes every SKU. Example: SKU 7 with color=red and size=L gives skuAttrMap
     * "7"→["color,red","size,L"], valueSkuIds "color,red"→["7"], attrValues "color"→["red"] and
     * skuInventory "7"→its inventory.
     */
    private void setupSkus() {

        priceView.setMode(StorePriceView.MODE_ARG);
        /// 设置价格区间
        if (PriceTypes.isInSeckill(goodsInfo.getSeckilStartTime(), goodsInfo.getSeckilEndTime(), goodsInfo.getIsSeckill())) {
            priceView.setDatasSec(goodsInfo.getSku(), PriceTypes.SECKILL);
        } else {
            priceView.setDatas(goodsInfo.getSku());
        }
        priceScope = priceView.getPriceScope();

        remainNumText.setText(String.format(
                activity.getString(R.string.store_inventory), inventory));

        buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);

        // The cap starts at inventory and drops to any smaller non-negative limit; the hint
        // follows whichever bound set it. Example: inventory 10, strategy 3, handle limit 5 gives
        // 3 with the strategy hint; a handle limit of 2 gives 2 with the limit hint.
        maxBuyNum = inventory;
        if (strategyLimit > -1 && strategyLimit < maxBuyNum) {
            maxBuyNum = strategyLimit;
            buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
        }
        int handleSingleLimitNum = goodsInfo.getHandleSingleLimitNum();
        if (handleSingleLimitNum > -1 && handleSingleLimitNum < maxBuyNum) {
            maxBuyNum = handleSingleLimitNum;
            buyNumCounter.setHintResWhileMax(R.string.store_limit_num);

        }

        buyNumCounter.setMax(maxBuyNum);
        // The counter can never go below one piece.
        buyNumCounter.setMin(1);

        updateBuyNum(maxBuyNum);

        buyNumCounter.setListener();

        final ArrayList<SkuInfo> skus = goodsInfo.getSku();
        for (SkuInfo sku : skus) {
            // SKU ids become String keys so they match the strings stored in valueSkuIds.
            String skuId = sku.getId() + "";

            // 存储 SKU 对应的属性
            skuAttrMap.put(skuId, new ArrayList<String>());

            skuInventory.put(skuId, sku.getInventory());

            ArrayList<AttributeInfo> attributes = sku.getAttributes();
            if (attributes == null || attributes.isEmpty()) {
                continue;
            }

            for (AttributeInfo attr : attributes) {
                String attrKey = attr.getName();
                String attrValue = attr.getValue();

                // Joining name and value keeps one value under two attributes distinct, for
                // example "color,red" versus "trim,red".
                String finalAttrKey = joinKeyValue(attrKey, attrValue);
                skuAttrMap.get(skuId).add(finalAttrKey);

                if (!valueSkuIds.containsKey(finalAttrKey)) {
                    valueSkuIds.put(finalAttrKey, new ArrayList<String>());
                }
                if (!valueSkuIds.get(finalAttrKey).contains(skuId)) {
                    valueSkuIds.get(finalAttrKey).add(skuId + "");
                }

                if (!attrValues.containsKey(attrKey)) {
                    attrValues.put(attrKey, new ArrayList<String>());
                }
                if (!attrValues.get(attrKey).contains(attrValue)) {
                    attrValues.get(attrKey).add(attrValue);
                }

                // 添加属性名称
                if (attrNames.size() < attributes.size()) {
                    attrNames.add(attr.getName());
                }
            }
        }

        // 部分特殊 case 处理
        // 单规格且无属性，直接选中该规格
        if (isSingleNoAttrSku(skus)) {
            selectedSku = skus.get(0);
        }

        // 单规格且只有一个属性，强制选中规格
        if (isSingleAttrSku(skus)) {
            AttributeInfo attr = skus.get(0).getAttributes().get(0);
            selectedAttrs.put(attr.getName(), attr.getValue());
            selectedSku = skus.get(0);

            adapter.setDefaultSelected(true);
        }

        // Adapter 初始化
        adapter.setOnArgumentChangeListener(new ArgumentAdapter.OnArgumentChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onArgumentChange(boolean selected, String attrKey, String attrValue) {

                if (selectedAttrs.containsKey(attrKey)) {
                    selectedAttrs.remove(attrKey);
                }

                if (selected) {
                    selectedAttrs.put(attrKey, attrValue);
                }

                // 更新可选属性
                adapter.setDisabledAttrs(getAvailableAttrs());

                updateSelectedSku();

                updateSelectedText();
            }
        });

        // Shows the initial hint, which already reflects any forced single-SKU selection.
        updateSelectedText();

        // 显示商品图片
        String imageUrl = goodsInfo.getThumbnail();
        StoreUtils.loadImage(activity, imageUrl, CsManager.CS_FILE_SIZE.SIZE_160, goodsImage);

        // The adapter receives the names, their distinct values, and the joined "name,value" keys
        // to disable.
        adapter.setData(attrNames, attrValues, getAvailableAttrs());

        // 默认全部展开
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            attrsList.expandGroup(i);
        }

        // 展开之后，添加点击监听，禁用点击
        attrsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 是否是单规格商品且无属性
     */
    private boolean isSingleNoAttrSku(ArrayList<SkuInfo> skus) {
        boolean isSingle = false;
        if (skus.size() == 1) {

            // 单规格为无规格
            isSingle = StoreUtils.isEmpty(skus.get(0).getAttributes());
        }

        return isSingle;
    }


    /**
     * 是否是只有一个属性的单规格商品
     */
    private boolean isSingleAttrSku(ArrayList<SkuInfo> skus) {
        if (skus.size() == 1) {
            SkuInfo sku = skus.get(0);
            // 单规格为无规格
            if (StoreUtils.isEmpty(sku.getAttributes())) {
                return false;
            }

            // 单规格仅有一个属性
            if (sku.getAttributes().size() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取不可选的属性
     *
     * @return 不可选的属性列表
     */
    private List<String> getAvailableAttrs() {
        List<String> availableSkus = new ArrayList<String>();

        // 处理本身没有库存的 SKU
        for (SkuInfo sku : goodsInfo.getSku()) {

            // 库存为 0
            if (sku.getInventory() == 0) {
                List<String> attrs = skuAttrMap.get(sku.getId() + "");
                // addAll is reset for each attribute of the SKU, so every attribute is checked on
                // its own.
                for (String attrKey : attrs) {
                    boolean addAll = true;

                    // 具有该属性的 SKU 均无库存时，该属性不可选
                    for (String skuId : valueSkuIds.get(attrKey)) {
                        if (skuInventory.get(skuId) != 0) {
                            addAll = false;
                            break;
                        }
                    }

                    if (addAll && !availableSkus.contains(attrKey)) {
                        availableSkus.add(attrKey);
                    }
                }
            }
        }


        // 将具有已选属性且无库存的 SKU 的其他属性置为禁用
        if (selectedAttrs.size() != 0) {
            for (Map.Entry<String, String> attrEntry : selectedAttrs.entrySet()) {
                String finalKey = joinKeyValue(attrEntry.getKey(), attrEntry.getValue());
                List<String> skuIds = valueSkuIds.get(finalKey);
                for (String skuId : skuIds) {
                    if (skuInventory.get(skuId) == 0) {
                        List<String> attrs = skuAttrMap.get(skuId);
                        for (String attr : attrs) {
                            if (!availableSkus.contains(attr) && !finalKey.equals(attr)) {
                                availableSkus.add(attr);
                            }
                        }
                    }
                }
            }
        }

        return availableSkus;
    }

    /**
     * 选中的属性发生变化，更新选中的 SKU、价格、库存和购买数量
     */
    private void updateSelectedSku() {

        ArrayList<String> keys = new ArrayList<String>(attrValues.keySet());
        Collections.reverse(keys);

        // 属性全部选中时才能确定 SKU
        if (selectedAttrs.keySet().size() == attrValues.keySet().size()
                && selectedAttrs.keySet().size() > 0) {

            Set<String> skuIds = null;

            for (Map.Entry<String, String> attrEntry : selectedAttrs.entrySet()) {
                String finalKey = joinKeyValue(attrEntry.getKey(), attrEntry.getValue());
                List<String> skuIdList = valueSkuIds.get(finalKey);
                if (skuIds == null) {
                    skuIds = new HashSet<String>(skuIdList);
                } else {
                    skuIds.retainAll(skuIdList);
                }
            }

            // The first id in the HashSet's iteration order is taken. An empty intersection leaves
            // selectedSku null, which the click guards reject.
            String selectedSkuId = null;
            selectedSku = null;
            if (skuIds != null) {
                for (String skuId : skuIds) {
                    selectedSkuId = skuId;
                    break;
                }

                for (SkuInfo sku : goodsInfo.getSku()) {
                    if ((sku.getId() + "").equals(selectedSkuId)) {
                        selectedSku = sku;
                        if (PriceTypes.isInSeckill(goodsInfo.getSeckilStartTime(), goodsInfo.getSeckilEndTime(), goodsInfo.getIsSeckill())) {
                            priceView.setPriceSec(sku.getPrice(), PriceTypes.SECKILL);
                        } else {
                            priceView.setPrice(sku.getPrice());
                        }
                        remainNumText.setText(String.format(
                                activity.getString(R.string.store_inventory), sku.getInventory()));

                        // The SKU's cap and hint come from StoreUtils.getBuyNumInfo under the keys
                        // "max" and "resId"; the hint is changed only when "resId" is present.
                        HashMap<String, Integer> buyNumInfoMap = StoreUtils.getBuyNumInfo(sku,strategyLimit,goodsInfo.getHandleSingleLimitNum());
                        maxBuyNum = buyNumInfoMap.get("max");
                        Integer hintId = buyNumInfoMap.get("resId");
                        if (hintId != null) {
                            buyNumCounter.setHintResWhileMax(hintId);
                        }

                        updateBuyNum(maxBuyNum);
                        break;
                    }
                }
            }

        } else {
            // The selection is incomplete, so the price range, goods inventory and goods-level cap
            // are restored with the same rules as setupSkus.
            selectedSku = null;
            priceView.setText(priceScope);
            remainNumText.setText(String.format(
                    activity.getString(R.string.store_inventory), inventory));

            buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
            maxBuyNum = inventory;
            if (strategyLimit > -1 && strategyLimit < maxBuyNum) {
                maxBuyNum = strategyLimit;
                buyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
            }
            int handleSingleLimitNum = goodsInfo.getHandleSingleLimitNum();
            if (handleSingleLimitNum > -1 && handleSingleLimitNum < maxBuyNum) {
                maxBuyNum = handleSingleLimitNum;
                buyNumCounter.setHintResWhileMax(R.string.store_limit_num);
            }

            updateBuyNum(maxBuyNum);
        }
    }

    /**
     * Names are listed in the reverse of the attrValues key order. A complete selection shows the
     * selected hint plus each value in quotes; otherwise the to-select hint plus the unchosen
     * names. With no attributes the text stays empty.
     */
    private void updateSelectedText() {

        StringBuilder sb = new StringBuilder();
        ArrayList<String> keys = new ArrayList<String>(attrValues.keySet());
        Collections.reverse(keys);
        Iterator<String> iterator = keys.iterator();
        if (keys.size() != 0) {
            if (selectedAttrs.size() == keys.size()) {
                sb.append(activity.getString(R.string.store_arg_selected_hint));
            } else {
                sb.append(activity.getString(R.string.store_arg_to_select_hint));
            }
        }

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (selectedAttrs.size() == keys.size()) {
                sb.append("\"").append(selectedAttrs.get(key)).append("\" ");
            } else {
                if (!selectedAttrs.containsKey(key)) {
                    sb.append(key).append(" ");
                }
            }
        }

        selectedText.setText(sb.toString());

        // The listener text joins the chosen values in selectedAttrs order inside one pair of
        // quotes; for red and M it gives "red,M". With nothing chosen it gets the plain parameters
        // text.
        if (null != argumentListener) {
            String extralText;
            if (selectedAttrs.size() > 0) {
                StringBuilder selectedTextBuilder = new StringBuilder();
                selectedTextBuilder.append("\"");

                for (Map.Entry<String, String> entry : selectedAttrs.entrySet()) {
                    selectedTextBuilder.append(entry.getValue() + ",");
                }
                String text = selectedTextBuilder.toString();
                if (text.endsWith(",")) {
                    text = text.substring(0, text.length() - 1);
                }
                text = text + "\"";
                extralText = activity.getString(R.string.store_goods_detail_parameters_text_selected, text);
            } else {
                extralText = activity.getString(R.string.store_goods_detail_parameters_text);
            }
            argumentListener.onArgumentSelectChange(extralText);
        }
    }

    // 设置最大购买数量和限购数量文本并更新购买数量提示
    private void updateBuyNum(int maxBuyNum) {
        if (strategyLimit > -1) {
            canBuyNumText.setVisibility(View.VISIBLE);
            canBuyNumText.setText(String.format(
                    activity.getString(R.string.store_arg_dialog_can_buy),
                    strategyLimit));
        } else {
            canBuyNumText.setVisibility(View.INVISIBLE);
        }

        buyNumCounter.setMax(maxBuyNum);

        if (buyNumCounter.getTargetNum() > maxBuyNum) {
            buyNumCounter.setTargetNum(maxBuyNum);
        }
    }

    private String joinKeyValue(String key, String value) {
        return key + "," + value;
    }

    private void bindClickListeners() {
        transparentBg.setOnClickListener(this);
        dialogContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    /**
     * dialogContainer is registered but matches no branch, so clicks inside the panel do nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        if (v == transparentBg) {
            popupWindow.dismiss();
        } else if (v == closeButton) {
            popupWindow.dismiss();
        } else if (v == buyButton) {
            // Passes only when every attribute has a value and, if any were chosen, they resolved
            // to a SKU. Example: with two attributes and one chosen, a toast is shown and nothing
            // else happens.
            if (selectedAttrs.keySet().size() != attrValues.keySet().size()
                    || (selectedAttrs.size() > 0 && selectedSku == null)) {
                ToastUtils2.showResource(R.string.store_arg_no_hint);
                return;
            }

            if (argumentListener == null) {
                return;
            }

            //验证是否登录
            argumentListener.onCheckLoginVipVoucher(new LoginCallback2() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoggedIn() {
                    NewStoreOrderConfirmActivity.start(activity,getOrderGoods()
                            ,getCurrency2(),1);
                }
            });

            // The popup closes right after the login check is requested, without waiting for the
            // callback.
            popupWindow.dismiss();
        } else if (v == cartButton) {

            // Same guard as the buy branch.
            if (selectedAttrs.keySet().size() != attrValues.keySet().size()
                    || (selectedAttrs.size() > 0 && selectedSku == null)) {
                ToastUtils2.showResource(R.string.store_arg_no_hint);
                return;
            }

            //验证是否登录
            argumentListener.onCheckLoginVipVoucher(new LoginCallback2() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoggedIn() {
                    addToCart();
                }
            });
            // The popup closes right away; onSuccess dismisses again later.
            popupWindow.dismiss();
        }
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        if (null == goodsInfo) {
            return;
        }

        // 没选规格，不能加入购物车
        if (!StoreUtils.isEmpty(goodsInfo.getSku().get(0).getAttributes())
                && null == selectedSku) {
            return;
        }

        // The quantity is read once and kept final so the callback posts the amount actually
        // requested.
        final int targetNum = buyNumCounter.getTargetNum();

        StoreBusManager.instance().addShopCart(goodsInfo.getId(), targetNum,
                selectedSku.getId(), new ResultCallback<ShopCartItemInfo>(activity) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(ShopCartItemInfo info) {
                        ToastUtils2.showResource(R.string.store_add_go_shopping_toast);
                        EventBus.postEvent("social_shop_eventbus_key_add_cartgoods_size", targetNum);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils2.showError(e);
                        Logger.e(ArgumentsDialog.class, e.getMessage());
                    }
                });
    }

    /**
     * Returns the currency of the selected SKU's first price entry, so it needs selectedSku to be
     * non-null.
     */
    private String getCurrency2() {
        PriceInfo priceInfo = selectedSku.getPrice().get(0);
        return priceInfo.getCurrency();
    }
    /**
     * Changes the alpha of the whole activity window, not only the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * With no listener set, the buy click returns silently after its guard.
     */
    public void setArgumentListener(ArgumentListener argumentListener) {
        this.argumentListener = argumentListener;
    }

    /**
     * 更新按钮
     */
    private void updateButtons() {
        cartButton.setClickable(true);
        buyButton.setClickable(true);
        if (1 == mode) {

            int vis = StoreComponent.isEnableCart  && goodsInfo.isCartable() ? View.VISIBLE : View.GONE;
            cartButton.setVisibility(vis);

            buyButton.setVisibility(View.VISIBLE);
            // 判断商品类型 秒杀 加入购物车不可见
            if (PriceTypes.isInSeckill(goodsInfo.getSeckilStartTime(), goodsInfo.getSeckilEndTime(), goodsInfo.getIsSeckill())) {
                cartButton.setVisibility(View.GONE);
            }
            // 加入购物车 可见
            if (cartButton.getVisibility() == View.VISIBLE) {
                cartButton.setBackgroundResource(R.color.store_arguments_dailog_shopcart_bg);
                cartButton.setTextColor(activity.getResources()
                        .getColor(R.color.store_arguments_dailog_shopcart_text_color));
                cartButton.setText(R.string.store_confirm_shopcart);

                buyButton.setBackgroundResource(R.drawable.store_selector_btn_bg_without_corner);
                buyButton.setTextColor(activity.getResources()
                        .getColor(R.color.store_confirm_btn_text_color));

                setViewMargins(cartButton, 0, 0);
                setViewMargins(buyButton, 0, 0);
            } else {//加入购物车 不可见
                buyButton.setTextColor(activity.getResources()
                        .getColor(R.color.store_confirm_btn_text_color));
                buyButton.setText(R.string.store_mall_buy_at_once);
                setButtonMargins(buyButton);
            }
            // 是否开启预售 和 上架时间 (控制购物车Button 和 购买Button 点击事件 、灰白状态)
            if (goodsInfo.getIsRemindSale() == 1
                    && goodsInfo.getShelfTime() > StoreUtils.currentTime()) {
                cartButton.setTextColor(activity.getResources()
                        .getColor(R.color.store_shopcart_buy_unclickable));
                cartButton.setClickable(false);
                buyButton.setBackgroundResource(R.color.store_shopcart_buy_unclickable);
                buyButton.setClickable(false);

                setViewMargins(cartButton, 10, 5);
                setViewMargins(buyButton, 10, 5);
            }

        } else if (2 == mode) {

            buyButton.setVisibility(View.GONE);
            cartButton.setVisibility(View.VISIBLE);

            cartButton.setText(R.string.store_dialog_confirm);
            cartButton.setTextColor(activity.getResources()
                    .getColor(R.color.store_confirm_btn_text_color));

            setButtonMargins(cartButton);

        } else if (3 == mode) {
            buyButton.setVisibility(View.VISIBLE);
            cartButton.setVisibility(View.GONE);
            buyButton.setText(R.string.store_dialog_confirm);
            buyButton.setTextColor(activity.getResources()
                    .getColor(R.color.store_confirm_btn_text_color));

            setButtonMargins(buyButton);
        }
    }

    /**
     * Gives a lone button 10 dp side and 5 dp vertical margins plus the goods-detail button
     * background.
     */
    private void setButtonMargins(View button) {
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) button.getLayoutParams();
        int leftMargin = DensityUtils2.dipToPx(activity, 10);
        int topMargin = DensityUtils2.dipToPx(activity, 5);
        lps.setMargins(leftMargin, topMargin, leftMargin, topMargin);

        button.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
    }

    /**
     * Converts dp to pixels and applies the same value to both sides and to top and bottom; the
     * background is left unchanged.
     */
    private void setViewMargins(View button, float horizontal, float vertical) {
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) button.getLayoutParams();
        int leftMargin = DensityUtils2.dipToPx(activity, horizontal);
        int topMargin = DensityUtils2.dipToPx(activity, vertical);
        lps.setMargins(leftMargin, topMargin, leftMargin, topMargin);
    }

    /**
     * 订单商品详细信息
     */
    public List<GoodForOrderInfo> getOrderGoods() {
        if (null == goodsInfo) {
            return null;
        }

        // 没选规格，不能下单
        if (!StoreUtils.isEmpty(goodsInfo.getSku().get(0).getAttributes())
                && null == selectedSku) {
            return null;
        }
        List<GoodForOrderInfo> orderGoods = new ArrayList<GoodForOrderInfo>();
        orderGoods.add(new GoodForOrderInfo(goodsInfo, selectedSku,
                buyNumCounter.getTargetNum()));
        return orderGoods;
    }
    /**
     * Callbacks to the host: onArgumentSelectChange receives the summary built in
     * updateSelectedText, and onCheckLoginVipVoucher must call onLoggedIn for buy or cart to
     * proceed.
     */
    public interface ArgumentListener {

        /**
         * 商品属性规格更改
         *
         * @param selectArgument 商品属性文案
         */
        void onArgumentSelectChange(String selectArgument);

        /**
         * 会员专享or会员券
         */
        void onCheckLoginVipVoucher(LoginCallback2 loginCallback);
    }

}
