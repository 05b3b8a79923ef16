/*
 * Shows a goods item's HTML description in a web view, after each image's data-src dentry id has
 * been rewritten into a cloud-storage download URL. The raw HTML arrives through the arguments set
 * by getInstance, and onCreate rewrites it into mSourceHtml before onCreateView loads it.
 * Scrolling past one view height shows a back-to-top button, and tapping that button scrolls the
 * page back to the top.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;

/**
 * 商品详情中图片详情显示
 */

public class GoodsImgDetailFragment extends Fragment
{
    /**
     * Arguments key under which getInstance stores the raw HTML that onCreate reads back.
     */
    private static final String EXTRA_GOODS_DETAIL_HTML = "goods_detail_html";

    private View mToTopView;
    private ObservableWebView mImgDetailWv;
    /**
     * Starts as the raw HTML and is rewritten in place by replaceDentryIdWithUrl, one image at a
     * time.
     */
    private String mSourceHtml;//原有数据与html

    public GoodsImgDetailFragment()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getInstance(String content)
    {
        Fragment fragment = new GoodsImgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GOODS_DETAIL_HTML, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 获取商品展示的 html，并替换图片地址为云存储地址
        mSourceHtml = getArguments().getString(EXTRA_GOODS_DETAIL_HTML);

        // The raw HTML is only scanned here; each rewrite lands in mSourceHtml, which onCreateView
        // later loads.
        replaceDentryIdWithUrl(mSourceHtml);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.store_layout_goods_img_detail, null, false);
        mImgDetailWv = (ObservableWebView) view.findViewById(R.id.wv_goods_detail_img);
        mToTopView = view.findViewById(R.id.iv_to_top);
        mImgDetailWv.setOnWebviewScrollListener(new ObservableWebView.IOnWebViewScroll() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset: the button shows once more than one view height
                // is scrolled and hides below that, while exactly equal keeps the current state;
                // visibility is only set when it would change.
                if(t > mImgDetailWv.getHeight()){
                    if(mToTopView.getVisibility() != View.VISIBLE){
                        mToTopView.setVisibility(View.VISIBLE);
                    }
                }else if(t < mImgDetailWv.getHeight()){
                    if(mToTopView.getVisibility() != View.GONE){
                        mToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
        mToTopView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
        // HTML is loaded as a string with no base URL, so the image URLs written into it must be
        // absolute to load.
        mImgDetailWv.loadDataWithBaseURL(null, mSourceHtml,"text/html", "utf-8", null);


        return view;
    }

    /**
     * Jumps to the top, then checks again after 50 ms and calls itself again while scrollY is
     * still above zero, until the view stays at the top.
     */
    private void goToTop(){
        mImgDetailWv.scrollTo(0,0);
        mImgDetailWv.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if ( mImgDetailWv.getScrollY() > 0){
                    goToTop();
                }
            }
        },50);
    }


    /**
     * 通过商品的 html 描述信息中,获取 dentryid,并换取 url
     * 将商品详情 html 中的图片 dentryid 换成 url
     * @param content 原始商品详情 html 数据
     */
    private void  replaceDentryIdWithUrl(String content)
    {
        // Handles the first img tag per call, then recurses on the text after it, so every tag is
        // visited in order; recursion stops once no "<img" is left.
        int imgStartIndex = content.indexOf("<img");
        if(imgStartIndex > -1 )
        {
            String imgStr = content.substring(imgStartIndex, content.indexOf(">",imgStartIndex));// 获取 img 标签内容
            HashMap<String, String> imgInfoMap = new HashMap<>();
            // Example: <img data-src="abc" width="300"/> becomes imgStr <img data-src="abc"
            // width="300"/, then data-src="abc" width="300" after the tag name, spaces and
            // trailing slash are cut, and finally two tokens.
            String[] imgInfos = imgStr.substring(imgStr.indexOf("<img") + 4).trim().replaceAll("/$", "").split(" ");// 按空格分割数据
            for (String imgInfo : imgInfos) {
                String[] tempArray = imgInfo.split("=");
                if (tempArray.length > 1 && ("data-src".equals(tempArray[0]) || "width".equals(tempArray[0])))
                {
                    String value = tempArray[1];
                    // Drops the first and last character, the quotes around the value, so
                    // data-src="abc" stores abc.
                    imgInfoMap.put(tempArray[0], value.substring(1, value.length() - 1));
                }
            }

            if (imgInfoMap.containsKey("data-src")) {
                String dentryId = imgInfoMap.get("data-src");
                String url;
                if (imgInfoMap.containsKey("width")) {
                    // With a width, the storage size is chosen from it; without one, a fixed 960
                    // size is appended to the URL.
                    url =StoreUtils.toImageUrl( CsManager.getDownCsUrlByRangeDen(dentryId,StoreUtils.getCsSizeByWidth(imgInfoMap.get("width"))));
                }else{
                    url = StoreUtils.appendSizeToUrl(CsManager.getDownCsUrlByRangeDen(imgInfoMap.get("data-src")),
                            CsManager.CS_FILE_SIZE.SIZE_960.getSize());
                }

                // String.replace swaps every occurrence, so a dentry id used twice is converted on
                // its first tag; content itself is never changed, so scan positions stay valid.
                mSourceHtml =  mSourceHtml.replace(String.format("data-src=\"%s\"",dentryId), String.format("src=\"%s\"",url));

            }

            // Resumes at the tag's closing ">", just past the text already scanned.
            replaceDentryIdWithUrl(content.substring(imgStartIndex + imgStr.length()));
        }
    }
}
