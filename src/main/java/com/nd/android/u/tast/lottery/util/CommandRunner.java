package com.nd.android.u.tast.lottery.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.Map;

/**
 * 抽奖页面的公共操作
 */
public class CommandRunner {
    /** 从右到左的语言下，列表倒序显示 */
    public static boolean isReverseOrder(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Runs the command off the main thread; the callback gets its result on the main thread. */
    public static <T> void run(RequestCommand<T> command, CommandCallback<T> callback) {
        CommandHandler.postCommand(command, callback);
    }

    /** An analytics event of the lottery (to appfactory_data_analytics_event). */
    public static void trackEvent(Context context, String eventId, Map params) {
        MapScriptable data = new MapScriptable();
        data.put("operate_name", params == null ? "onevent" : "oneventvalue");
        data.put("operate_param", eventId);
        if (params != null) {
            data.put("operate_param_map", params);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * Asks for the address a prize is posted to; the page gets it through AddressListener (an empty
     * address is not handed on).
     */
    public static void selectAddress(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.lot_prize_address_title)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                .input(activity.getString(R.string.lot_prize_address_hint), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (activity instanceof AddressListener && !TextUtils.isEmpty(input)
                                && TextUtils.getTrimmedLength(input) > 0) {
                            AddressInfo addressInfo = new AddressInfo();
                            addressInfo.setFullAddress(input.toString().trim());
                            ((AddressListener) activity).onAddressSelected(addressInfo);
                        }
                    }
                })
                .negativeText(R.string.lot_cancel)
                .show();
    }

    /** A page that asks for a prize's mailing address. */
    public interface AddressListener {
        void onAddressSelected(AddressInfo addressInfo);
    }
}
