/*
 * Supplies the React packages that the store's React Native screens use: image zoom, background
 * image and GIF views, two skin packages, and the network module and balance view packages. Each
 * call builds a new list of fresh package instances in a fixed order.
 */
package com.nd.android.store.react;

import android.support.annotation.Keep;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.Gif.BgImageGifView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;

import java.util.ArrayList;
import java.util.List;

@Keep
public class StoreReactSdkProvider implements ReactInjectorProvider {
    @Override
    public List<ReactPackage> getReactPackageList(){
        List<ReactPackage> list = new ArrayList<>();
        list.add(new ReactImageZoom());
        list.add(new BgImageGifView());
        list.add(new BgImageView());
        list.add(new RNSkinPackage());
        list.add(new RNSkinColorManagerPackage());
        list.add(new ShopNativeNetworkPackage());
        list.add(new SocialShopBalanceViewPackage());
        return list;
    }
}
