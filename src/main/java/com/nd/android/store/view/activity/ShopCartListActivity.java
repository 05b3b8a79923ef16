/*
 * Cart screen driven by ShoppingCartPresenter. The presenter loads and edits the cart, then calls
 * back onCartChanged or onCartError, and this activity redraws the list, select-all box,
 * per-currency totals and action button from the presenter's state. The action button deletes the
 * selected items in edit mode and settles otherwise. Settling groups the selected items by
 * currency and opens the order confirmation page for a single currency. When several currencies
 * are involved, the user first picks one through BalanceDialog.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.activity.presenter.ShoppingCartPresenter;
import com.nd.android.store.view.adapter.ShoppingCartAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.store.view.dialog.BalanceDialog;
import com.nd.android.store.view.dialog.ConfirmDialog;
import com.nd.android.store.view.itemview.StoreShopCartItemView;
import com.nd.android.store.view.widget.ShopCartTotalView;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车页面：我的购物车商品（勾选、改数量、删除、清除失效商品），勾选商品按币种的合计，
 * 结算进入下单页（勾选商品涉及多个币种时先选一个币种）
 */
public class ShopCartListActivity extends NewStoreBaseActivity implements ShoppingCartPresenter.View {
    /**
     * Holds cart data and edit state; the adapter is given the same instance.
     */
    private ShoppingCartPresenter mPresenter;
    private ShoppingCartAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private ShopCartTotalView mTotalView;
    private CheckBox mSelectAll;
    private Button mActionButton;
    /**
     * Kept in a field so the button callbacks can dismiss the dialog they belong to.
     */
    private MaterialDialog mDeleteDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShopCartListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_shopcart_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.store_ui_cart_title);
        }
        mPresenter = new ShoppingCartPresenter(this);
        mAdapter = new ShoppingCartAdapter(this, mPresenter);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_store_shopcart_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_store_shopcart);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads through the presenter; the spinner stops in onCartChanged
                // or onCartError.
                mPresenter.load();
            }
        });
        mTotalView = (ShopCartTotalView) findViewById(R.id.stv_store_shopcart_total);
        mSelectAll = (CheckBox) findViewById(R.id.cb_store_shopcart_select_all);
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's new checked state is passed on, and onCartChanged later sets the box
                // again from the actual selection.
                mPresenter.selectAll(mSelectAll.isChecked());
            }
        });
        mActionButton = (Button) findViewById(R.id.btn_store_shopcart_action);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the same button deletes the selected items instead of settling.
                if (mPresenter.state.isEdit) {
                    mPresenter.deleteSelected();
                } else {
                    settle();
                }
            }
        });
        // The first load is covered by the loading dialog, which onCartChanged and onCartError
        // both unlock.
        lockLoadData();
        mPresenter.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu title follows edit state; onOptionsItemSelected calls invalidateOptionsMenu so
        // this runs again after each toggle.
        menu.add(Menu.NONE, R.id.store_ui_menu_cart_edit, Menu.NONE,
                mPresenter.state.isEdit ? R.string.store_ui_cart_done : R.string.store_ui_cart_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.store_ui_menu_cart_edit) {
            mPresenter.setEdit(!mPresenter.state.isEdit);
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onCartChanged() {
        // Runs after every load or change, so it also ends the pull-refresh spinner and the
        // initial loading dialog.
        unLockLoadData();
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        List<ShopCartItemInfo> valid = mPresenter.validItems();
        List<ShopCartItemInfo> selected = mPresenter.selectedItems();
        // Checked only if there are valid items and all of them are selected: 3 valid and 3
        // selected checks it, while 0 valid leaves it unchecked. Sizes are compared, not the items
        // themselves.
        mSelectAll.setChecked(!valid.isEmpty() && selected.size() == valid.size());
        List<String> texts = new ArrayList<>();
        // One text per currency, e.g. a total of 30 in a currency named Gold reads 30 Gold.
        for (String currency : mPresenter.currencies()) {
            texts.add(mPresenter.total(currency) + " " + WalletConfigManager.getInstance().getName(currency));
        }
        mTotalView.updateView(texts);
        mActionButton.setText(mPresenter.state.isEdit ? R.string.store_ui_cart_delete : R.string.store_ui_cart_settle);
        // In edit mode the button stays enabled even with no selection; when settling it needs at
        // least one selected item.
        mActionButton.setEnabled(!selected.isEmpty() || mPresenter.state.isEdit);
    }

    @Override
    public void onCartError(Exception e) {
        unLockLoadData();
        mRefreshLayout.setRefreshing(false);
        ToastUtils2.showErrorWithFallback(e, R.string.store_network_unavailable);
    }

    @Override
    public void confirmDelete(final ShopCartItemInfo item) {
        // Deleting a single item waits for confirmation; only the positive button passes it to the
        // presenter, as a one-item list.
        mDeleteDialog = ConfirmDialog.buildDialog(this, getString(R.string.store_ui_cart_delete_confirm),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        mDeleteDialog.dismiss();
                        mPresenter.delete(Collections.singletonList(item));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        mDeleteDialog.dismiss();
                    }
                });
        mDeleteDialog.show();
    }

    @Override
    public void openGoods(String goodsId) {
        Intent intent = new Intent(this, NewStoreGoodsDetailActivity.class);
        // Extras use these literal keys; the root-level flag is passed as the string false, not as
        // a boolean.
        intent.putExtra("KEY_COMMODITY_ID", goodsId);
        intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
        startActivity(intent);
    }

    /** 结算：勾选商品按币种分组，只有一个币种时直接下单，否则先选币种 */
    private void settle() {
        // LinkedHashMap keeps currencies in the order first met. An item with several currencies
        // is added to each of their lists.
        final HashMap<String, List<ShopCartItemInfo>> byCurrency = new LinkedHashMap<>();
        for (ShopCartItemInfo item : mPresenter.selectedItems()) {
            for (String currency : ShoppingCartPresenter.itemCurrencies(item)) {
                List<ShopCartItemInfo> items = byCurrency.get(currency);
                if (items == null) {
                    items = new ArrayList<>();
                    byCurrency.put(currency, items);
                }
                items.add(item);
            }
        }
        // Nothing selected means nothing to settle.
        if (byCurrency.isEmpty()) {
            return;
        }
        // One currency, e.g. two selected items both priced only in the same currency, goes
        // straight to confirmation.
        if (byCurrency.size() == 1) {
            Map.Entry<String, List<ShopCartItemInfo>> entry = byCurrency.entrySet().iterator().next();
            goOrderConfirm(entry.getKey(), entry.getValue());
            return;
        }
        final BalanceDialog dialog = new BalanceDialog();
        dialog.setCallback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog materialDialog) {
                List<ShopCartItemInfo> items = dialog.getSelectedItems();
                for (Map.Entry<String, List<ShopCartItemInfo>> entry : byCurrency.entrySet()) {
                    // The dialog's chosen list is matched by reference against the map's lists to
                    // recover its currency; a list that is not one of them opens nothing.
                    if (entry.getValue() == items) {
                        goOrderConfirm(entry.getKey(), items);
                        return;
                    }
                }
            }
        });
        // The dialog receives the same list instances that onPositive compares against.
        dialog.show2(byCurrency, this);
    }

    private void goOrderConfirm(String currency, List<ShopCartItemInfo> items) {
        List<GoodForOrderInfo> goods = new ArrayList<>();
        for (ShopCartItemInfo item : items) {
            // Each item becomes an order line with its goods, the SKU found in those goods by the
            // cart's SKU id, and the cart quantity.
            goods.add(new GoodForOrderInfo(item.getCartInfo().getGoods(),
                    StoreShopCartItemView.findSku(item.getCartInfo().getGoods(), item.getCartInfo().getSkuId()),
                    item.getCartInfo().getQuantity()));
        }
        // The origin flag marks the order as coming from the cart.
        NewStoreOrderConfirmActivity.start(this, goods, currency,
                NewStoreOrderConfirmActivity.STORE_ORDER_FROM_SHOPCART);
    }
}
