/*
 * Shows one store product's detail screen. It fetches the product by the id in the launching
 * intent and fills a vertical pager with a common-detail fragment and an image-text fragment. It
 * then picks a bottom bar: a countdown bar for a remind-sale item whose shelf time is still ahead,
 * otherwise buy and cart buttons whose state comes from total SKU inventory, purchase limit,
 * external link, cart flags and the seckill window. Order-created events, login, countdown end and
 * fragment callbacks all re-run getCommodityInfo, and the flags below tell its callback whether to
 * drop, refresh or rebuild the cached SKU dialog.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.callback.LoginCallback2;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.DensityUtils2;
import com.nd.android.store.util.LoginNavigator;
import com.nd.android.store.util.PriceTextBuilder;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.ScreenshotDetector;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.dialog.ArgumentsDialog;
import com.nd.android.store.view.dialog.ConfirmDialog;
import com.nd.android.store.view.dialog.TimeoutDialog;
import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.store.view.menu.ShopCartMenuProvider;
import com.nd.android.store.view.widget.RemindBottomView;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StringUtils;

/**
 * Besides its own buttons, it answers callbacks from the event bus, the SKU dialog, the
 * common-detail fragment and the social login broadcast.
 */
public class NewStoreGoodsDetailActivity extends WalletConfigActivity implements View.OnClickListener, EventReceiver<Object>,
        ArgumentsDialog.ArgumentListener, GoodsCommonDetailFragment.GoodsCommonDetailFragmentListener,
        GoodsCommonDetailFragment.GoodsDatailActivityFreshListener, ISocialLoginListener {
    private static final String TAG = "NewStoreGoodsDetailActi";
    /**
     * Read from the "KEY_COMMODITY_ID" extra that start() writes; used for fetching, statistics
     * and share links.
     */
    private String mProductId;
    /**
     * Null until the first fetch succeeds; onPrepareOptionsMenu hides the share and cart items and
     * openShareTablet returns early while it is null.
     */
    private GoodsDetailInfo mProductInfo;
    /**
     * Sum of inventory over every SKU, recomputed on each refresh; a value above zero is what lets
     * the buy button read "buy at once".
     */
    private int mRemainNum;
    /**
     * Set by the order-created bus event; the next successful fetch discards the cached SKU dialog
     * so its old selection and stock are not reused.
     */
    private boolean mIsRefreshed;
    /**
     * Set by onLogin; the next successful fetch refreshes the existing SKU dialog instead of
     * invalidating the menu and updating the cart count.
     */
    private boolean mIsLoginEvent;
    /**
     * Stays -1 until the first refresh; any value above -1, together with a user quantity of 0,
     * marks the purchase limit as reached.
     */
    private int mStrategyNum = -1;
    private Toolbar mToolbar;
    private ScreenshotDetector mShotCheck;
    private MenuItem mShareMenuItem;
    private ShopCartMenuProvider mShopCartMenuProvider;
    private BaseFragmentPageAdapter mAdapter;
    private LinearLayout mLlGoodsDetailBottomController;
    private TextView mTvBuy;
    private TextView mTvShopCart;
    private View mGoodDetailNormal;
    private View mGoodsDetailRemindSale;
    private VerticalViewPager mDetailVvp;
    /**
     * Created lazily; once it exists, getGoodForOrderInfo takes the chosen goods from it instead
     * of building a default order.
     */
    private ArgumentsDialog mArgumentsDialog;
    /**
     * Forces showArgumentsDialog to build a new dialog from the latest product data; set after the
     * countdown ends or a fragment refresh, cleared once rebuilt.
     */
    private boolean needFreshArgumentsDialog = false;
    private GoodsCommonDetailFragment mCommonDetailFragment;
    private GoodsImgDetailFragment mImgDetailFragment;
    /**
     * Non-null only while a timeout dialog is showing, so a second failure cannot stack another
     * one.
     */
    private TimeoutDialog mRushTimeOutDialog;
    /**
     * Assigned only in loadRemindBottomView, so it stays null for products that never showed the
     * remind bar and onResume/onPause skip it.
     */
    private RemindBottomView remindBottomView;



    @Override
    @RbacUpdate(componentIds = "com.nd.social.socialshop")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; it delivers order-created events to
        // onEvent.
        EventBus.registerReceiver(this, "social_shop_eventbus_key_create_order_success");
        setContentView(R.layout.store_new_goods_detail);
        // The order matters: initData creates mShotCheck, which initListeners uses, and the fetch
        // callback fills views that initView looks up.
        initView();
        initData();
        initListeners();

    }


    /**
     * Creates the screenshot detector before initListeners attaches to it, then starts the first
     * asynchronous fetch.
     */
    private void initData() {
        mShotCheck = ScreenshotDetector.create(this);
        mProductId = getIntent().getStringExtra("KEY_COMMODITY_ID");
        getCommodityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screenshot detection runs only while the screen is in the foreground; onPause stops it.
        if (mShotCheck != null) {
            mShotCheck.start();
        }
        // The countdown restarts only once product data exists, because onPause cancels its timer.
        if (remindBottomView != null) {
            if (mProductInfo != null) {
                remindBottomView.showCountDownView(mProductInfo);
            }
        }

        if (remindBottomView != null) {
            // Runs even while mProductInfo is still null, as long as the remind bar has been
            // loaded.
            remindBottomView.judgeBindPhoneState(this,mProductInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShotCheck != null) {
            mShotCheck.stop();
        }
        // Cancels the countdown so it does not tick in the background; onResume starts it again.
        if (remindBottomView != null) {
            remindBottomView.cancelCountDownTimer();
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall_commodity_detail);
        mLlGoodsDetailBottomController= (LinearLayout) findViewById(R.id.ll_goods_detail_bottom_controller);
        mDetailVvp = (VerticalViewPager) findViewById(R.id.vvp_goods_detail);
        mDetailVvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 is the image-text fragment, added second in refreshWithData. Opening it
                // logs a statistics event with the goods id and retitles the toolbar. Returning to
                // page 0 restores the detail title.
                if (i == 1) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("goodsId", mProductId);
                    StatisticsManager.getInstance().onEvent(NewStoreGoodsDetailActivity.this, "social_shop_goodsDetail_detail_click", param);
                    mToolbar.setTitle(R.string.store_image_text_detail);
                } else {
                    mToolbar.setTitle(R.string.store_mall_commodity_detail);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Shows the remind bar only when isRemindSale is 1 and the shelf time is strictly later than
     * StoreUtils.currentTime(). For example, shelf time 1000 and current time 900 gives the
     * countdown bar, while a current time of 1000 gives the normal bar.
     */
    private void getNetTimeAndChooseView(GoodsDetailInfo goodsDetail) {
        // Clears the previous bar so repeated fetches do not stack bars.
        mLlGoodsDetailBottomController.removeAllViews();
        if (goodsDetail.getIsRemindSale() == 1) {
            if (goodsDetail.getShelfTime() > StoreUtils.currentTime()) {
                loadRemindBottomView();
                remindBottomView.setCountDownListener(new RemindBottomView.CoundownEndListener() {
                    @Override
                    public void refreshPage() {
                        // 提醒上架商品倒计时结束，刷新界面
                        needFreshArgumentsDialog = true;
                        // The flag makes the next dialog open use fresh data. Because the shelf
                        // time has now passed, this fetch swaps in the normal buy bar.
                        getCommodityInfo();
                    }
                });
                remindBottomView.setDate(this, goodsDetail);
            } else {
                loadNormalBottomView();
            }
        } else {
            loadNormalBottomView();
        }

    }

    /**
     * A fresh bar is inflated on every load, so click listeners are set again each time.
     */
    private void loadNormalBottomView() {
        mGoodDetailNormal = View.inflate(NewStoreGoodsDetailActivity.this, R.layout.store_new_goods_detail_normal, null);
        mLlGoodsDetailBottomController.addView(mGoodDetailNormal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlGoodsDetailBottomController.setVisibility(View.VISIBLE);
        // The activity-wide findViewById finds these buttons only because the bar was attached to
        // the controller just above.
        mTvBuy = (TextView) findViewById(R.id.tv_goods_detail_buy);
        mTvShopCart = (TextView) findViewById(R.id.tv_goods_detail_shopcart);
        mTvBuy.setOnClickListener(this);
        mTvShopCart.setOnClickListener(this);
    }

    private void loadRemindBottomView() {
        mGoodsDetailRemindSale = View.inflate(NewStoreGoodsDetailActivity.this, R.layout.store_goods_detail_remind_bottom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLlGoodsDetailBottomController.addView(mGoodsDetailRemindSale, params);
        mLlGoodsDetailBottomController.setVisibility(View.VISIBLE);
        // Looked up inside the inflated layout, so it refers to the bar that was just attached.
        remindBottomView = (RemindBottomView) mGoodsDetailRemindSale.findViewById(R.id.store_remind_bottom_view);
    }
    private void getCommodityInfo() {
        StoreBusManager.instance().getCommodityInfo(mProductId, new ResultCallback<GoodsDetailInfo>(this) {
            @Override
            public void onSuccess(GoodsDetailInfo commodityInfo) {
                // After an order succeeds, the dialog is dropped so the next open rebuilds it with
                // the new inventory.
                if (mIsRefreshed) {
                    mArgumentsDialog = null;
                    mIsRefreshed = false;
                }

                // mProductInfo must be set before refreshWithData, which reads the field rather
                // than only its parameter.
                mProductInfo = commodityInfo;
                mLlGoodsDetailBottomController.removeAllViews();
                getNetTimeAndChooseView(commodityInfo);
                refreshWithData(commodityInfo);

                // After login, the open dialog gets the new price and stock. Otherwise the menu is
                // invalidated so onPrepareOptionsMenu can reveal the share and cart items now that
                // a product exists.
                if (mIsLoginEvent) {
                    mIsLoginEvent = false;
                    if (mArgumentsDialog != null) {
                        mArgumentsDialog.refreshGoodsInfo(mProductInfo, mRemainNum);
                    }

                } else {
                    invalidateOptionsMenu();
                    updateShopCartNum();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the old bar stays in place, because views are only cleared on
                // success.
                ToastUtils2.showError(e);
            }
        });
    }

    private void updateShopCartNum() {
        StoreBusManager.instance().updateCartGoodsSize();
    }

    private void refreshWithData(GoodsDetailInfo commodityInfo) {
        // The first call builds the adapter with two fragments. Later calls refresh only the
        // common-detail fragment; the image fragment keeps the first detail it was given.
        if (mAdapter == null) {
            mAdapter = new BaseFragmentPageAdapter(this);
            mCommonDetailFragment = (GoodsCommonDetailFragment) GoodsCommonDetailFragment
                    .getInstance(mProductInfo);
            mImgDetailFragment = (GoodsImgDetailFragment) GoodsImgDetailFragment.getInstance(mProductInfo.getDetail());
            mAdapter.addFragment(mCommonDetailFragment);
            mAdapter.addFragment(mImgDetailFragment);
            mDetailVvp.setAdapter(mAdapter);
        } else {
            mCommonDetailFragment.refreshDatas(mProductInfo);
        }
        mStrategyNum = StoreUtils.getStrategyLimit(mProductInfo.getSaleStrategy());

        getTotalInventory();

        // Buy-state handling is skipped while the shelf time is still ahead, so for a remind item
        // no buy button is touched.
        if(commodityInfo.getShelfTime()<=StoreUtils.currentTime()){
        dealWithBuyState();}
    }

    /**
     * 获取库存总数量
     */
    private void getTotalInventory() {
        // Example: SKU inventories 3, 0 and 5 give 8. An empty list gives 0, which shows as sold
        // out.
        ArrayList<SkuInfo> skuList = mProductInfo.getSku();
        mRemainNum = 0;
        for (SkuInfo sku : skuList) {
            mRemainNum += sku.getInventory();
        }
    }


    /**
     * 是否隐藏加入购物车按钮
     */
    private void hideOrShowSHopCartBtn(boolean isShow) {
        // With the cart button shown, the buy button loses its margins and corners so both sit
        // flush. When hidden, buy gets 10dp horizontal and 5dp vertical margins and a standalone
        // background.
        if (isShow) {
            mTvShopCart.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mTvBuy.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            mTvBuy.setBackgroundResource(R.drawable.store_selector_btn_bg_without_corner);
        } else {
            mTvShopCart.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mTvBuy.getLayoutParams();
            int horizontalSpace=DensityUtils2.dipToPx(this,10);
            int verticalSpace=DensityUtils2.dipToPx(this,5);
            layoutParams.setMargins(horizontalSpace,verticalSpace,horizontalSpace,verticalSpace);
            mTvBuy.setBackgroundResource(R.drawable.store_goods_detail_buy_bg);
        }
    }


    /**
     * 根据购买权限，库存等相关信息给出相应的处理逻辑
     */
    private void dealWithBuyState() {
        // Each refresh inflates a new bar, so the buy button starts enabled from its layout. The
        // checks below can only disable it.
        mLlGoodsDetailBottomController.setVisibility(View.VISIBLE);

        // 外部授权链接商品
        if (!TextUtils.isEmpty(mProductInfo.getOutsiteApp())) {
            hideOrShowSHopCartBtn(false);
            mTvBuy.setText(R.string.store_go_now);
            return;
        }

        if (mRemainNum > 0) {
            mTvBuy.setText(R.string.store_mall_buy_at_once);
        } else {
            mTvBuy.setText(R.string.store_detail_sold_out);
            mTvBuy.setEnabled(false);
        }
        // This overrides the stock text. For example, a limit of 2 with a user quantity of 0 shows
        // the limit label and disables buying even when inventory is 8.
        if (mStrategyNum > -1&&mProductInfo.getSaleStrategy().getMyQuantity()==0) {
            mTvBuy.setText(R.string.store_detail_sold_with_limit);
            mTvBuy.setEnabled(false);
        }
        if (mProductInfo.isCartable() && StoreComponent.isEnableCart) {
            // The cart button appears only when buying is still possible, the product and
            // component allow carts, and no seckill is running.
            if (mTvBuy.isEnabled() && mTvBuy.isEnabled() && !PriceTypes.isInSeckill(mProductInfo.getSeckilStartTime(), mProductInfo.getSeckilEndTime(), mProductInfo.getIsSeckill())) {
                hideOrShowSHopCartBtn(true);
            } else {
                hideOrShowSHopCartBtn(false);
            }
        } else {
            hideOrShowSHopCartBtn(false);
        }
        // When buying is blocked, the fragment's parameter area is hidden as well.
        if (!mTvBuy.isEnabled()) {
            mCommonDetailFragment.setParametersVisibility(View.GONE);
        }

    }

    private void initListeners() {
        // The login/logout broadcast is only listened to in guest mode; onLogin then reloads data.
        if (UserAdapterHelper.isGuestMode()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        }

        mShotCheck.setScreenshotListener(new ScreenshotDetector.ScreenshotListener() {
            @Override
            public void onScreenshot() {
                // A screenshot opens the same share sheet as the share menu item.
                openShareTablet();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        if (mShopCartMenuProvider != null) {
            mShopCartMenuProvider.unregisterReceiver();
        }
        // Fires the cart-count refresh event as the screen closes, before super.onDestroy.
        AppFactory.instance().triggerEvent(this, "social_rn_cart_num_refresh", null);
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }


    private void showArgumentsDialog(int flag) {
        // The existing dialog is reused unless it was never built or a refresh was requested.
        // Flags come from the fragment (1), the cart button (2) and the buy paths (3).
        if (mArgumentsDialog == null || needFreshArgumentsDialog) {
            mArgumentsDialog = new ArgumentsDialog(NewStoreGoodsDetailActivity.this);
            mArgumentsDialog.setArgumentListener(this);
            mArgumentsDialog.updateSkuAndShow(mProductInfo, mRemainNum, flag);
            needFreshArgumentsDialog = false;
        } else {
            mArgumentsDialog.show(flag);
        }
    }


    /**
     * Runs after the login and VIP checks pass. It reads the goods again; if none can be chosen,
     * it opens the SKU dialog. Otherwise order confirmation starts with the currency of the first
     * price of the first item's SKU.
     */
    final void buyLogic() {
        List<GoodForOrderInfo> goodsList = getGoodForOrderInfo();
        if (StoreUtils.isEmpty(goodsList)) {
            showArgumentsDialog(3);
        } else {
            NewStoreOrderConfirmActivity.start(NewStoreGoodsDetailActivity.this,
                    goodsList, goodsList.get(0).getSkuInfo().getPrice().get(0).getCurrency(), 1);
        }
    }

    /**
     * Without a dialog, a default order of quantity 1 is built only when the first SKU has no
     * attributes, or when there is exactly one SKU with exactly one attribute. Any other case
     * returns null so callers open the dialog. Expects at least one SKU.
     */
    private List<GoodForOrderInfo> getGoodForOrderInfo() {
        List<GoodForOrderInfo> goodsList = null;
        ArrayList<SkuInfo> skuList;
        if (mArgumentsDialog == null) {
            skuList = mProductInfo.getSku();
            goodsList = new ArrayList<>();
            if (StoreUtils.isEmpty(skuList.get(0).getAttributes())) {
                goodsList.add(new GoodForOrderInfo(mProductInfo,
                        mProductInfo.getSku().get(0), 1));
            } else if (skuList.size() == 1 && skuList.get(0).getAttributes().size() == 1) {
                goodsList.add(new GoodForOrderInfo(mProductInfo,
                        mProductInfo.getSku().get(0), 1));
            } else {
                goodsList = null;
            }
        } else {
            // Once the dialog exists, its current selection decides the order, even if it was
            // never shown.
            goodsList = mArgumentsDialog.getOrderGoods();
        }

        return goodsList;
    }


    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing against the current bar's views, which are replaced
        // on each refresh.
        if (view == mTvBuy) {
            onBuyClick();
        } else if (view == mTvShopCart) {
            StatisticsManager.getInstance().onEvent(NewStoreGoodsDetailActivity.this, "market-app001002001001005");
            showArgumentsDialog(2);
        }
    }

    @RbacCheck(code = "com.nd.social.socialshop.buy_button", componentId = "com.nd.social.socialshop")
    private void onBuyClick() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("goodsId", mProductId);
        StatisticsManager.getInstance().onEvent(NewStoreGoodsDetailActivity.this, "social_shop_goodsDetail_buy_click", param);
        // The button's label decides external mode. A valid page URL opens that page; anything
        // else shows a contact-service toast.
        if (mTvBuy.getText().equals(getString(R.string.store_go_now))) {
            if (AppFactory.instance().getIApfPage().isValidPageUrl(mProductInfo.getOutsiteApp())) {
                AppFactory.instance().getIApfPage().goPage(NewStoreGoodsDetailActivity.this, mProductInfo.getOutsiteApp());
            } else {
                ToastUtils2.showResource(R.string.store_contact_service);
            }
        } else {
            checkLoginVipVoucher(new LoginCallback2() {
                @Override
                public void onLoggedIn() {
                    buyLogic();
                }

            });


        }
    }

    /**
     * Shared by the buy button and the dialog. When no goods can be chosen yet, it opens the
     * dialog instead of checking. Otherwise the quantity of the first item goes to the check.
     */
    private void checkLoginVipVoucher(final LoginCallback2 callback2) {
        List<GoodForOrderInfo> goodsList = getGoodForOrderInfo();
        if (StoreUtils.isEmpty(goodsList)) {
            showArgumentsDialog(3);
        } else {
            // The UI stays blocked until the check answers, and both result paths unlock it first.
            lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
            int buyNumber = goodsList.get(0).getToBuyNum();
            StoreBusManager.instance().checkLoginVipVoucher(buyNumber, mProductInfo,
                    new ResultCallback<HashMap<String, Boolean>>(this) {
                        @Override
                        public void onSuccess(HashMap<String, Boolean> result) {
                            unLockLoadDataByBlock();
                            // The result map holds "login" and "vip". A user who is not logged in
                            // is sent to login, a logged-in non-VIP gets a confirm dialog, and
                            // only when both are true does the callback run.
                            if (!result.get("login")) {
                                LoginNavigator.start(NewStoreGoodsDetailActivity.this);
                            } else {
                                if (!result.get("vip")) {
                                    ConfirmDialog.show(NewStoreGoodsDetailActivity.this);
                                } else {
                                    callback2.onLoggedIn();
                                }
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            unLockLoadDataByBlock();
                            Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
                            ToastUtils2.showError(e);
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only when the component, the share utility and a non-empty share
        // URL template all allow it.
        if (StoreComponent.isShowDetailShareButton() && SocialShareUtils.showShareBtnAble
                (NewStoreGoodsDetailActivity.this) && !TextUtils.isEmpty(StoreComponent.getStoreWebShareUrl())) {
            mShareMenuItem = menu.add(Menu.NONE, Menu.FIRST, 100, null);
            mShareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            View shareActionView = LayoutInflater.from(this).inflate(R.layout.store_menu_share,
                    null);
            mShareMenuItem.setActionView(shareActionView);
            shareActionView.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().onEvent(NewStoreGoodsDetailActivity.this, "market-app001002001001004");
                    onShareClick();
                }
            });
            // Both items start hidden; onPrepareOptionsMenu shows them once product data has
            // loaded.
            mShareMenuItem.setVisible(false);
        }

        if (StoreComponent.isEnableCart) {
            // Order 99 places the cart item before the share item's 100.
            MenuItem item = menu.add(Menu.NONE, R.id.store_menu_shopcart, 99, R.string.store_shopping);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mShopCartMenuProvider = new ShopCartMenuProvider(this);
            MenuItemCompat.setActionProvider(item, mShopCartMenuProvider);

            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (mShareMenuItem != null) {
            // Visibility follows whether a product has loaded, after each invalidateOptionsMenu
            // from the fetch callback.
            mShareMenuItem.setVisible(mProductInfo != null);
        }

        MenuItem item = menu.findItem(R.id.store_menu_shopcart);
        if (item != null) {
            item.setVisible(mProductInfo != null);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @RbacCheck(code = "com.nd.social.socialshop.share_button", componentId = "com.nd.social.socialshop")
    private void onShareClick() {
        openShareTablet();
    }

    private void openShareTablet() {


        // A screenshot is silently ignored unless the share item exists and the product has
        // loaded.
        if (mShareMenuItem == null || mProductInfo == null) return;

        final String goodsName = mProductInfo.getName();
        final String goodsDesc = mProductInfo.getDescription();
        final String goodsImg = mProductInfo.getThumbnail();
        final String appLink = "cmp://com.nd.social.socialshop/goodsDetail?goodsId=" +
                mProductId;

        SpannableStringBuilder priceBuilder;
        // During an active seckill the shared price text uses the seckill price type.
        if (PriceTypes.isInSeckill(mProductInfo.getSeckilStartTime(), mProductInfo.getSeckilEndTime(), mProductInfo.getIsSeckill())) {
            priceBuilder = PriceTextBuilder.buildPriceTextWithType(this, mProductInfo.getSku(),
                    false, 0,false,1,0.0,PriceTypes.SECKILL);

        } else {
            priceBuilder = PriceTextBuilder.buildPriceText(this, mProductInfo.getSku(), false,
                    0, false, 1, 0.0);
        }

        final String priceText = (priceBuilder != null ? priceBuilder.toString() : "");
        // The description is cut to its first 50 characters when longer than 50. Otherwise the
        // price text is used, so an 80-character description gives 50 characters, while a
        // 30-character one gives the price.
        final String descText = (!TextUtils.isEmpty(goodsDesc) && 50 < goodsDesc.length() ?
                goodsDesc.substring(0, 50) : priceText);
        UserInfoManager.instance().getOrgName(new ResultCallback<String>(this) {
            @Override
            public void onSuccess(String org) {
                String dataUrl = StoreComponent.getStoreWebShareUrl();
                if (!StringUtils.isEmpty(dataUrl)) {
                    // Fills the URL template's ${id}, ${vorg} (empty when there is none) and
                    // ${orgname} placeholders. With an empty template nothing is shared.
                    dataUrl = dataUrl.replace("${id}", mProductId);
                    String vorgId = VORGManager.getInstance().getVORGName();
                    dataUrl = dataUrl.replace("${vorg}", StringUtils.isEmpty(vorgId)?"":vorgId).replace("${orgname}", org);
                    startShare(goodsName, descText, null, goodsImg, dataUrl, appLink);
                }
            }

            @Override
            public void onFail(Exception e) {
                // If the organisation name cannot be fetched, the share sheet never opens; the
                // error is only logged.
                Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
            }
        });
    }


    private void startShare(String goodsName, String descText, String extraText, String goodsImg,
                            String dataUrl, final String appLink) {
        // extraText arrives null from openShareTablet.
        SocialShareUtils.startShare(this, goodsName, descText, extraText, goodsImg,
                dataUrl, appLink);

    }

    /**
     * The extra key must match the one initData reads.
     */
    public static void start(Context from, String id) {
        Intent intent = new Intent(from, NewStoreGoodsDetailActivity.class);
        intent.putExtra("KEY_COMMODITY_ID", id);
        from.startActivity(intent);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen rather than navigating to a parent.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onLogin() {
        // Marks the next fetch as login-driven and reloads the wallet config, which later reaches
        // onWalletConfigLoadComplete.
        mIsLoginEvent = true;
        WalletConfigManager.getInstance().fetchData(this);
        getCommodityInfo();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onWalletConfigLoadComplete() {
        // The fragment exists only after the first successful fetch, so early config loads are
        // dropped.
        if (mCommonDetailFragment != null) {
            mCommonDetailFragment.refreshWalletConfigData();
        }
    }

    @Override
    public void freshGoodsDetailActivity(boolean isSuccess) {
        // Ignored while finishing; otherwise the dialog is always marked for rebuild.
        if (!isFinishing()) {
            needFreshArgumentsDialog = true;
            if (isSuccess) {
                getCommodityInfo();
            } else {
                // A failure shows one timeout dialog. Its dismissal refetches the product and
                // clears the field so a later failure can show another.
                if(mRushTimeOutDialog==null){
                    mRushTimeOutDialog=new TimeoutDialog(NewStoreGoodsDetailActivity.this);
                    mRushTimeOutDialog.dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //没库存界面已经消失了
                            getCommodityInfo();
                            mRushTimeOutDialog=null;
                        }
                    }).show();
                }
            }
        }
    }

    @Override
    public void showGoodsArgumentsDialog() {
        // The fragment's request opens the dialog with flag 1.
        showArgumentsDialog(1);
    }

    @Override
    public void onArgumentSelectChange(String skuId) {
        // Forwards the dialog's SKU choice to the detail fragment, if it has been created yet.
        if (mCommonDetailFragment != null) {
            mCommonDetailFragment.onArgumentSelectChange(skuId);
        }
    }

    @Override
    public void onCheckLoginVipVoucher(LoginCallback2 callback2) {
        // Lets the dialog reuse the same login and VIP gate as the buy button.
        checkLoginVipVoucher(callback2);
    }

    @Override
    public void onEvent(String event, Object o) {
        // Only the order-created key is handled; the refetch then discards the cached dialog.
        if (event.equals("social_shop_eventbus_key_create_order_success")) {
            mIsRefreshed = true;
            getCommodityInfo();
        }
    }
}
