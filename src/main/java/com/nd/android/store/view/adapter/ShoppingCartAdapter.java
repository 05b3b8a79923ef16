/*
 * Backs the shopping cart list. Rows come from the presenter's state.data, and each row's getType
 * picks a title, a clear-cart button or a cart item view. User actions on rows are forwarded back
 * to the presenter, which owns the data and the isEdit flag; this adapter only reads them when
 * counting, typing and binding rows. An optional KeyboardHelper receives each cart item view's
 * soft keyboard listener. notifyDataChangedSafely refreshes the list through a posted task instead
 * of a direct call.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.view.activity.presenter.ShoppingCartPresenter;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.store.view.itemview.StoreShopCartItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 购物车页面数据适配器
 **/
public class ShoppingCartAdapter extends LoadMoreRecycleViewAdapter {
    private LayoutInflater         inflater;
    private Context                context;
    private ShoppingCartPresenter  presenter;//逻辑实现类
    private KeyboardHelper        keyboardStateRegistry;

    public interface CartItemListener {
        void onDataChange();
        void onItemNumChange(long itemId, int num);
        void onItemParamClick(ShopCartItemInfo data);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CartItemViewHolder extends RecyclerView.ViewHolder {
        StoreShopCartItemView itemView;

        public CartItemViewHolder(StoreShopCartItemView itemView) {
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }

    class ClearCartViewHolder extends RecyclerView.ViewHolder {
        TextView clearButton;

        public ClearCartViewHolder(View itemView) {
            super(itemView);
            // The button is wired once, when the holder is created. Each click logs a statistics
            // event and then calls the presenter's onClearMyDisableCartsClick.
            clearButton = (TextView) itemView.findViewById(R.id.tv_store_shopcart_list_item_clear_btn);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().onEvent(AppFactory.instance().
                            getApplicationContext(), "market-app001005005");
                    presenter.onClearMyDisableCartsClick();
                }
            });
        }
    }

    public ShoppingCartAdapter(Context context, ShoppingCartPresenter shopCartAdapterPresenter) {
        super(context);
        this.context = context;
        this.presenter = shopCartAdapterPresenter;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getRealItemViewType(int position) {
        // Positions index presenter.state.data directly, so the row type is that entry's getType.
        // onCreateRealViewHolder then maps 3 and 4 to fixed layouts and any other value to a cart
        // item view.
        return presenter.state.data.get(position).getType();
    }

    /**
     * Registration happens in onCreateRealViewHolder, so only views created after this call are
     * registered. Set the registry before the list first lays out its rows.
     */
    public void setKeyboardStateRegistry(KeyboardHelper registry) {
        this.keyboardStateRegistry = registry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder    holder;
        // 3: 标题, 4: 清除按钮, 其他: 商品项
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.store_shopcart_list_item_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.store_shopcart_list_item_clear_btn, parent, false);
            holder = new ClearCartViewHolder(view);
        } else {
            StoreShopCartItemView itemView = new StoreShopCartItemView(context);
            // Forwards each item event unchanged to the matching presenter method.
            itemView.setListener(new CartItemListener() {
                @Override
                public void onDataChange() {
                    presenter.onDataChange();
                }

                @Override
                public void onItemParamClick(ShopCartItemInfo data) {
                    presenter.onParamClick(data);
                }

                @Override
                public void onItemNumChange(long cartId, int num) {
                    presenter.onItemNumChange(cartId, num);
                }
            });
            if (keyboardStateRegistry != null) {
                // The listener is registered once per created view, not per bind, so recycled rows
                // are not registered again.
                keyboardStateRegistry.register(itemView.getSoftKeyboardStateListener());
            }
            holder = new CartItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartItemViewHolder) {
            final StoreShopCartItemView itemView = ((CartItemViewHolder) holder).itemView;
            itemView.setData(presenter.state.data.get(position),presenter.state.isEdit);
            // Long-press handling is enabled only for entries of type 2 outside edit mode. For
            // example, a type 2 entry in edit mode, or an entry of any other type, takes the else
            // branch.
            if (itemView.getData().getType() == 2 && !presenter.state.isEdit) {
                itemView.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        presenter.onItemLongClick(itemView.getData());
                        return true;
                    }
                });
            } else {
                // Views are recycled, so listeners from an earlier binding are removed here.
                // Otherwise a reused row would keep responding to long presses in edit mode or for
                // other entry types.
                itemView.getRootView().setOnLongClickListener(null);
                itemView.getRootView().setOnClickListener(null);
            }
        }
    }


    @Override
    public int getRealItemCount() {
        // In edit mode the count comes from state.tempSize instead of the list size, so tempSize
        // must not exceed state.data.size() for binding to succeed. A null list yields zero rows.
        return presenter.state.data == null ? 0 :
                presenter.state.isEdit ? presenter.state.tempSize : presenter.state.data.size();
    }

    public void notifyDataChangedSafely() {
        // Posts the refresh as a Runnable on the application's UI handler, so it runs later on
        // that handler's thread rather than inside the caller.
        AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                ShoppingCartAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
