/*
 * Displays the shopping cart, lets the user select goods to price, delete or order, and keeps the
 * selection totals in step. requestCarts fetches the cart and then clearData and convertList
 * rebuild one shared list of rows: promotion headers, Goods, and Integer -1 separators, with
 * invalid goods placed last. Checkbox changes come back through onGoodsCheckChanged or the
 * select-all box. They update skuIdList (used for pricing and deletion), goodsIds (used for
 * ordering), the per-promotion totals and selectedGoodsCount, and then the bottom bar. Edit mode
 * switches the submit button from creating an order to deleting the selected goods. Every reload
 * drops the current selection.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.CreateOrderParams;
import com.nd.hy.android.elearning.paycomponent.module.Goods;
import com.nd.hy.android.elearning.paycomponent.module.MultiOrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.SalesConfig;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartCombinePromotionInfo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartCombinePromotions;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartSelectedGoods;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.CreateOrdersStore;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.utils.NumberUtils;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.CommonLoadingDialog;
import com.nd.hy.android.elearning.paycomponent.view.promotion.impl.IOnGoodsCheckChangedListener;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 购物车Fragment
 */

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener, IOnGoodsCheckChangedListener, SwipeRefreshLayout.OnRefreshListener {
    private SimpleHeader mSimpleHeader;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRvList;

    /**
     * Goods whose status is not 1, collected by separationInvalidGoods and added to the end of
     * list after a separator.
     */
    private List<Goods> invalidGoodsList = new ArrayList<>(); //失效商品集合
    /**
     * Rows shared with the adapter: ShoppingCartCombinePromotionInfo headers, Goods, and Integer
     * -1 separators. Positions reported by the adapter index into this list.
     */
    private List<Object> list = new ArrayList<>();
    private ShoppingCartAdapter mAdapter;
    /**
     * Promotion headers that have at least one valid good. The same objects are also rows in list,
     * so changing their selected total changes what the header row shows.
     */
    private List<ShoppingCartCombinePromotionInfo> infoList = new ArrayList<>(); //组合优惠集合
    /**
     * Sku ids of the goods that are checked now. This list is sent to the server price calculation
     * and to the delete request.
     */
    private List<String> skuIdList = new ArrayList<>(); // 下单selected skuId集合
    /**
     * Sku ids of every status-1 good, filled by calculateValidGoodsCount. Select-all outside edit
     * mode prices this whole list in one request.
     */
    private List<String> allSelectedSkuIdList = new ArrayList<>();
    /**
     * Cart-goods ids of the checked goods. This list is the only goods input for the create-order
     * request.
     */
    private List<Long> goodsIds = new ArrayList<>(); //关联组合优惠和全部优惠创建订单的商品ID集合
    /**
     * Count of status-1 goods. Outside edit mode, select-all is reached when selectedGoodsCount
     * equals this value.
     */
    private int validGoodsCount; //有效商品
    /**
     * Count of distinct goods routed into list or invalidGoodsList, valid or not. In edit mode
     * this is the select-all target.
     */
    private int goodsCount;
    private String cartId = "";
    /**
     * Kept up to date step by step through resetSelectedCount and the select-all paths, not
     * recounted from list.
     */
    private int selectedGoodsCount; //选择商品的总数量

    private CheckBox mCbSelectAll; //全选
    private TextView mTvSelectedGoodCount; //已选取多少件商品
    private TextView mTvShoppingCartAmount; //总价
    private TextView mTvSubmit; //提交
    private boolean isEdit; //编辑标识
    /**
     * Sku ids copied from skuIdList by backUpIds and read by resetSelectedStatus. Deleted ids are
     * pruned after a successful delete.
     */
    private List<String> backUpSelectedSkuIds = new ArrayList<>(); //备份 选择的skuId
    /**
     * Mirrors the select-all checkbox. disposeAllSelected flips it and resetAllSelectCheckBox
     * recomputes it from the counts.
     */
    private boolean isSelectedAll = false; //标识是否全选
    private Handler handler;
    /**
     * Numeric result of the last server calculation. createOrder treats 0 as a free order, and a
     * failed calculation leaves NaN here.
     */
    private float mSettlementAmount; //结算金额
    private StateViewManager mStateViewManager;
    private FragmentActivity mFragmentActivity;

    /**
     * Sku id restored under the key "skuId". setDefaultSelectedGoods preselects the valid good
     * that matches it.
     */
    @Restore("skuId")
    private String mSkuId;

    public ShoppingCartFragment() {
    }

    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_fragment_shopping_cart;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        initView();
        initHeaderView();
        initListView();
        setListener();
        initStateViewManager();

        requestCarts();
    }

    private void initStateViewManager() {
        // The retry callback shows the loading placeholder again and repeats the cart request.
        mStateViewManager = StateViewManager.with((View) findViewCall(R.id.rl_root))
                .empty(null, getString(R.string.el_payct_no_records), null)
                .retry(new ElPayRetryIml<ShoppingCartFragment>(this) {
                    @Override
                    public void onRetry() {
                        super.onRetry();
                        mStateViewManager.showLoading();
                        requestCarts();
                    }
                })
                .loading(R.layout.ele_payct_preview_placeholder)
                .build();

        // The loading placeholder stays until the first cart response switches to content, empty
        // or error.
        mStateViewManager.showLoading();
    }

    /**
     * 设置ListView
     */
    private void initListView() {
        // The adapter holds this same list instance. That is why clearData clears it in place
        // rather than replacing it.
        mAdapter = new ShoppingCartAdapter(list, mFragmentActivity);
        mAdapter.setiOnGoodsCheckChangedListener(this);
        mLinearLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(mLinearLayoutManager);
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvSubmit.setOnClickListener(this);
        mCbSelectAll.setOnClickListener(this);
    }

    /**
     * Restores checkmarks from backUpSelectedSkuIds. An empty backup unchecks every good.
     * Otherwise backed-up goods with status 1 are checked, goods not in the backup are unchecked,
     * and backed-up goods with any other status keep their current state.
     */
    private void resetSelectedStatus() {
        if (backUpSelectedSkuIds == null || backUpSelectedSkuIds.size() == 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Goods) {
                    ((Goods) list.get(i)).setChecked(false);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Goods) {
                    Goods goods = (Goods) list.get(i);
                    if (backUpSelectedSkuIds.contains(goods.getSkuId())) {
                        if (goods.getStatus() == 1) {
                            ((Goods) list.get(i)).setChecked(true);
                        }
                    } else {
                        ((Goods) list.get(i)).setChecked(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 重置选择标识
     *
     * @param isChecked
     */
    private void resetCheckStatus(boolean isChecked) {
        // Valid goods always take the new state. Other goods change only in edit mode, so outside
        // edit mode select-all never checks invalid goods.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Goods) {
                if (((Goods) list.get(i)).getStatus() == 1) {
                    ((Goods) list.get(i)).setChecked(isChecked);
                } else if (isEdit) {
                    ((Goods) list.get(i)).setChecked(isChecked);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The Handler is created on first use with the calling thread's looper. The refresh is
        // posted, so it runs after the current callback or loop has finished changing the rows.
        if (handler == null) {
            handler = new Handler();
        }
        Runnable r = new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }

    /**
     * 获取购物车组合优惠
     */
    private void requestCarts() {
        // Success and failure both start by clearing all selection state. A pull-to-refresh, a
        // retry, or a reload after delete or order therefore always starts with nothing selected.
        bindLifecycle(CartStore.get().getCarts())
                .subscribe(new Action1<ShoppingCartMashUpInfo>() {
                    @Override
                    public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                        hideRefreshing();
                        clearData();
                        // A response with no goods counts as an empty cart: the edit button is
                        // hidden, the back button shown, and the empty state displayed.
                        if (isNotEmptyOfShoppingCast(shoppingCartMashUpInfo)) {
                            mStateViewManager.showContent();
                            displayEditButton();
                            convertList(shoppingCartMashUpInfo);
                        } else {
                            hideEditButton();
                            displayBackView();
                            showEmptyView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideRefreshing();
                        hideEditButton();
                        Ln.d(throwable.getMessage());
                        clearData();
                        showErr(true);
                    }
                });
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void displayEditButton() {
        mSimpleHeader.getRightView().setVisibility(View.VISIBLE);
    }

    private void hideEditButton() {
        mSimpleHeader.getRightView().setVisibility(View.INVISIBLE);
    }

    /**
     * 转换集合
     *
     * @param shoppingCartMashUpInfo
     */
    private void convertList(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
        // Example: promotion P with skus [a, b], goods a (valid), b (invalid), c (valid). P has
        // one invalid of two, so its header goes in, then a, then -1, while b goes to the invalid
        // list. The later pass adds c. A separator and b follow, giving [P, a, -1, c, -1, b]. The
        // counts are validGoodsCount 2 and goodsCount 3.
        if (shoppingCartMashUpInfo != null) {
            cartId = shoppingCartMashUpInfo.getCartId();
            List<ShoppingCartCombinePromotions> shoppingCartCombinePromotions = shoppingCartMashUpInfo.getShoppingCartCombinePromotions();
            List<Goods> goodsList = shoppingCartMashUpInfo.getGoods();
            calculateValidGoodsCount(goodsList);
            //当组合优惠为null或者size==0，将所有商品加入到separationInvalidGoods方法进行分类
            if (shoppingCartCombinePromotions == null || shoppingCartCombinePromotions.size() == 0) {
                if (goodsList != null && goodsList.size() != 0) {
                    for (Goods goods : goodsList) {
                        separationInvalidGoods(goods); //区分失效商品
                    }
                }
            } else {
                //当商品集合为null或者size==0，不用向下进行
                if (goodsList == null || goodsList.size() == 0) {
                    return;
                }
                for (ShoppingCartCombinePromotions item : shoppingCartCombinePromotions) {
                    // A null promotion, or one with no sku ids, ends the loop. Goods of any
                    // promotions after it are still placed by the pass over all goods below.
                    if (item == null) {
                        break;
                    }
                    List<String> skuIds = item.getSkuIds();
                    if (skuIds == null || skuIds.size() == 0) {
                        break;
                    }
                    ShoppingCartCombinePromotionInfo info = new ShoppingCartCombinePromotionInfo();
                    info.setSalesPromotionGroupId(item.getSalesPromotionGroupId());
                    info.setSalesSubType(item.getSalesSubType());
                    info.setCombinePromotionId(item.getCombinePromotionId());
                    info.setSelectedGoodsTotalPrice(0.0f);
                    // The grads list is stored on the header. calculateCombinePromotionInfo skips
                    // promotions whose grads list is empty.
                    List<SalesConfig.Grads> gradsList = item.getSalesConfig().getGrads();
                    info.setGradsList(gradsList);
                    info.setSalesSubType(item.getSalesSubType());

                    // Counts member goods with status 0. When that equals the number of skus, no
                    // header is added and the members go to the invalid list without a group.
                    item.setInvalidGoodsCount(calculateCombinePromotionInvalidGoodsCount(skuIds, goodsList));

                    if (item.getInvalidGoodsCount() < skuIds.size()) {
                        infoList.add(info);
                        list.add(info); //组合优惠信息放在其商品之前
                    }
                    for (Goods goods : goodsList) {
                        if (skuIds.contains(goods.getSkuId())) {
                            // The promotion id tags the good, so later check changes can find its
                            // header in infoList.
                            goods.setCombinePromotionId(item.getCombinePromotionId());
                            separationInvalidGoods(goods);
                        }
                    }
                    // A -1 separator closes each promotion group once list has any rows.
                    if (list.size() != 0) {
                        list.add(-1);
                    }
                }
                //遍历所有的商品，判断list数据是否包含，没有则进行分类
                for (Goods goods : goodsList) {
                    if (!list.contains(goods)) {
                        separationInvalidGoods(goods);
                    }
                }
            }
            //当失效集合不为0时，加入分隔后追加失效商品
            if (invalidGoodsList.size() != 0) {
                if (list.size() > 0) {
                    if (!(list.get(list.size() - 1) instanceof Integer)) {
                        list.add(-1);
                    }
                }
                list.addAll(invalidGoodsList);
            }
            if (list.size() == 0) {
                displayBackView();
                showEmptyView();
            } else {
                completeRefresh();
                notifyDataSetChanged();
            }

            // Preselection waits 200 ms so it runs after the posted adapter refresh of the new
            // rows.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDefaultSelectedGoods();
                }
            }, 200);
        }
    }

    /**
     * Finds the first valid good whose sku matches mSkuId and checks it. It then runs the same
     * steps as a user check: order ids, sku ids, promotion and server price, count, bottom bar and
     * select-all box. mSkuId is not reset here, so each rebuild of the list repeats the
     * preselection.
     */
    private void setDefaultSelectedGoods() {
        boolean isSetDefaultSelectedGoods = false;
        int size = list.size();
        if (!TextUtils.isEmpty(mSkuId) && size != 0) {
            int position = -1;
            for (int i = 0; i < size; i++) {
                if (list.get(i) instanceof Goods) {
                    if (mSkuId.equals(((Goods) list.get(i)).getSkuId())
                            && ((Goods) list.get(i)).getStatus() == 1) {
                        ((Goods) list.get(i)).setChecked(true);
                        isSetDefaultSelectedGoods = true;
                        position = i;
                        break;
                    }
                }
            }

            if (isSetDefaultSelectedGoods) {
                notifyDataSetChanged();

                readyCreateOrderParams(position, true);
                Goods goods = (Goods) list.get(position);
                goods.setChecked(true);
                assembleSelectedGoodIds(true, goods);
                doCalculate(position, true);
                resetSelectedCount(true);
                resetBottomView();
                resetAllSelectCheckBox();
            }
        }
    }

    /**
     * 计算组合优惠中失效商品
     *
     * @param skuIds
     * @param goodsList
     * @return
     */
    private int calculateCombinePromotionInvalidGoodsCount(List<String> skuIds, List<Goods> goodsList) {
        // Returns 0 for empty input. Otherwise it counts goods whose sku is in the promotion and
        // whose status is 0.
        int result = 0;
        if (skuIds == null || skuIds.size() == 0 || goodsList == null || goodsList.size() == 0) {
            return result;
        }
        for (Goods goods : goodsList) {
            if (skuIds.contains(goods.getSkuId())) {
                if (goods.getStatus() == 0) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 计算有效商品数量
     *
     * @param goodsList
     */
    private void calculateValidGoodsCount(List<Goods> goodsList) {
        // Adds onto validGoodsCount and allSelectedSkuIdList rather than resetting them, so it
        // relies on clearData having run first.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        for (Goods goods : goodsList) {
            if (goods.getStatus() == 1) {
                validGoodsCount++;
                allSelectedSkuIdList.add(goods.getSkuId());
            }
        }
    }

    private void separationInvalidGoods(Goods goods) {
        // Both lists are checked before adding, so a good matched by more than one promotion, or
        // met again in the pass over all goods, is counted in goodsCount only once.
        if (goods.getStatus() == 1) {
            if (!list.contains(goods)) {
                goodsCount++;
                list.add(goods);
            }
        } else {
            if (!invalidGoodsList.contains(goods)) {
                goodsCount++;
                invalidGoodsList.add(goods);
            }
        }
    }

    protected void completeRefresh() {
        // Does nothing once the fragment has no activity or views, for example when a late
        // response arrives.
        if (mFragmentActivity == null || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    private void hideLoading() {
        if (mFragmentActivity == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * ShoppingCartMashUpInfo is not empty
     */
    private boolean isNotEmptyOfShoppingCast(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
        return shoppingCartMashUpInfo != null
                && shoppingCartMashUpInfo.getGoods() != null
                && shoppingCartMashUpInfo.getGoods().size() != 0;
    }

    /**
     * 显示为空View
     */
    protected void showEmptyView() {
        // Re-enables pull-to-refresh so an empty cart can still be reloaded by swiping.
        if (mFragmentActivity == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
        mStateViewManager.showEmpty(getContext().getResources().getDrawable(R.drawable.el_payct_shopping_cart_null), getString(R.string.el_payct_shopping_cart_null_tip), null);
    }

    private void initHeaderView() {
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FastClickUtils drops rapid repeat taps so the activity is not finished twice.
                if (!FastClickUtils.isFastDoubleClick()) {
                    mFragmentActivity.finish();
                }
            }
        });
        mSimpleHeader.setCenterText(R.string.el_payct_shopping_cart);
        // The current mode is read from the right button's text. Entering edit mode hides the back
        // button and the amount, and turns submit into delete. Leaving it restores them. Checked
        // goods stay checked in both directions, and resetSubmitView re-applies the button colour
        // for the new mode.
        mSimpleHeader.bindRightView(0, getString(R.string.el_payct_shopping_cart_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.color4));
                if (getString(R.string.el_payct_shopping_cart_edit).equals(mSimpleHeader.getRightView().getText())) {
                    hideBackView();
                    isEdit = true;
                    mTvShoppingCartAmount.setVisibility(View.GONE);
                    mAdapter.setDelete(isEdit);
                    mTvSubmit.setText(getString(R.string.el_payct_shopping_cart_delete_selected));
                    mSimpleHeader.getRightView().setText(R.string.el_payct_shopping_cart_finish);
                } else {
                    displayBackView();
                    mTvShoppingCartAmount.setVisibility(View.VISIBLE);
                    isEdit = false;
                    mAdapter.setDelete(isEdit);
                    mTvSubmit.setText(getString(R.string.el_payct_submit_orders));
                    mSimpleHeader.getRightView().setText(R.string.el_payct_shopping_cart_edit);
                }
                resetSubmitView();
            }
        });
    }

    /**
     * 清空编辑删除的商品选择状态
     */
    private void clearEditSelectedStatus() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Goods) {
                ((Goods) list.get(i)).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    private void displayBackView() {
        mSimpleHeader.getLeftView().setVisibility(View.VISIBLE);
    }

    private void hideBackView() {
        mSimpleHeader.getLeftView().setVisibility(View.INVISIBLE);
    }

    /**
     * 备份selected skuIds
     */
    private void backUpIds() {
        backUpSelectedSkuIds.clear();
        if (skuIdList.size() != 0) {
            backUpSelectedSkuIds.addAll(skuIdList);
        }
    }

    protected void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.headerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mRvList = (RecyclerView) findViewCall(R.id.rv_list);
        mCbSelectAll = (CheckBox) findViewCall(R.id.cb_all_select);
        mTvSelectedGoodCount = (TextView) findViewCall(R.id.tv_selected_count);
        mTvShoppingCartAmount = (TextView) findViewCall(R.id.tv_shopping_cart_amount);
        mTvSubmit = (TextView) findViewCall(R.id.tv_submit);

        mTvSelectedGoodCount.setText(getResources().getString(R.string.el_payct_select_all));
        mTvShoppingCartAmount.setText(getString(R.string.el_payct_amount_0));
        mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.color4));
        mTvSubmit.setText(getString(R.string.el_payct_submit_orders));
        mTvSubmit.setBackgroundColor(getResources().getColor(R.color.color5));
        mTvSubmit.setEnabled(false);
    }

    protected void showErr(boolean isNetWorkErr) {
        if (mFragmentActivity == null) {
            return;
        }
        // Builds a two-line message with the second line smaller (0.86) and in the color4 tone.
        // The network-error and load-failure variants differ only in their texts and icons.
        SpannableStringBuilder builder;
        Drawable drawable;
        if (isNetWorkErr) {
            builder = new SpannableStringBuilder(mFragmentActivity.getResources().getString(R.string.el_payct_net_work_err));
            builder.append("\n");

            SpannableString spannable = new SpannableString(mFragmentActivity.getResources().getString(R.string.el_payct_seems_to_be_in_strange_place));
            spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设定大小
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设定前景色

            builder.append(spannable);

            drawable = getContext().getResources().getDrawable(R.drawable.general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(mFragmentActivity.getResources().getString(R.string.el_payct_load_fail));
            builder.append("\n");

            SpannableString spannable = new SpannableString(mFragmentActivity.getResources().getString(R.string.el_payct_network_error_2));
            spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设定大小
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设定前景色

            builder.append(spannable);
            drawable = getContext().getResources().getDrawable(R.drawable.general_not_icon_loading);
        }

        mStateViewManager.showLoadFail(drawable, builder.toString(), null, getString(R.string.esv_load_fail_retry));
    }

    @Override
    public void onClick(View v) {
        // One debounce covers both the submit button and the select-all box.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    if (isEdit) {
                        //删除商品
                        deleteGoods();
                    } else {
                        //创建订单
                        createOrder();
                    }
                    break;
                case R.id.cb_all_select:
                    disposeAllSelected();
                    break;
            }
        }
    }

    private void disposeAllSelected() {
        // Promotion totals are zeroed first so the re-adding below does not count anything twice.
        // Outside edit mode all valid skus are priced on the server and added to skuIdList and
        // goodsIds. In edit mode every good's sku is added, including invalid ones. Unselecting
        // empties both id lists. While the adapter's select-all flag is set, onGoodsCheckChanged
        // ignores checkbox callbacks, so the checkmark update at the end does not count each good
        // a second time.
        isSelectedAll = !isSelectedAll;
        mCbSelectAll.setChecked(isSelectedAll);
        clearTotalSelectedPrice();
        if (isSelectedAll) {
            if (!isEdit) {
                selectedGoodsCount = allSelectedSkuIdList.size();
                mAdapter.setSelectedAll(true);
                calculate(allSelectedSkuIdList);
                disposeAllSelectedCalculate();
            } else {
                selectedGoodsCount = goodsCount;
                //设置选中状态
                mAdapter.setSelectedAll(true);
                disposeAllSelectedEdit();
                mAdapter.setSelectedAll(false);
            }
        } else {
            selectedGoodsCount = 0;
            skuIdList.clear();
            goodsIds.clear();
            mTvShoppingCartAmount.setText(getString(R.string.el_payct_amount_0));
            mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.el_payct_color_4));
            mAdapter.setSelectedAll(true);
            resetAllSelectCheckBox();
            resetBottomView();
            mAdapter.setSelectedAll(false);
        }
        resetCheckStatus(mCbSelectAll.isChecked());
    }

    /**
     * 清空组合优惠中已选商品的总价
     */
    private void clearTotalSelectedPrice() {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        for (ShoppingCartCombinePromotionInfo info : infoList) {
            info.setSelectedGoodsTotalPrice(0.0f);
        }
    }

    /**
     * 全选 -》 编辑 操作
     */
    private void disposeAllSelectedEdit() {
        // Adds every good in list, invalid ones included, so deleting after select-all in edit
        // mode removes the whole cart.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Goods) {
                assembleSelectedGoodIds(true, (Goods) list.get(i));
                resetAllSelectCheckBox();
                resetBottomView();
            }
        }
    }

    /**
     * 全选 -》 计算
     */
    private void disposeAllSelectedCalculate() {
        // Only status-1 goods add to the promotion totals, skuIdList and goodsIds. The count and
        // bottom bar are refreshed for every good in the loop.
        if (validGoodsCount != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Goods) {
                    if (((Goods) list.get(i)).getStatus() == 1) {
                        calculateCombinePromotionInfo(i, true);
                        assembleSelectedGoodIds(true, (Goods) list.get(i));
                        readyCreateOrderParams(i, true);
                    }
                    resetAllSelectCheckBox();
                    resetBottomView();
                }
            }
        }
    }

    /**
     * 删除选择商品
     */
    private void deleteGoods() {
        // Nothing happens when no sku is selected. On success, the deleted ids are removed from
        // the backup and the cart is fetched again, which clears the selection. On failure the
        // error message is shown.
        if (skuIdList.size() != 0) {
            showLoadingDialog();
            bindLifecycle(CartStore.get().deleteShoppingCartGoods(skuIdList))
                    .subscribe(new Action1<ShoppingCartMashUpInfo>() {
                        @Override
                        public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                            hideLoadingDialog();
                            deleteSkuIdsFromBackUpSkuIdList();
                            requestCarts();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadingDialog();
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 从backUpSkuIds删除skuIds
     */
    private void deleteSkuIdsFromBackUpSkuIdList() {
        // Removes each deleted sku from the backup so a later restore does not try to check goods
        // that no longer exist.
        if (backUpSelectedSkuIds != null && backUpSelectedSkuIds.size() != 0) {
            for (int i = 0; i < skuIdList.size(); i++) {
                if (backUpSelectedSkuIds.contains(skuIdList.get(i))) {
                    backUpSelectedSkuIds.remove(skuIdList.get(i));
                }
            }
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Requires at least one checked cart-good id and a cart id from the last load. If the last
        // settlement amount is 0, the order is treated as paid: the cart is reloaded, the confirm
        // dialog shown and a pay-success event sent. Otherwise the confirm-order screen opens with
        // the new order id. A NaN amount left by a failed calculation takes the second path.
        if (goodsIds.size() != 0 && !TextUtils.isEmpty(cartId)) {
            CreateOrderParams params = new CreateOrderParams();
            params.setCartGoodsIdList(goodsIds);
            params.setCartId(cartId);

            showLoadingDialog();
            bindLifecycle(CreateOrdersStore.get().creatOrderByV2Api(params))
                    .subscribe(new Action1<MultiOrderResultVo>() {
                        @Override
                        public void call(MultiOrderResultVo multiOrderResultVo) {
                            hideLoadingDialog();
                            //跳转到确认订单界面
                            if (multiOrderResultVo != null) {
                                if (mSettlementAmount == 0f){
                                    requestCarts();
                                    showDialog();
                                    sendPayResultSuccess();
                                }else{
                                    doConfirmOrder(multiOrderResultVo.getOrderId());
                                    requestCarts();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadingDialog();
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 免费课程 订单完成，发送支付成功事件
     */
    private void sendPayResultSuccess() {
        // Sends the app-wide "payct_event_pay_result" event with a success result, so listeners
        // treat the free order as paid.
        MapScriptable param = new MapScriptable<String, String>();
        param.put("source_component_id", Constant.getSourceComponentValueFromLoc());//资源的Id，如课程Id
        param.put("result", "true");//TRUE---支付成功，FALSE---支付失败
        param.put("result_code", "PAYMENT/PAY_SUCCESS");//支付的结果；PAY_SUCCESS--- 成功
        param.put("name", getString(R.string.el_payct_pay_success));//操作 - 支付
        AppFactory.instance().triggerEvent(getActivity(), "payct_event_pay_result", param);
    }

    /**
     * 跳转到"确认订单"界面
     */
    private void doConfirmOrder(String orderId) {
        ConfirmOrderActivity.start(mFragmentActivity, orderId);
    }

    /**
     * 商品选择状态改变
     *
     * @param position
     * @param isChecked
     */
    @Override
    public void onGoodsCheckChanged(int position, boolean isChecked) {
        // Callbacks on rows that are not goods, or that arrive while the adapter's select-all flag
        // is set, are ignored. The count must be updated before resetBottomView and
        // resetAllSelectCheckBox, because both read selectedGoodsCount.
        if ((list.get(position) instanceof Goods)) {
            if (!mAdapter.isSelectedAll()) {
                readyCreateOrderParams(position, isChecked);

                Goods goods = (Goods) list.get(position);
                goods.setChecked(isChecked);

                assembleSelectedGoodIds(isChecked, goods);
                doCalculate(position, isChecked);
                resetSelectedCount(isChecked);
                resetBottomView();
                resetAllSelectCheckBox();
            }
        }
    }

    /**
     * 填充SelectedGoodIds
     *
     * @param isChecked
     * @param goods
     */
    private void assembleSelectedGoodIds(boolean isChecked, Goods goods) {
        // Skips duplicates when adding and absent ids when removing, so repeated callbacks leave
        // skuIdList unchanged.
        if (isChecked) {
            if (!skuIdList.contains(goods.getSkuId())) {
                skuIdList.add(goods.getSkuId());
            }
        } else {
            if (skuIdList.contains(goods.getSkuId())) {
                skuIdList.remove(goods.getSkuId());
            }
        }
    }

    private void doCalculate(int position, boolean isChecked) {
        // The promotion header total is updated locally, while the cart total comes from the
        // server for the whole current selection.
        calculateCombinePromotionInfo(position, isChecked);
        calculateShoppingCartPrice(position, isChecked);
    }

    /**
     * 判断是否需要选择下部的"全选"
     */
    private void resetAllSelectCheckBox() {
        // Example outside edit mode: 3 valid goods, 3 selected, so the box is checked. With 2
        // selected it is unchecked. The validGoodsCount != 0 check keeps an all-invalid cart (0 ==
        // 0) from showing as fully selected. In edit mode the target is goodsCount instead.
        // Outside edit mode the result is also copied into the adapter's flag.
        if (isEdit) {
            if (goodsCount == selectedGoodsCount) {
                isSelectedAll = true;
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
                isSelectedAll = false;
            }
        } else {
            if (validGoodsCount == selectedGoodsCount && validGoodsCount != 0) {
                isSelectedAll = true;
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
                isSelectedAll = false;
            }
            mAdapter.setSelectedAll(isSelectedAll);
        }
    }

    /**
     * 提交前准备参数
     */
    private void readyCreateOrderParams(int position, boolean isChecked) {
        // Adds or removes the good's cart-goods id in goodsIds, skipping duplicates and ids
        // already absent.
        if ((list.get(position) instanceof Goods)) {
            Goods goods = (Goods) list.get(position);
            if (goods != null) {
                if (isChecked) {
                    if (!goodsIds.contains(goods.getCartGoodsId())) {
                        goodsIds.add(Long.valueOf(goods.getCartGoodsId()));
                    }
                } else {
                    if (goodsIds.contains(goods.getCartGoodsId())) {
                        goodsIds.remove(Long.valueOf(goods.getCartGoodsId()));
                    }
                }
            }
        }
    }

    /**
     * 总价计算
     */
    private void calculateShoppingCartPrice(int position, boolean isChecked) {
        // With no skus left, the amount resets to the zero text without a request. Otherwise the
        // whole remaining selection is priced again on the server.
        Goods goods = (Goods) list.get(position);
        if (goods != null) {
            if (skuIdList.size() == 0) {
                mTvShoppingCartAmount.setText(getString(R.string.el_payct_amount_0));
                mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.el_payct_color_4));
            } else {
                calculate(skuIdList);
            }
        }
    }

    /**
     * Shows the loading dialog for the request. Both outcomes clear the adapter's select-all flag,
     * which disposeAllSelected had set for the duration of the request.
     */
    private void calculate(List<String> skuIds) {
        if (skuIds != null && skuIds.size() != 0) {
            showLoadingDialog();
            bindLifecycle(CartStore.get().calculate(skuIds))
                    .subscribe(new Action1<ShoppingCartSelectedGoods>() {
                        @Override
                        public void call(ShoppingCartSelectedGoods shoppingCartSelectedGoods) {
                            if (mAdapter.isSelectedAll()) {
                                mAdapter.setSelectedAll(false);
                            }
                            hideLoadingDialog();
                            disposeShoppingCartPrice(shoppingCartSelectedGoods);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadingDialog();
                            if (mAdapter.isSelectedAll()) {
                                mAdapter.setSelectedAll(false);
                            }
                            mSettlementAmount = Float.NaN;
                            Ln.d(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 处理合计费用
     *
     * @param shoppingCartSelectedGoods
     */
    private void disposeShoppingCartPrice(ShoppingCartSelectedGoods shoppingCartSelectedGoods) {
        // The server's display string is shown unchanged. Only the numeric amount chooses the
        // colour: grey for 0 and color13 otherwise.
        if (shoppingCartSelectedGoods != null) {
            String settlementAmount = shoppingCartSelectedGoods.getDisplaySettlementAmount();
            mTvShoppingCartAmount.setText(settlementAmount);
            mSettlementAmount = shoppingCartSelectedGoods.getSettlementAmount();
            if (mSettlementAmount == 0.0f) {
                mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.el_payct_color_4));
            } else {
                mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.color13));
            }
        }
    }

    /**
     * 计算组合优惠信息
     */
    private void calculateCombinePromotionInfo(int position, boolean isChecked) {
        // Example: a header total of 0 becomes 30 after checking a good with singlePromotionAmount
        // 30, and 50 after another of 20. Unchecking the first gives |50 - 30| = 20. A total
        // already at 0 is not reduced. Only headers with a non-empty grads list change, and the
        // adapter is refreshed so the header rows redraw.
        if (!(list.get(position) instanceof Goods)) {
            return;
        }
        Goods goods = (Goods) list.get(position);

        if (TextUtils.isEmpty(goods.getCombinePromotionId())) {
            return;
        }
        if (infoList.size() == 0) {
            return;
        }
        for (ShoppingCartCombinePromotionInfo info : infoList) {
            if (goods.getCombinePromotionId().equals(info.getCombinePromotionId())) {
                List<SalesConfig.Grads> gradsList = info.getGradsList();
                if (gradsList == null || gradsList.size() == 0) {
                    continue;
                }
                if (isChecked) {
                    info.setSelectedGoodsTotalPrice(NumberUtils.add(info.getSelectedGoodsTotalPrice(), goods.getSinglePromotionAmount()));
                } else {
                    if (info.getSelectedGoodsTotalPrice() > 0) {
                        info.setSelectedGoodsTotalPrice(Math.abs(NumberUtils.subtract(Float.valueOf(info.getSelectedGoodsTotalPrice()), Float.valueOf(goods.getSinglePromotionAmount())).floatValue()));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 重置选择商品的数量
     *
     * @param isChecked
     */
    private void resetSelectedCount(boolean isChecked) {
        // Increments are capped at goodsCount in edit mode and validGoodsCount otherwise, and
        // skipped outside edit mode while everything is selected. Decrements stop at 0. Example: 3
        // valid, 3 selected, another check leaves 3.
        if (isChecked) {
            if (!isSelectedAll || isEdit) { //点击为选择状态，right selectedCount++
                if (isEdit && selectedGoodsCount < goodsCount) { //编辑状态下处理
                    selectedGoodsCount++;
                } else if (!isEdit && selectedGoodsCount < validGoodsCount) {//处理不是编辑状态
                    selectedGoodsCount++;
                }
            }
        } else {
            if (selectedGoodsCount > 0) {
                selectedGoodsCount--;
            }
        }
    }

    /**
     * 重置bottomView
     */
    private void resetBottomView() {
        // The bottom bar shows the count text, then the submit button state, both derived from
        // selectedGoodsCount.
        resetSelectedCount();
        resetSubmitView();
    }

    private void resetSubmitView() {
        // With nothing selected the button is greyed and disabled. Otherwise it is enabled, in
        // color13 in edit mode and color14 otherwise.
        if (selectedGoodsCount == 0) {
            mTvSubmit.setBackgroundColor(getResources().getColor(R.color.color5));
            mTvSubmit.setEnabled(false);
        } else {
            if (isEdit) { //编辑模式下
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.color13));
            } else {
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.color14));
            }
            mTvSubmit.setEnabled(true);
        }
    }

    private void resetSelectedCount() {
        // Zero shows the plain select-all label. Any other count is formatted into
        // el_payct_select_count.
        if (selectedGoodsCount == 0) {
            mTvSelectedGoodCount.setText(getString(R.string.el_payct_select_all));
        } else {
            mTvSelectedGoodCount.setText(String.format(getString(R.string.el_payct_select_count), String.valueOf(selectedGoodsCount)));
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and reloads. hideRefreshing stops it when either callback runs.
        mSwipeRefreshLayout.setRefreshing(true);
        requestCarts();
    }

    private void clearData() {
        // Resets every counter, list and bottom-bar text before a rebuild. backUpSelectedSkuIds,
        // cartId, isEdit and mSettlementAmount are left as they are.
        isSelectedAll = false; //是否全选标识
        validGoodsCount = 0; //有效商品的数量
        selectedGoodsCount = 0; //当前选择的数量
        goodsCount = 0; //不管是不是有效商品都算在其中
        list.clear();
        infoList.clear();
        skuIdList.clear();
        invalidGoodsList.clear();
        goodsIds.clear();
        allSelectedSkuIdList.clear();
        mCbSelectAll.setChecked(isSelectedAll);
        mTvShoppingCartAmount.setText(getString(R.string.el_payct_amount_0));
        mTvShoppingCartAmount.setTextColor(getResources().getColor(R.color.el_payct_color_4));
        mTvSelectedGoodCount.setText(getString(R.string.el_payct_select_all));
        mTvSubmit.setBackgroundColor(getResources().getColor(R.color.color5));
    }

    /**
     * 显示Loading Dialog
     */
    private void showLoadingDialog() {
        // The dialog is tagged with its class's simple name.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {
            @Override
            public CommonLoadingDialog build() {
                return CommonLoadingDialog.newInstance();
            }
        }, CommonLoadingDialog.class.getSimpleName());
    }

    /**
     * 隐藏Loading Dialog
     */
    private void hideLoadingDialog() {
        // Hiding is requested only through the "el_event_hide_loading_dialog" bus event. No
        // reference to the dialog is kept here.
        EventBus.postEvent("el_event_hide_loading_dialog");
    }

    /**
     * 接收订单完成消息，刷新购物车
     */
    @ReceiveEvents(name = {"el_payct_event_order_scuess2"})
    private void onPaySuccess() {
        // The sticky event is cleared first so it is not delivered again, and then the cart is
        // reloaded.
        EventBus.clearStickyEvents("el_payct_event_order_scuess2");
        requestCarts();
    }

    /**
     * 展示生成订单的dialog
     * Show the dialog which you generated the order.
     */
    private void showDialog() {
        // Shown through the activity's fragment manager, under the tag "CommonConfirmDlg".
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getConfirmDlg();
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, "CommonConfirmDlg");
    }

    //生成订单弹出的dialog
    private CommonConfirmDlg getConfirmDlg() {
        // The left button finishes the hosting activity and the right button only closes the
        // dialog.
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                getActivity().finish();
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    /**
     * A concrete subclass of ElPayRetryListener, so that initStateViewManager can extend it
     * anonymously. Being static, it holds no implicit reference to the fragment beyond the one
     * passed to super.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {

        public ElPayRetryIml(T t) {
            super(t);
        }
    }
}
