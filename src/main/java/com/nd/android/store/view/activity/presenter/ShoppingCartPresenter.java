/*
 * Holds the shopping cart page's list state and turns user actions into cart service requests sent
 * through the page's postCommand. load builds one flat row list: valid goods first, then, only
 * when there are invalid goods, a title, the invalid goods and a clear button. Every change to the
 * cart either patches that list (quantity) or calls load again (delete, clear, failed quantity
 * change). Selection lives on the rows, so reloads carry it over by cart id, and the currency list
 * and totals are recomputed from the selected valid rows each time they are asked for.
 */
package com.nd.android.store.view.activity.presenter;

import android.text.TextUtils;

import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.store.view.itemview.StoreShopCartItemView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 购物车页面的逻辑：取我的购物车（可购买的与失效的），改数量，删除，清除失效商品，编辑状态；
 * 列表行的类型：2 可购买商品，3 失效商品标题，1 失效商品，4 清除失效商品按钮
 */
public class ShoppingCartPresenter {
    /**
     * Row types stored on each ShopCartItemInfo; valid rows always come first in state.data, so
     * the first tempSize rows are exactly the valid goods.
     */
    public static final int TYPE_INVALID = 1;
    public static final int TYPE_VALID = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_CLEAR = 4;

    /** 页面：显示列表与合计，报告错误，打开商品 */
    public interface View {
        <T> void postCommand(Command<T> command, CommandCallback<T> callback);

        /**
         * Called after state changes so the page redraws from state.data.
         */
        void onCartChanged();

        void onCartError(Exception e);

        void confirmDelete(ShopCartItemInfo item);

        void openGoods(String goodsId);
    }

    /** 列表数据与编辑状态；编辑时只显示前 tempSize 行（可购买商品） */
    public static class State {
        public List<ShopCartItemInfo> data = new ArrayList<>();
        public boolean isEdit;
        public int tempSize;
    }

    /**
     * Shared with the page, which reads data, isEdit and tempSize directly; load replaces data
     * with a new list rather than editing the old one.
     */
    public final State state = new State();
    private final View mView;

    public ShoppingCartPresenter(View view) {
        mView = view;
    }

    /** 从服务器重新取购物车 */
    public void load() {
        // The command builds the whole row list and the callback below applies it to state.
        mView.postCommand(new Command<List<ShopCartItemInfo>>() {
            @Override
            public List<ShopCartItemInfo> execute() throws Exception {
                // Both lists are fetched in one command, so a failure in either fails the whole
                // load and leaves the old rows in place.
                CartList valid = ServiceFactory.INSTANCE.getShoppingCartService().getMyCartList();
                CartList invalid = ServiceFactory.INSTANCE.getShoppingCartService().getMyDisableCarts();
                List<ShopCartItemInfo> rows = new ArrayList<>();
                addRows(rows, valid, TYPE_VALID);
                // With 2 valid items and 1 invalid item the rows become V, V, title, I, clear, and
                // tempSize becomes 2; with no invalid items only the V rows exist.
                if (invalid != null && invalid.getItems() != null && !invalid.getItems().isEmpty()) {
                    ShopCartItemInfo title = new ShopCartItemInfo();
                    title.setType(TYPE_TITLE);
                    rows.add(title);
                    addRows(rows, invalid, TYPE_INVALID);
                    ShopCartItemInfo clear = new ShopCartItemInfo();
                    clear.setType(TYPE_CLEAR);
                    rows.add(clear);
                }
                return rows;
            }
        }, new CommandCallback<List<ShopCartItemInfo>>() {
            @Override
            public void onSuccess(List<ShopCartItemInfo> rows) {
                // Selected ids are read from the old rows before state.data is replaced, so a
                // reload keeps the ticks of items still in the cart.
                List<String> selected = selectedCartIds();
                for (ShopCartItemInfo row : rows) {
                    if (row.getCartInfo() != null && selected.contains(row.getCartInfo().getId())) {
                        row.setSelected(true);
                    }
                }
                state.data = rows;
                // Counting valid rows is enough to cover them because they lead the list.
                state.tempSize = validItems().size();
                mView.onCartChanged();
            }

            @Override
            public void onFail(Exception e) {
                mView.onCartError(e);
            }
        });
    }

    /**
     * A null list or a null item list adds no rows.
     */
    private static void addRows(List<ShopCartItemInfo> rows, CartList list, int type) {
        if (list == null || list.getItems() == null) {
            return;
        }
        for (CartInfo cartInfo : list.getItems()) {
            ShopCartItemInfo row = new ShopCartItemInfo();
            row.setType(type);
            row.setCartInfo(cartInfo);
            rows.add(row);
        }
    }

    /** 可购买的商品行 */
    public List<ShopCartItemInfo> validItems() {
        List<ShopCartItemInfo> items = new ArrayList<>();
        for (ShopCartItemInfo row : state.data) {
            if (row.getType() == TYPE_VALID) {
                items.add(row);
            }
        }
        return items;
    }

    /** 勾选的可购买商品 */
    public List<ShopCartItemInfo> selectedItems() {
        List<ShopCartItemInfo> items = new ArrayList<>();
        for (ShopCartItemInfo row : validItems()) {
            if (row.isSelected()) {
                items.add(row);
            }
        }
        return items;
    }

    /**
     * Ids of the selected valid rows, used by load to restore selection.
     */
    private List<String> selectedCartIds() {
        List<String> ids = new ArrayList<>();
        for (ShopCartItemInfo row : selectedItems()) {
            ids.add(row.getCartInfo().getId());
        }
        return ids;
    }

    /** 全选或全不选可购买商品 */
    public void selectAll(boolean selected) {
        for (ShopCartItemInfo row : validItems()) {
            row.setSelected(selected);
        }
        mView.onCartChanged();
    }

    /**
     * tempSize is recounted on entering or leaving edit mode, in case rows changed since the last
     * load.
     */
    public void setEdit(boolean edit) {
        state.isEdit = edit;
        state.tempSize = validItems().size();
        mView.onCartChanged();
    }

    public void onDataChange() {
        mView.onCartChanged();
    }

    /**
     * The row must carry cart info; title and clear rows have none.
     */
    public void onParamClick(ShopCartItemInfo data) {
        mView.openGoods(data.getCartInfo().getGoodsId());
    }

    public void onItemLongClick(ShopCartItemInfo data) {
        mView.confirmDelete(data);
    }

    /** 改某条购物车记录的数量，服务器答复后以它的数量为准 */
    public void onItemNumChange(long cartId, final int num) {
        // CartInfo ids are strings, so the long id is converted to match rows by text.
        final String id = String.valueOf(cartId);
        mView.postCommand(new Command<CartInfo>() {
            @Override
            public CartInfo execute() throws Exception {
                return ServiceFactory.INSTANCE.getShoppingCartService().modifyCartQuantity(id, num);
            }
        }, new CommandCallback<CartInfo>() {
            @Override
            public void onSuccess(CartInfo result) {
                for (ShopCartItemInfo row : state.data) {
                    if (row.getCartInfo() != null && TextUtils.equals(row.getCartInfo().getId(), id)) {
                        // The server's quantity wins; a null reply keeps the requested number.
                        // Every row with that id is updated.
                        row.getCartInfo().setQuantity(result == null ? num : result.getQuantity());
                    }
                }
                mView.onCartChanged();
            }

            @Override
            public void onFail(Exception e) {
                mView.onCartError(e);
                // After a failed change the cart is reloaded so the shown quantity matches the
                // server again.
                load();
            }
        });
    }

    /** 删除给定的购物车记录后重新取购物车 */
    public void delete(List<ShopCartItemInfo> items) {
        final List<String> ids = new ArrayList<>();
        for (ShopCartItemInfo item : items) {
            ids.add(item.getCartInfo().getId());
        }
        // An empty selection sends no request.
        if (ids.isEmpty()) {
            return;
        }
        // The reply is ignored; reloadCallback fetches the cart again instead.
        mView.postCommand(new Command<CartList>() {
            @Override
            public CartList execute() throws Exception {
                return ServiceFactory.INSTANCE.getShoppingCartService().removeCartGoods(ids);
            }
        }, reloadCallback());
    }

    /** 编辑状态下删除勾选的商品 */
    public void deleteSelected() {
        List<ShopCartItemInfo> items = new ArrayList<>();
        for (ShopCartItemInfo row : state.data) {
            // Only rows with cart info are collected, which leaves out the title and clear rows.
            if (row.isSelected() && row.getCartInfo() != null) {
                items.add(row);
            }
        }
        delete(items);
    }

    public void onClearMyDisableCartsClick() {
        mView.postCommand(new Command<CartList>() {
            @Override
            public CartList execute() throws Exception {
                return ServiceFactory.INSTANCE.getShoppingCartService().deleteMyDisableCarts();
            }
        }, reloadCallback());
    }

    /**
     * Shared by delete and clear: on success the response is dropped and the whole cart reloaded;
     * on failure only the error is reported and the rows stay as they were.
     */
    private CommandCallback<CartList> reloadCallback() {
        return new CommandCallback<CartList>() {
            @Override
            public void onSuccess(CartList result) {
                load();
            }

            @Override
            public void onFail(Exception e) {
                mView.onCartError(e);
            }
        };
    }

    /** 勾选商品用到的币种，按出现的先后排列 */
    public List<String> currencies() {
        // Order follows the selected rows and then each item's price list: item A priced in X and
        // Y plus item B in Y and Z gives X, Y, Z.
        List<String> currencies = new ArrayList<>();
        for (ShopCartItemInfo row : selectedItems()) {
            for (String currency : itemCurrencies(row)) {
                if (!currencies.contains(currency)) {
                    currencies.add(currency);
                }
            }
        }
        return currencies;
    }

    /** 一件商品可用的币种 */
    public static List<String> itemCurrencies(ShopCartItemInfo row) {
        // The sku is looked up from the goods and the cart's skuId; no goods, no sku or no price
        // list gives the shared empty list, which callers must not modify.
        SkuInfo sku = row.getCartInfo().getGoods() == null ? null
                : StoreShopCartItemView.findSku(row.getCartInfo().getGoods(),
                row.getCartInfo().getSkuId());
        if (sku == null || sku.getPrice() == null) {
            return Collections.emptyList();
        }
        List<String> currencies = new ArrayList<>();
        for (PriceInfo price : sku.getPrice()) {
            currencies.add(price.getCurrency());
        }
        return currencies;
    }

    /** 勾选商品以给定币种计的合计 */
    public double total(String currency) {
        // Nothing is cached; each call walks the selected rows again.
        double total = 0;
        for (ShopCartItemInfo row : selectedItems()) {
            SkuInfo sku = row.getCartInfo().getGoods() == null ? null
                    : StoreShopCartItemView.findSku(row.getCartInfo().getGoods(),
                    row.getCartInfo().getSkuId());
            if (sku == null || sku.getPrice() == null) {
                continue;
            }
            for (PriceInfo price : sku.getPrice()) {
                // Only prices in the asked currency count: a price of 2.5 with quantity 3 adds
                // 7.5, and an item without that currency adds nothing.
                if (TextUtils.equals(price.getCurrency(), currency)) {
                    total += price.getNewPrice() * row.getCartInfo().getQuantity();
                }
            }
        }
        return total;
    }
}
