/*
 * Builds one shopping-cart row in code: checkbox, thumbnail, and a column with name, spec, price
 * and a quantity counter. setData binds a ShopCartItemInfo together with the edit flag. The
 * listeners installed in the constructor report user actions to a
 * ShoppingCartAdapter.CartItemListener: a checkbox change updates the item's selection and calls
 * onDataChange, a spec tap calls onItemParamClick, and a counter change calls onItemNumChange.
 * mBinding is raised around setData so that programmatic checkbox and counter updates are not
 * reported as user changes. Type 2 is treated as valid, and any other type is shown as invalid.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.adapter.ShoppingCartAdapter;
import com.nd.android.store.view.bean.ShopCartItemInfo;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

/**
 * 购物车的一行商品：勾选框、图片、名称、规格（点击可改）、价格与数量；失效商品（type 1）不能勾选和改数量
 */
public class StoreShopCartItemView {
    private final Context mContext;
    private final LinearLayout mRoot;
    private final CheckBox mCheckBox;
    private final ImageView mImage;
    private final TextView mName;
    private final TextView mParam;
    private final TextView mPrice;
    private final BuyNumCounter mCounter;
    /**
     * Set through setListener. Each callback checks it for null, so events before it is set are
     * dropped, although the checkbox still updates the item's selection.
     */
    private ShoppingCartAdapter.CartItemListener mListener;
    private ShopCartItemInfo mData;
    /**
     * True only while setData runs. setChecked and setTargetNum can fire the change listeners,
     * which would otherwise rewrite the selection or send a quantity change each time a row is
     * rebound.
     */
    private boolean mBinding;

    public StoreShopCartItemView(Context context) {
        mContext = context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.setGravity(Gravity.CENTER_VERTICAL);
        mRoot.setLayoutParams(new RecyclerView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        mRoot.setPadding(pad, pad, pad, pad);
        mCheckBox = new CheckBox(context);
        mCheckBox.setContentDescription(context.getString(R.string.store_ui_cart_select));
        mRoot.addView(mCheckBox);
        int imageSize = pad * 6;
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRoot.addView(mImage, new LinearLayout.LayoutParams(imageSize, imageSize));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        mName = new TextView(context);
        info.addView(mName);
        mParam = new TextView(context);
        info.addView(mParam);
        mPrice = new TextView(context);
        mPrice.setTextColor(context.getResources().getColor(R.color.store_price_color));
        info.addView(mPrice);
        mCounter = new BuyNumCounter(context);
        info.addView(mCounter);
        mRoot.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mData != null && !mBinding) {
                    mData.setSelected(isChecked);
                    if (mListener != null) {
                        mListener.onDataChange();
                    }
                }
            }
        });
        mParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 items offer a spec change; other items show the invalid label in
                // this field instead.
                if (mData != null && mListener != null && mData.getType() == 2) {
                    mListener.onItemParamClick(mData);
                }
            }
        });
        // The counter cannot lower the quantity below 1.
        mCounter.setMin(1);
        mCounter.setOnBuyNumChangeListener(new BuyNumCounter.OnBuyNumChangeListener() {
            @Override
            public void onBuyNumChange(int newNum) {
                if (mData != null && mListener != null && !mBinding) {
                    // The cart id is a string parsed to long, and a non-numeric id throws
                    // NumberFormatException here.
                    mListener.onItemNumChange(Long.parseLong(mData.getCartInfo().getId()), newNum);
                }
            }
        });
    }

    public void setListener(ShoppingCartAdapter.CartItemListener listener) {
        mListener = listener;
    }

    /** 数量输入框随软键盘收起确认数量 */
    public KeyboardHelper.SoftKeyboardListener getSoftKeyboardStateListener() {
        return mCounter;
    }

    public View getRootView() {
        return mRoot;
    }

    public ShopCartItemInfo getData() {
        return mData;
    }

    /** 编辑状态下勾选用于删除，失效商品也可勾选 */
    public void setData(ShopCartItemInfo data, boolean isEdit) {
        mBinding = true;
        mData = data;
        // data and its cart info must be non-null; goods may be null and is handled below.
        CartInfo cartInfo = data.getCartInfo();
        GoodsDetailInfo goods = cartInfo.getGoods();
        // Outside edit mode a type 2 item has both checkbox and counter enabled, and other types
        // have both disabled. In edit mode the checkbox is always enabled and the counter always
        // disabled.
        boolean valid = data.getType() == 2;
        mCheckBox.setEnabled(valid || isEdit);
        mCheckBox.setChecked(data.isSelected());
        mCounter.setEnabled(valid && !isEdit);
        mCounter.setTargetNum(cartInfo.getQuantity());
        if (goods != null) {
            mName.setText(goods.getName());
            // The first image is the thumbnail. A missing or empty list clears the image so a
            // recycled row does not keep the previous picture.
            if (goods.getImageList() != null && !goods.getImageList().isEmpty()) {
                StoreUtils.loadImage(mContext, goods.getImageList().get(0), CsManager.CS_FILE_SIZE.SIZE_160, mImage);
            } else {
                mImage.setImageDrawable(null);
            }
            // sku is null when no spec matches the stored id, and skuText and priceText then
            // return empty strings.
            SkuInfo sku = findSku(goods, cartInfo.getSkuId());
            mParam.setText(valid ? skuText(sku) : mContext.getString(R.string.store_ui_cart_invalid));
            mPrice.setText(priceText(sku));
        } else {
            mName.setText("");
            mParam.setText(valid ? "" : mContext.getString(R.string.store_ui_cart_invalid));
            mPrice.setText("");
            mImage.setImageDrawable(null);
        }
        // Must be reset, or every later user change on this row would be ignored.
        mBinding = false;
    }

    /** 购物车记录的规格 */
    public static SkuInfo findSku(GoodsDetailInfo goods, int skuId) {
        // Linear search by id; a null spec list or no match returns null.
        if (goods.getSku() != null) {
            for (SkuInfo sku : goods.getSku()) {
                if (sku.getId() == skuId) {
                    return sku;
                }
            }
        }
        return null;
    }

    private String skuText(SkuInfo sku) {
        StringBuilder text = new StringBuilder();
        if (sku != null && sku.getAttributes() != null) {
            for (int i = 0; i < sku.getAttributes().size(); i++) {
                // Attribute values are joined by single spaces, and trim drops the trailing one,
                // so "Red" and "XL" give "Red XL".
                text.append(sku.getAttributes().get(i).getValue()).append(' ');
            }
        }
        return text.toString().trim();
    }

    private String priceText(SkuInfo sku) {
        StringBuilder text = new StringBuilder();
        if (sku != null && sku.getPrice() != null) {
            for (PriceInfo price : sku.getPrice()) {
                if (text.length() > 0) {
                    text.append(" + ");
                }
                // Shows the new price for each currency, joined with " + " in the same format as
                // the order amounts.
                text.append(price.getNewPrice()).append(' ')
                        .append(WalletConfigManager.getInstance().getName(price.getCurrency()));
            }
        }
        return text.toString();
    }
}
