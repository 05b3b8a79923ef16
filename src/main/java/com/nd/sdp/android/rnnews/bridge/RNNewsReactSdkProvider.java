/*
 * Builds the list of React packages the news React host loads. These are the image zoom and
 * background image view packages, the skin packages, and the news bridge packages in this
 * directory such as GalleryHandlerReactPackage, ImgHandlerReactPackage, SearchPackage and
 * RbacReactPackage. Each call returns a new list of new package instances, in the fixed order
 * written below.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.Gif.BgImageGifView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RNNewsReactSdkProvider implements ReactInjectorProvider {
    public RNNewsReactSdkProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ReactPackage> getReactPackageList() {

        // A package reaches the React host only through this list, so a new bridge package needs
        // an entry here.
        List<ReactPackage> list = new ArrayList<>();
        list.add(new ReactImageZoom());
        list.add(new BgImageView());
        list.add(new BgImageGifView());
        //  图片
        list.add(new GalleryHandlerReactPackage());
        list.add(new CollectBridgerPackage());
        list.add(new ComponentBridgePackage());
        list.add(new ImgHandlerReactPackage());
        list.add(new RNSkinPackage());
        list.add(new RNSkinColorManagerPackage());
        list.add(new FixReactViewPagerPackage());
        list.add(new SearchPackage());
        list.add(new RbacReactPackage());
        list.add(new UserHelperPackage());
        list.add(new FileReactPackage());
        return list;
    }
}
