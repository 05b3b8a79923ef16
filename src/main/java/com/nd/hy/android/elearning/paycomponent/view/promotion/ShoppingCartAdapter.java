/*
 * Turns one mixed list of promotion headers, goods and gap markers into cart rows. getItemViewType
 * picks the row kind by the item's class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from the same list position. The list is the caller's own reference,
 * not a copy, so changes made elsewhere appear only after a notify call. Each Goods item holds its
 * own checked flag, and the adapter's delete mode decides which of those flags can be set.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.elearning.paycomponent.module.Goods;
import com.nd.hy.android.elearning.paycomponent.module.SalesConfig;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartCombinePromotionInfo;
import com.nd.hy.android.elearning.paycomponent.view.promotion.impl.IOnGoodsCheckChangedListener;

import java.util.List;

/**
 * The rows of the shopping cart: a combined promotion's header (its grades and what its selected goods come to),
 * the goods (a check box each; goods no longer valid (status other than 1) can be checked only while deleting),
 * and a gap (-1) between groups. A user's check is told to the listener; select all checks every row that
 * can be checked.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; any item that is neither a promotion info nor a Goods
     * falls to TYPE_GAP.
     */
    private static final int TYPE_PROMOTION = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_GAP = 2;
    /**
     * Goods with this status show their price and can be checked in normal mode; goods with any
     * other status show the invalid text instead.
     */
    private static final int STATUS_VALID = 1;

    /**
     * Read by position at every bind; it may hold ShoppingCartCombinePromotionInfo, Goods, or any
     * other object, which becomes a gap row.
     */
    private final List<Object> mList;
    private final FragmentActivity mActivity;
    private IOnGoodsCheckChangedListener iOnGoodsCheckChangedListener;
    /**
     * In delete mode every goods row can be checked, invalid goods included, so they can be
     * removed.
     */
    private boolean isDelete;
    /**
     * Holds only the last value given to setSelectedAll; a single box unchecked by the user does
     * not reset it.
     */
    private boolean isSelectedAll;

    public ShoppingCartAdapter(List<Object> list, FragmentActivity activity) {
        mList = list;
        mActivity = activity;
    }

    public void setiOnGoodsCheckChangedListener(IOnGoodsCheckChangedListener iOnGoodsCheckChangedListener) {
        this.iOnGoodsCheckChangedListener = iOnGoodsCheckChangedListener;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        // Rebinds every row so that each check box's enabled state follows the new mode.
        notifyDataSetChanged();
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    /** Checks (or unchecks) every goods row that can be checked now. */
    public void setSelectedAll(boolean isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        for (Object item : mList) {
            // In normal mode invalid goods are skipped, so goods with statuses 1 and 2 end up with
            // only the status 1 item checked.
            if (item instanceof Goods && (isDelete || ((Goods) item).getStatus() == STATUS_VALID)) {
                ((Goods) item).setChecked(isSelectedAll);
            }
        }
        // Check boxes read Goods.isChecked only when a row binds, so the new flags show only after
        // this rebind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof ShoppingCartCombinePromotionInfo) {
            return TYPE_PROMOTION;
        }
        // A null entry also lands here, because instanceof is false for null.
        return item instanceof Goods ? TYPE_GOODS : TYPE_GAP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROMOTION) {
            return new PromotionHolder(inflater.inflate(R.layout.el_payct_list_item_cart_promotion, parent, false));
        }
        if (viewType == TYPE_GOODS) {
            return new GoodsHolder(inflater.inflate(R.layout.el_payct_list_item_cart_goods, parent, false));
        }
        // A gap row is a bare View with a fixed height from a dimension resource, and nothing is
        // bound to it.
        View gap = new View(parent.getContext());
        gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(R.dimen.el_payct_cart_gap)));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(gap) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        // The holder type matches the item because both come from getItemViewType for the same
        // position.
        if (holder instanceof PromotionHolder) {
            bindPromotion((PromotionHolder) holder, (ShoppingCartCombinePromotionInfo) item);
        } else if (holder instanceof GoodsHolder) {
            bindGoods((GoodsHolder) holder, (Goods) item, position);
        }
    }

    private void bindPromotion(PromotionHolder holder, ShoppingCartCombinePromotionInfo info) {
        // Joins one formatted text per grade (full amount, reduction amount) with commas; a null
        // grade list leaves the header empty.
        StringBuilder grades = new StringBuilder();
        if (info.getGradsList() != null) {
            for (SalesConfig.Grads grads : info.getGradsList()) {
                if (grades.length() > 0) {
                    grades.append(", ");
                }
                grades.append(mActivity.getString(R.string.el_payct_cart_promotion_grade,
                        grads.getFullAmount(), grads.getReductionAmount()));
            }
        }
        holder.mTvPromotion.setText(grades);
        // The selected total is shown exactly as the info object gives it; the adapter does not
        // add up prices itself.
        holder.mTvSelectedTotal.setText(mActivity.getString(R.string.el_payct_cart_promotion_selected,
                info.getSelectedGoodsTotalPrice()));
    }

    private void bindGoods(GoodsHolder holder, final Goods goods, final int position) {
        // Example: a status 2 item in normal mode is disabled and shown unchecked even if its flag
        // is true.
        boolean checkable = isDelete || goods.getStatus() == STATUS_VALID;
        holder.mTvName.setText(goods.getName());
        holder.mTvPrice.setText(goods.getStatus() == STATUS_VALID ? goods.getDisplayPrice()
                : mActivity.getString(R.string.el_payct_cart_goods_invalid));
        // Loads the photo through the application context, with a default image shown until it
        // arrives.
        Glide.with(mActivity.getApplicationContext()).load(goods.getPhotoUrl())
                .placeholder(R.drawable.el_payct_default_2).into(holder.mIvImage);
        // The old listener is removed first so that setChecked on a recycled holder does not write
        // this row's state into the previously bound Goods.
        holder.mCbGoods.setOnCheckedChangeListener(null);
        holder.mCbGoods.setEnabled(checkable);
        holder.mCbGoods.setChecked(checkable && goods.isChecked());
        holder.mCbGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the user's choice on the item so that later binds and select all see it,
                // then reports the position captured at bind time.
                goods.setChecked(isChecked);
                if (iOnGoodsCheckChangedListener != null) {
                    iOnGoodsCheckChangedListener.onGoodsCheckChanged(position, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the header's two text views so they are looked up once per holder, not at every bind.
     */
    static class PromotionHolder extends RecyclerView.ViewHolder {
        final TextView mTvPromotion;
        final TextView mTvSelectedTotal;

        PromotionHolder(View view) {
            super(view);
            mTvPromotion = (TextView) view.findViewById(R.id.tv_promotion);
            mTvSelectedTotal = (TextView) view.findViewById(R.id.tv_selected_total);
        }
    }

    /**
     * Caches the goods row's views, looked up once when the holder is created.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        final CheckBox mCbGoods;
        final ImageView mIvImage;
        final TextView mTvName;
        final TextView mTvPrice;

        GoodsHolder(View view) {
            super(view);
            mCbGoods = (CheckBox) view.findViewById(R.id.cb_goods);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
