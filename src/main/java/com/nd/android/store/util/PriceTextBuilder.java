/*
 * Builds styled price text for product SKUs as Android spannables. buildPriceTextWithType puts the
 * first price of each SKU into one sorted set and any second price into another. It then renders a
 * single value or a low-to-high range through buildSetText, or, when second prices exist, both
 * joined by a plus string through buildDualPriceText. The type string decides which PriceInfo
 * field is read and sorted on: seckill, old, or otherwise new (or VIP, in single prices).
 * "CHANNEL_CASH" amounts print with two decimals after a prefix; other currencies print a rounded
 * integer followed by a WalletConfigManager unit in a separate text size, and one foreground
 * colour is laid over the finished text.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.app.factory.zjyx.R;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class PriceTextBuilder {
    public static SpannableStringBuilder buildPriceText(@NonNull Context context,
                                                        List<SkuInfo> skus,
                                                        boolean vip,
                                                        int purchaseCount,
                                                        boolean includePrefix,
                                                        int unitSize,
                                                        double shippingFee) {
        // The normal type makes the sets sort by, and print, the new price, except that a single
        // price prints the VIP price when includePrefix is true (see buildSinglePrice).
        return buildPriceTextWithType(context, skus, vip, purchaseCount, includePrefix, unitSize, shippingFee, PriceTypes.NORMAL);
    }

    public static SpannableStringBuilder buildPriceTextWithType(@NonNull Context context,
                                                        List<SkuInfo> skus,
                                                        boolean vip,
                                                        int purchaseCount,
                                                        boolean includePrefix,
                                                        int unitSize,
                                                        double shippingFee,
                                                        String type) {
        // diff turns true as soon as any SKU carries a second price, and from then on the dual
        // layout is used, even though SKUs with one price add nothing to filterPrint.
        boolean diff = false;
        // Both sets are created lazily, on the first SKU that needs them; with an empty skus list
        // priceForPrint stays null when it is passed on.
        TreeSet<PriceInfo> priceForPrint = null;
        TreeSet<PriceInfo> filterPrint = null;
        for(SkuInfo sku : skus) {
            if (priceForPrint == null) {
                // The TreeSet treats compareByType returning 0 as equality, so SKUs whose selected
                // price rounds to the same cent count as one element, and only the first one added
                // is kept.
                priceForPrint = new TreeSet<>(new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return comparePrices((PriceInfo) o1, (PriceInfo) o2);
                    }

                    public int comparePrices(PriceInfo o1, PriceInfo o2) {
                        return compareByType(o1, o2, type);
                    }
                });
            }
            // Index 0 of a SKU's price list is the regular price and index 1, when present, the
            // filter price; any further entries are not read.
            priceForPrint.add(sku.getPrice().get(0));
            if (sku.getPrice().size() > 1) {
                // Filter price.
                if (filterPrint == null) {
                    filterPrint = new TreeSet<>(new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return comparePrices((PriceInfo) o1, (PriceInfo) o2);
                        }

                        public int comparePrices(PriceInfo o1, PriceInfo o2) {
                            return compareByType(o1, o2, type);
                        }
                    });
                }
                filterPrint.add(sku.getPrice().get(1));
                diff = true;
            }
        }
        // Diff regular and filter price.
        SpannableStringBuilder spannableStringBuilder;
        if (diff) {
            spannableStringBuilder =
                    buildDualPriceText(context,
                            priceForPrint,
                            filterPrint,
                            purchaseCount,
                            includePrefix,
                            unitSize,
                            shippingFee,
                            type);
        } else {
            spannableStringBuilder =
                    buildSetText(context,
                            priceForPrint,
                            includePrefix,
                            unitSize,
                            shippingFee,
                            type);
        }

        // Set color of text.
        if (vip) {
            // The colour span is applied only after the whole text is built, because applyColor
            // covers just the characters present at that moment.
            applyColor(context, spannableStringBuilder, R.color.store_foshi_detail_secret_set_text_color);
        } else {
            applyColor(context, spannableStringBuilder, R.color.store_price_color);
        }
        // The old-price type overrides the text color.
        if (type.equals(PriceTypes.OLD)) {
            applyColor(context, spannableStringBuilder, R.color.color5);
        }

        return spannableStringBuilder;
    }

    /**
     * Compares at cent precision: each price is multiplied by 100 and rounded to a long, so 3.501
     * and 3.499 both become 350 and compare equal. SECKILL compares seckill prices, OLD compares
     * old prices, and any other type compares new prices; the VIP price never affects ordering.
     */
    private static int compareByType(PriceInfo o1, PriceInfo o2, String type) {
        if (type.equals(PriceTypes.SECKILL)) {
            return Long.compare(Math.round(o1.getSeckillPrice() * 100),
                    Math.round(o2.getSeckillPrice() * 100));
        } else if (type.equals(PriceTypes.OLD)) {
            return Long.compare(Math.round(o1.getOldPrice() * 100),
                    Math.round(o2.getOldPrice() * 100));
        } else {
            return Long.compare(Math.round(o1.getNewPrice() * 100),
                    Math.round(o2.getNewPrice() * 100));
        }
    }

    /**
     * The span runs from 0 to the current length with SPAN_EXCLUSIVE_EXCLUSIVE, so text appended
     * afterwards would not take this colour.
     */
    private static void applyColor(
            @NonNull Context context,
            SpannableStringBuilder spannableStringBuilder,
            @ColorRes int colorRes) {
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                0,
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * When prePurchase is 1, only the lowest regular price is shown, through buildSinglePrice, and
     * filterAmountSet is not read. Any other count shows the regular set, the plus string, then
     * the filter set, each built by buildSetText with the same label, size, fee and type
     * arguments.
     */
    public static SpannableStringBuilder buildDualPriceText(
            @NonNull Context context,
            TreeSet<PriceInfo> priceInfoSortSet,
            TreeSet<PriceInfo> filterAmountSet,
            int prePurchase,
            boolean withCurrencyLable,
            int currencyLableSize,
            double shippingFee,
            String type) {
        SpannableStringBuilder stringBuilder;

        if (prePurchase == 1) {
           stringBuilder = buildSinglePrice(
                   context,
                    priceInfoSortSet.first(),
                    withCurrencyLable,
                    currencyLableSize,
                    shippingFee,
                    type);
        } else {
            stringBuilder = buildSetText(context, priceInfoSortSet, withCurrencyLable, currencyLableSize, shippingFee, type);

            // Append plus.
            stringBuilder.append(
                    context.getResources().getString(R.string.store_plus));
            // The size span covers only the last character appended, which is the whole plus
            // string only when that resource is one character long.
            stringBuilder.setSpan(
                    new AbsoluteSizeSpan(
                            context.getResources().getDimensionPixelSize(
                                    R.dimen.store_price_unit_size_in_detail),
                            false),
                    stringBuilder.length() - 1,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Append filtering price.
            stringBuilder.append(buildSetText(context, filterAmountSet, withCurrencyLable, currencyLableSize, shippingFee, type));
        }

        return stringBuilder;
    }

    /**
     * A one-element set goes to buildSinglePrice, which uses the VIP choice, the currencyLableSize
     * multiplier and shippingFee. Two or more elements go to buildRangePrice with the lowest
     * (first) and highest (last) entries under the type's ordering, and those three arguments are
     * not used there.
     */
    public static SpannableStringBuilder buildSetText(
            @NonNull Context context,
            TreeSet<PriceInfo> priceInfoSortSet,
            boolean withCurrencyLable,
            int currencyLableSize,
            double shippingFee,
            String type) {
        // Single price or price range
        if (priceInfoSortSet.size() == 1) {
            return buildSinglePrice(
                    context,
                    priceInfoSortSet.first(),
                    withCurrencyLable,
                    currencyLableSize,
                    shippingFee,
                    type);
        } else {
            return buildRangePrice(context, priceInfoSortSet.first(), priceInfoSortSet.last(), type);
        }
    }

    /**
     * Here type serves as the currency key: it selects the WalletConfigManager prefix and unit,
     * and "CHANNEL_CASH" gives two decimals with no unit. Any other value prints a rounded integer
     * plus unit; formatInteger rounds half to even, so 12.5 gives "12" and 13.5 gives "14".
     */
    public static SpannableStringBuilder buildUnitPrice(
            @NonNull Context context,
            double price,
            String type) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String priceInString;
        AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(
                context.getResources().getDimensionPixelSize(
                        R.dimen.store_price_unit_size_in_detail),
                false);

        stringBuilder.append(WalletConfigManager
                .getInstance().getPrefix(type));
        switch (type) {
            case "CHANNEL_CASH":
                priceInString = NumberFormats.formatTwoDecimals(price);
                stringBuilder.append(priceInString);
                break;
            default:
                priceInString = NumberFormats.formatInteger(price);
                stringBuilder.append(priceInString).append(WalletConfigManager
                        .getInstance()
                        .getUnit(type));
                stringBuilder.setSpan(
                        absSizeSpan,
                        priceInString.length(),
                        stringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return stringBuilder;
    }

    /**
     * Reads the seckill or old price for those types, and otherwise the VIP price when
     * withCurrencyLable is true or the new price when it is false. Prefix, unit and branch follow
     * priceInfo's own currency, not type. Only the CHANNEL_CASH branch adds shippingFee and keeps
     * two decimals; other currencies round the scaled price to an integer and ignore the fee.
     */
    private static SpannableStringBuilder buildSinglePrice(
            @NonNull Context context,
            PriceInfo priceInfo,
            boolean withCurrencyLable,
            int currencyLableSize,
            double shippingFee,
            String type) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        double price;
        String priceInString;

        if (type.equals(PriceTypes.SECKILL)) {
            price = priceInfo.getSeckillPrice();
        } else if (type.equals(PriceTypes.OLD)) {
            price = priceInfo.getOldPrice();
        } else {
            if(withCurrencyLable) {
                price = priceInfo.getVipPrice();
            } else {
                price = priceInfo.getNewPrice();
            }
        }

        // Computed before the switch but only appended in the non-cash branch; the cash branch
        // works from the unrounded product instead.
        priceInString =
                NumberFormats
                        .formatInteger(
                                DecimalMath.multiplyPrecise(
                                        price,
                                        currencyLableSize));
        AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(
                context.getResources()
                        .getDimensionPixelSize(
                                R.dimen.store_price_unit_size_in_detail),
                false);
        String currencyType = priceInfo.getCurrency();
        stringBuilder.append(WalletConfigManager
                .getInstance().getPrefix(currencyType));
        switch (currencyType) {
            case "CHANNEL_CASH":
                stringBuilder.append(
                        NumberFormats.formatTwoDecimals(
                                DecimalMath.addPrecise(
                                        DecimalMath.multiplyPrecise(
                                            price,
                                            currencyLableSize),
                                        shippingFee)));
                break;
            default:
                stringBuilder
                        .append(priceInString)
                        .append(WalletConfigManager
                                .getInstance()
                                .getUnit(priceInfo.getCurrency()));
                stringBuilder.setSpan(
                        absSizeSpan,
                        priceInString.length(),
                        stringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return stringBuilder;
    }

    /**
     * Uses the same field choice as compareByType; buildRangePrice calls it in its cash branch, so
     * a range never shows the VIP price.
     */
    private static double selectPrice(PriceInfo info, String type) {
        if (type.equals(PriceTypes.SECKILL)) {
            return info.getSeckillPrice();
        } else if (type.equals(PriceTypes.OLD)) {
            return info.getOldPrice();
        } else {
            return info.getNewPrice();
        }
    }

    /**
     * Currency, prefix and unit all come from left; right's currency is not read. The cash branch
     * prints prefix, two-decimal ends and the separator, with no size span. Other currencies print
     * no prefix, rounded integer ends and a trailing unit.
     */
    private static SpannableStringBuilder buildRangePrice(
            @NonNull Context context,
            PriceInfo left,
            PriceInfo right,
            String type) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(
                context.getResources().getDimensionPixelSize(
                        R.dimen.store_price_unit_size_in_detail),
                false);

        double priceLeft, priceRight;
        if (type.equals(PriceTypes.SECKILL)) {
            priceLeft = left.getSeckillPrice();
            priceRight = right.getSeckillPrice();
        } else if (type.equals(PriceTypes.OLD)) {
            priceLeft = left.getOldPrice();
            priceRight = right.getOldPrice();
        } else {
            priceLeft = left.getNewPrice();
            priceRight = right.getNewPrice();
        }

        String priceLeftString = NumberFormats.formatInteger(priceLeft);
        String priceRightString = NumberFormats.formatInteger(priceRight);

        String currencyType = left.getCurrency();
        switch (currencyType) {
            case "CHANNEL_CASH":
                stringBuilder.append(WalletConfigManager
                        .getInstance().getPrefix(currencyType))
                        .append(NumberFormats.formatTwoDecimals(selectPrice(left, type)))
                        .append(context.getResources().getString(R.string.store_price_view_separator))
                        .append(NumberFormats.formatTwoDecimals(selectPrice(right, type)));
                break;
            default:
                String unit = WalletConfigManager
                        .getInstance()
                        .getUnit(left.getCurrency());
                stringBuilder
                        .append(priceLeftString)
                        .append(context.getResources().getString(R.string.store_price_view_separator))
                        .append(priceRightString)
                        .append(unit);
                // Starting at length minus unit length makes the span cover exactly the appended
                // unit, whatever the separator's length.
                stringBuilder.setSpan(
                        absSizeSpan,
                        stringBuilder.length() - unit.length(),
                        stringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return stringBuilder;
    }
}
