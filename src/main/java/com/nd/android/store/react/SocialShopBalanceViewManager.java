/*
 * Provides a React Native view whose root layout embeds a wallet balance view supplied through an
 * app-factory event. Creating the view, or receiving command 1, asks WalletConfigManager to fetch
 * currency config. Its completion callback then builds or updates the balance view. After each
 * build or update, the view's measured height is sent to JavaScript as an onHeightChange event so
 * the JS side can size the container. root, reactContext and goldLayout are single fields, so the
 * callback always works on the most recently created view.
 */
package com.nd.android.store.react;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@Keep
class SocialShopBalanceViewManager extends SimpleViewManager<ViewGroup>
        implements WalletConfigManager.ConfigStatusCallBack{

    private ThemedReactContext reactContext;

    private RelativeLayout root;

    private View goldLayout;

    @Override
    public String getName() {
        return "SocialShopBalanceView";
    }

    @Override
    protected ViewGroup createViewInstance(final ThemedReactContext reactContext) {
        this.reactContext = reactContext;
        root = new RelativeLayout(reactContext);
        // Cleared so that each new view instance builds its own balance view instead of reusing
        // the previous one.
        goldLayout = null;
        root.setBackgroundColor(reactContext.getResources().getColor(R.color.store_balance_bg));
        // Passes this manager as the callback. onWalletConfigLoadComplete runs once the config has
        // loaded.
        WalletConfigManager.getInstance().fetchData(this);
        return root;
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Command id 1 must match the case handled in receiveCommand.
        return MapBuilder.of("refreshBalanceView", 1);
    }

    @Override
    public void receiveCommand(ViewGroup root, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case 1:
                refreshBalanceView();
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("onHeightChange", MapBuilder.of("registrationName", "onHeightChange"))
                .build();
    }

    private void refreshBalanceView() {
        WalletConfigManager.getInstance().fetchData(this);
    }

    public void addOrUpdateGoldLayout(ViewGroup parentLayout, final ThemedReactContext context){
        // Nothing is added when the balance view feature flag is off or the current user is a
        // guest.
        if (!StoreComponent.USE_BALANCEVIEW){
            return;
        }

        if (UCManager.getInstance().isGuest()){
            return;
        }

        if (goldLayout == null) {
            //获取后端配置的货币类型进行拼装成默认数组的格式
            List<WallCurrencyConfig> wallCurrencyConfigList = WalletConfigManager.getInstance()
                    .getWallCurrencyConfigList();
            // When no currency config is available, nothing is added. goldLayout stays null, so a
            // later refresh tries again.
            if (wallCurrencyConfigList == null || wallCurrencyConfigList.isEmpty()){
                return ;
            }
            List<String> codes = new ArrayList<>();
            for (WallCurrencyConfig config : wallCurrencyConfigList) {
                codes.add(config.getCode());
            }
            MapScriptable mapParams = new MapScriptable<>();
            mapParams.put("code", codes);

            // The currency codes are sent under "code", and the first returned result's "view"
            // entry supplies the balance view.
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "wallet_event_balance_view", mapParams);
            if (mapScriptables != null && mapScriptables.length > 0) {
                Object object = mapScriptables[0].get("view");
                if (object != null && object instanceof View) {
                    goldLayout = (View) object;
                    // Index 0 places the balance view as the first child of the root layout.
                    parentLayout.addView(goldLayout,0);

                    goldLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFactory.instance().goPage(context, "cmp://com.nd.social.component.auction/BalanceDetails");
                        }
                    });

                    updateHeight();
                }
            }
        } else {

            // Once the view exists, it is passed back under "view" so the event handler updates it
            // in place. The event's return value is ignored here.
            MapScriptable mapParams = new MapScriptable<>();
            mapParams.put("view", goldLayout);
            AppFactory.instance().triggerEventSync(context, "wallet_event_balance_view", mapParams);
            updateHeight();
        }

    }

    @Override
    public void onWalletConfigLoadComplete() {
        addOrUpdateGoldLayout(root,reactContext);
    }

    private void updateHeight() {
        doUpdateHeight();
    }

    private void doUpdateHeight() {
        // UNSPECIFIED specs let the view report its natural size without any constraint from the
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int rw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        goldLayout.measure(w, h);
        int height = goldLayout.getMeasuredHeight();
        // The height is converted from pixels to dip before sending. For example, 150 px at a
        // density of 3 becomes about 50.
        sendHeightEvent(((int) UIHelper.px2dip(reactContext, height)));
        goldLayout.invalidate();
    }

    private void sendHeightEvent(final int height) {
        WritableMap event = Arguments.createMap();
        event.putInt("height", height);
        // The event is addressed to the root view's id, and JavaScript receives it through the
        // onHeightChange prop.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(root.getId(), "onHeightChange", event);
    }
}
