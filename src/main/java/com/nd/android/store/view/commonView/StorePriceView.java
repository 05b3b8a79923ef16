/*
 * Shows a formatted price in one inflated TextView. Callers set display mode, quantity, shipping
 * fee, VIP flag and colour first, because the setDatas and setPrice methods pass those stored
 * fields to PriceTextBuilder. The builder returns span text, which is kept in mPriceScope and
 * shown in the TextView. SKU lists go through setDatasSec; price-info lists go through
 * setPriceSec, which also colours the whole built text. setText and getPriceScope let callers
 * replace or read that text directly.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.util.PriceTextBuilder;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 价格View
 */
public class StorePriceView extends LinearLayout {
    private TextView mPriceTv;
    /**
     * Last text built or given. setPriceSec adds colour spans to this object in place, so
     * getPriceScope returns the coloured text.
     */
    private SpannableStringBuilder mPriceScope;

    public static final int MODE_DETAIL = 0;//详情的大展示
    public static final int MODE_LIST = 1;//列表中的小展示
    public static final int MODE_ARG = 2;

    /**
     * One of the MODE_ constants. It is read only when text is built, so setMode must come before
     * setDatas or setPrice to affect the result.
     */
    private int mMode;
    /**
     * Quantity, shipping fee and VIP flag are passed to every builder call. Only the four-argument
     * setPrice changes them.
     */
    private int mTargetNum = 1;
    private double mShipFee;
    private boolean mIsVipPrice;

    private int mUnitDimenRes = R.dimen.store_price_unit_size_in_detail;
    /**
     * Size resource that setPriceNumSize falls back to when it is given no positive id.
     */
    private int mNumDimenRes = R.dimen.store_price_num_size_in_detail;

    // 平台颜色不一样时，切换价格颜色
    private boolean isOrangeColor = false;

    public StorePriceView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StorePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setMode(int mode) {
        mMode = mode;
        // Only MODE_LIST resizes the text; other modes keep the current size.
        if (mode == MODE_LIST) { // 列表中的小效果
            // The value is in pixels and is passed with the pixel unit.
            mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.store_pv_list_price));
        }
    }

    /**
     * 按价格类型设置 SKU列表
     */
    public void setDatasSec(List<SkuInfo> skuInfos, String priceType) {
        // A null or empty list leaves the previous text in place.
        if (skuInfos == null || skuInfos.isEmpty()) {
            return;
        }
        // priceType must not be null here. NEW uses the plain builder; any other type uses the
        // typed builder.
        if (priceType.equals(PriceTypes.NEW)) {
            mPriceScope = PriceTextBuilder.buildPriceText(getContext(), skuInfos, isOrangeColor, mMode, mIsVipPrice, mTargetNum, mShipFee);
        } else {
            mPriceScope = PriceTextBuilder.buildPriceTextWithType(getContext(), skuInfos, isOrangeColor, mMode, mIsVipPrice, mTargetNum, mShipFee, priceType);
        }

        mPriceTv.setText(mPriceScope);
    }

    /**
     * 设置 SKU列表，使用原价
     */
    public void setDatasOld(List<SkuInfo> skuInfos) {
        setDatasSec(skuInfos, PriceTypes.OLD);
    }

    /**
     * 设置 SKU列表，使用现价
     */
    public void setDatas(List<SkuInfo> skuInfos) {
        setDatasSec(skuInfos, PriceTypes.NEW);
    }

    /**
     * 设置价格信息
     */
    public void setPrice(List<PriceInfo> priceInfos) {
        setPriceSec(priceInfos, PriceTypes.NEW);
    }

    /**
     * Returns the difference of the chosen price (seckill price for SECKILL, new price otherwise)
     * times 100, so comparisons work in hundredths.
     */
    private double getPrice(PriceInfo p1, PriceInfo p2, String priceType) {
        return (priceType.equals(PriceTypes.SECKILL)) ? (p1.getSeckillPrice() - p2.getSeckillPrice()) * 100 : (p1.getNewPrice() - p2.getNewPrice()) * 100;
    }

    public void setPriceSec(List<PriceInfo> priceInfos, final String priceType) {
        TreeSet<PriceInfo> newSet = new TreeSet<>(new Comparator<PriceInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(PriceInfo o1, PriceInfo o2) {
                // The cast truncates toward zero, so prices less than a hundredth apart compare as
                // equal. For example, 10.009 against 10.00 gives 0.9, which becomes 0.
                return (int) getPrice(o1, o2, priceType);
            }
        });
        // An empty list throws IndexOutOfBoundsException here. Each set gets one entry: the first
        // list item here, the second one below. Items after the second are never read.
        newSet.add(priceInfos.get(0));
        if (priceInfos.size() > 1) {
            TreeSet<PriceInfo> wholeSet = new TreeSet<>(new Comparator<PriceInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(PriceInfo o1, PriceInfo o2) {
                    return (int) getPrice(o1, o2, priceType);
                }
            });
            wholeSet.add(priceInfos.get(1));
            // Two or more entries produce the dual text from both sets; a single entry takes the
            // set-text path.
            mPriceScope = PriceTextBuilder.buildDualPriceText(getContext(), newSet, wholeSet, mMode, mIsVipPrice, mTargetNum, mShipFee, priceType);
        } else {
            mPriceScope = PriceTextBuilder.buildSetText(getContext(), newSet, mIsVipPrice, mTargetNum, mShipFee, priceType);
        }

        // Colour is applied after building, as a span over the whole text.
        if (isOrangeColor) {
            changeTextViewColor(R.color.store_foshi_detail_secret_set_text_color);
        } else {
            changeTextViewColor(R.color.store_price_color);
        }
        // For OLD, a further whole-text span is added on top of the one set above.
        if (priceType.equals(PriceTypes.OLD)) {
            changeTextViewColor(R.color.color5);
        }
        mPriceTv.setText(mPriceScope);
    }

    private void changeTextViewColor(int colorId) {
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(colorId));
        // The span covers index 0 to the length. With exclusive flags, text inserted later at
        // either end is not coloured.
        mPriceScope.setSpan(span, 0, mPriceScope.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置价格-购买数量-运费，该方法封装了价格数据的内部处理
     */
    public void setPrice(List<PriceInfo> priceInfos, int targetNum, double delivery, boolean isVipPrice) {
        // These are stored before building because setPriceSec reads them when it calls the
        // builder.
        mTargetNum = targetNum;
        mShipFee = delivery;
        mIsVipPrice = isVipPrice;
        setPrice(priceInfos);
    }

    public void setText(SpannableStringBuilder text) {
        mPriceScope = text;
        mPriceTv.setText(mPriceScope);
    }

    public SpannableStringBuilder getPriceScope() {
        return mPriceScope;
    }

    /**
     * 设置价格大小
     *
     * @param sizeId 价格大小的dimensionId
     */
    public void setPriceNumSize(int sizeId) {
        // A non-positive id keeps the last resource, but the size is still applied again.
        if (sizeId > 0) {
            mNumDimenRes = sizeId;
        }
        // getDimension returns pixels, so the pixel unit is used.
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mNumDimenRes));
    }


    /**
     * 设置货币单位大小
     *
     * @param sizeId 货币单位大小的dimensionId
     */
    public void setUnitSize(int sizeId) {
        if (sizeId > 0) {
            mUnitDimenRes = sizeId;
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_price_view, this);
        mPriceTv = (TextView) findViewById(R.id.tv_pv_price);
    }

    /**
     * 切换为另一种价格颜色，若不调用该方法，使用默认的价格颜色
     */
    public void useOrangePriceColor() {
        // This is read only when text is next built, so call it before setDatas or setPrice.
        isOrangeColor = true;
    }

    public void setTextColor(int resId) {
        mPriceTv.setTextColor(getContext().getResources().getColor(resId));
    }

    public void setTextSize(int resId) {
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(resId));
    }

    public void setTvFlag() {
        // Strike-through is added to the paint flags already set.
        mPriceTv.setPaintFlags(mPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
