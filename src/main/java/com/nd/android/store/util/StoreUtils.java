/*
 * Static helpers for the store screens. It covers background command dispatch through
 * CommandHandler, number parsing, purchase limits, and price text using currency prefixes and
 * units from WalletConfigManager. It also builds text highlighting, content-service image
 * addresses and sizes, and order status text. Every method is independent and holds no state.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.SaleStrategyInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.app.factory.zjyx.R;
import com.nd.social3.org.UserInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商城的通用工具：后台请求、时间、限购、图片
 */
public class StoreUtils {

    private StoreUtils() {
    }

    /**
     * 在后台线程执行请求，结果在主线程交给回调
     */
    public static <T> void runInBackground(Command<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }

    /**
     * 集合为 null 或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 当前时间（毫秒），用来判断上架、秒杀等时间
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 当前语言是否从右向左排版（此时列表与价格的顺序倒过来）
     */
    public static boolean isReversedOrder() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 限购策略下当前用户还能买的数量；没有限购时为 -1
     */
    public static int getStrategyLimit(SaleStrategyInfo strategy) {
        // A pattern of 0 means no purchase strategy. Otherwise the remainder is quantity minus
        // what this user already bought, floored at 0: quantity 5 with 3 bought gives 2, and with
        // 6 bought gives 0.
        if (strategy == null || strategy.getPattern() == 0) {
            return -1;
        }
        return Math.max(strategy.getQuantity() - strategy.getMyQuantity(), 0);
    }

    /**
     * 把字符串转为 long，不是数字时为 0
     */
    public static long parseLong(String value) {
        // Surrounding spaces are allowed. Empty, non-numeric or out-of-range text all give 0, the
        // same as a real "0".
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 显示内容服务中的图片：地址为 http 地址时直接显示，否则按 dentryId 取指定尺寸的缩略图
     */
    public static void loadImage(Context context, String url, CsManager.CS_FILE_SIZE size, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The "http" prefix test also matches https. Anything else is treated as a content-service
        // dentry id and resolved at the requested size.
        String realUrl = url.startsWith("http") ? url : CsManager.getDownCsUrlByRangeDen(url, size);
        ImageLoader.getInstance().displayImage(realUrl, imageView);
    }

    /**
     * 同上，图片显示为圆角（半径 radius 像素）
     */
    public static void loadImage(Context context, String url, CsManager.CS_FILE_SIZE size, ImageView imageView, int radius) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String realUrl = url.startsWith("http") ? url : CsManager.getDownCsUrlByRangeDen(url, size);
        // Only the rounded displayer is set; every other display option keeps the image loader's
        // defaults.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(radius)).build();
        ImageLoader.getInstance().displayImage(realUrl, imageView, options);
    }

    /**
     * 一个规格最多能买的数量及其原因：键 "max" 为数量，"resId" 为到达上限时的提示（库存、限购）
     *
     * @param sku           规格
     * @param strategyLimit 限购策略下还能买的数量，-1 为不限
     * @param singleLimit   单次限购数量，0 及以下为不限
     */
    public static HashMap<String, Integer> getBuyNumInfo(SkuInfo sku, int strategyLimit, int singleLimit) {
        HashMap<String, Integer> info = new HashMap<>();
        // Starts from the SKU's inventory; a null SKU gives 0 with the stock message.
        int max = sku == null ? 0 : sku.getInventory();
        Integer resId = R.string.store_buy_error_store_enough;
        // Each limit replaces max only when it is stricter. For example, inventory 10, strategy 3
        // and single 5 give 3 with the limit message. Inventory 2 with the same limits gives 2
        // with the stock message.
        if (strategyLimit > -1 && strategyLimit < max) {
            max = strategyLimit;
            resId = R.string.store_buy_error_limit_enough;
        }
        // When both limits are below inventory the smaller one wins, because this check compares
        // against max as the strategy check left it.
        if (singleLimit > 0 && singleLimit < max) {
            max = singleLimit;
            resId = R.string.store_buy_error_limit_enough;
        }
        info.put("max", max);
        info.put("resId", resId);
        return info;
    }

    /**
     * 购买后返还的经验
     */
    public static String formatExp(Context context, double amount) {
        return context.getString(R.string.store_rebate_exp, NumberFormats.formatInteger(amount));
    }

    /**
     * 购买后返还的金币
     */
    public static String formatGold(Context context, double amount) {
        return context.getString(R.string.store_rebate_gold, NumberFormats.formatInteger(amount));
    }

    /**
     * 一个币种的价格：前缀 + 数值 + 单位（现金两位小数，其他币种取整）
     */
    public static String formatPrice(Context context, String currency, double price) {
        WalletConfigManager config = WalletConfigManager.getInstance();
        // Cash shows the prefix and two decimals with no unit. Every other currency shows prefix,
        // integer amount and unit.
        if ("CHANNEL_CASH".equals(currency)) {
            return config.getPrefix(currency) + NumberFormats.formatTwoDecimals(price);
        }
        return config.getPrefix(currency) + NumberFormats.formatInteger(price) + config.getUnit(currency);
    }

    /**
     * 订单各币种的实付金额，用 separator 隔开
     */
    public static String formatPrices(Context context, List<OrderAmountInfo> amounts, String separator) {
        // The three order-amount formatters share this loop. The separator goes only between
        // entries, so two amounts with " + " give "A + B", and a null or empty list gives "". This
        // one uses the paid amount.
        StringBuilder text = new StringBuilder();
        if (amounts != null) {
            for (OrderAmountInfo amount : amounts) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(formatPrice(context, amount.getCurrency(), amount.getAmount()));
            }
        }
        return text.toString();
    }

    /**
     * 订单各币种的原价合计，用 separator 隔开
     */
    public static String formatOldTotalPrice(Context context, List<OrderAmountInfo> amounts, String separator) {
        StringBuilder text = new StringBuilder();
        if (amounts != null) {
            for (OrderAmountInfo amount : amounts) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                // Uses each entry's original amount before discount.
                text.append(formatPrice(context, amount.getCurrency(), amount.getOldAmount()));
            }
        }
        return text.toString();
    }

    /**
     * 订单各币种的优惠金额，用 separator 隔开
     */
    public static String formatDiscountAmount(Context context, List<OrderAmountInfo> amounts, String separator) {
        StringBuilder text = new StringBuilder();
        if (amounts != null) {
            for (OrderAmountInfo amount : amounts) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                // Uses each entry's saved amount.
                text.append(formatPrice(context, amount.getCurrency(), amount.getSaveAmount()));
            }
        }
        return text.toString();
    }

    /**
     * text 中的 part 用指定颜色（与字号，sizeRes 为 0 时不变）显示
     */
    public static SpannableString highlightText(Context context, String text, String part, int colorRes, int sizeRes) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence of part is styled; a null or absent part returns the text
        // unstyled.
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour is applied on its own when sizeRes is 0; the size span covers exactly the
            // same range.
            if (sizeRes != 0) {
                spannable.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 订单中是否还有可以评价的商品（评价标记为 1）
     */
    public static boolean resolveGoodsState(List<OrderGoodsInfo> goodsList) {
        if (goodsList != null) {
            for (OrderGoodsInfo goods : goodsList) {
                // Returns on the first goods with flag 1; a null or empty list gives false.
                if (goods.getCommentFlag() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 订单中与事件的商品、规格相同的商品，没有时为 null
     */
    public static OrderGoodsInfo findGoodsInfo(List<OrderGoodsInfo> goodsList, OrderListUpdateEvent event) {
        if (goodsList != null && event != null) {
            for (OrderGoodsInfo goods : goodsList) {
                // TextUtils.equals treats two nulls as equal, so goods without a SKU id match an
                // event without one.
                if (TextUtils.equals(goods.getGoodsId(), event.getGoodId())
                        && TextUtils.equals(goods.getSkuId(), event.getSkuId())) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * 文字的长度：中文等全角字符算 1，半角字符算半个（向上取整）
     */
    public static int getTextLength(String text, int max) {
        // The count from countWords is rounded up, so 3.5 becomes 4.
        return (int) Math.ceil(NumberFormats.countWords(text));
    }

    /**
     * 显示 "已输入/上限"，超过上限时用 overColor
     */
    public static void updateCountTip(Context context, String text, int max, int normalColor, int overColor, TextView tip) {
        int length = getTextLength(text, max);
        // For example length 12 with max 10 shows "12/10" in overColor; a length equal to max
        // keeps normalColor.
        tip.setText(length + "/" + max);
        tip.setTextColor(length > max ? overColor : normalColor);
    }

    /**
     * 内容服务的下载地址补上协议，作为图片地址
     */
    public static String toImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return url.startsWith("//") ? "https:" + url : "https://" + url;
    }

    /**
     * 与显示宽度（像素）最接近、不小于它的缩略图尺寸；宽度未知时取最大尺寸
     */
    public static CsManager.CS_FILE_SIZE getCsSizeByWidth(String width) {
        int px;
        try {
            // A null width throws inside trim and non-numeric text fails to parse; both land here
            // and give SIZE_960.
            px = Integer.parseInt(width.trim());
        } catch (RuntimeException e) {
            return CsManager.CS_FILE_SIZE.SIZE_960;
        }
        // Returns the first constant, in declaration order, whose size is at least px; if none is
        // large enough, SIZE_960.
        for (CsManager.CS_FILE_SIZE size : CsManager.CS_FILE_SIZE.values()) {
            if (size.getSize() >= px) {
                return size;
            }
        }
        return CsManager.CS_FILE_SIZE.SIZE_960;
    }

    /**
     * 给图片地址加上或换成指定的缩略图尺寸
     */
    public static String appendSizeToUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String sized = url.contains("size=") ? url.replaceAll("size=\\d+", "size=" + size)
                : url + (url.contains("?") ? "&" : "?") + "size=" + size;
        return toImageUrl(sized);
    }

    /**
     * 打开与客服的 IM 会话（cmp://com.nd.social.im/chat?uid=）
     */
    public static void openImChat(Context context, String im) {
        if (!TextUtils.isEmpty(im)) {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?uid=" + im);
        }
    }

    /**
     * 订单状态的说明：待支付、待发货（自提订单为待自提）、待收货、已完成、已关闭；支付结果查询超时的待支付订单
     * 说明正在确认支付；送给他人的订单在后面加上受赠人
     *
     * @param goodsType    商品类型（服务端取值）
     * @param giftReceiver 受赠人 uid，不是赠送时为空
     * @param users        已取到的用户信息，按 uid 索引
     * @param status       订单状态（服务端取值）
     * @param pickupType   提货方式：1 为上门自提
     */
    public static String getStatusDescription(Context context, int goodsType, String giftReceiver,
                                              Map<Long, UserInfo> users, int status, int pickupType, String orderId) {
        ServiceConstants.ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(status);
        String text;
        // Every status not listed, unknown ones included, reads as closed.
        switch (orderStatus) {
            case WAIT_PAY:
                // A waiting-to-pay order reads as confirming payment when PayWaitOverTimeManager
                // reports its payment wait has run over for this order id.
                text = context.getString(PayWaitOverTimeManager.instance().isPayWaitOverTimeStatus(orderStatus, orderId)
                        ? R.string.store_order_state_pay_confirming : R.string.store_order_state_wait_pay);
                break;
            case WAIT_SEND:
                // Virtual goods read as paid, whatever the pickup type. Otherwise pickup type 1
                // reads as waiting for pickup, and any other type as waiting to ship.
                text = context.getString(ServiceConstants.getGoodsType(goodsType) == ServiceConstants.GOODS_TYPE.VIRTUAL
                        ? R.string.store_order_state_paid : pickupType == 1
                        ? R.string.store_order_state_wait_take : R.string.store_order_state_wait_send);
                break;
            case WAIT_RECEIVE:
                text = context.getString(R.string.store_order_state_wait_receive);
                break;
            case FINISH_RECEIVE:
                text = context.getString(R.string.store_order_state_finished);
                break;
            default:
                text = context.getString(R.string.store_order_state_closed);
                break;
        }
        // An empty, non-numeric or non-positive receiver means no gift suffix.
        long receiver = parseLong(giftReceiver);
        if (receiver > 0) {
            UserInfo user = users == null ? null : users.get(receiver);
            // The name falls back to the raw uid text when the user is not in the map or has an
            // empty display name.
            String name = user == null || TextUtils.isEmpty(user.getDisplayName()) ? giftReceiver : user.getDisplayName();
            text = context.getString(R.string.store_order_state_gift_to, text, name);
        }
        return text;
    }
}
