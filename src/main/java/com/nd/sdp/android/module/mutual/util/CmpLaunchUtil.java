package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

public class CmpLaunchUtil {

    public CmpLaunchUtil(){}
    //常见问题
    private static final String CMP_FAQ = "cmp://com.nd.sdp.component.elearning-act/select_course_intro";
    // 我的提问
    private static final String CMP_QA = "cmp://com.nd.sdp.component.ele-qa/qacenter";
    // 下载列表
    private static final String CMP_DOWNLOAD = "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";

    /**
     * Points to the collection_list page of the e101-collection component.
     */
    private static final String CMP_ELE_COLLECTION = "cmp://com.nd.sdp.component.e101-collection/collection_list";
    // 新我的学习首页
    private static final String CMP_MINE = "cmp://com.nd.sdp.component.ele-my-study/mine";
    // 订阅页面
    private static final String CMP_SUBSCRIBE = "react://com.nd.sdp.component.ele-subscription/index";
    // 猜你喜欢页面
    private static final String CMP_RECOMMEND_COURSE = "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=false";
    // 购物车
    private static final String CMP_SHOPPING_CART = "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart";
    // 我的订单
    private static final String CMP_MY_ORDER = "cmp://com.nd.sdp.component.ele-pay-component/orderlistnew";

    // 通用搜索
    private static final String CMP_SEARCH_CHANNEL = "cmp://com.nd.sdp.component.elsearch.ele-search/search";

    /**
     * Same search component and path prefix as CMP_SEARCH_CHANNEL, but it targets the el_search
     * page and fixes the query search_support=elearning.
     */
    private static final String CMP_SEARCH_RECOMMEND = "cmp://com.nd.sdp.component.elsearch.ele-search/el_search?search_support=elearning";

    //学习报告
    private static final String CMP_LEARNING_REPORT = "cmp://com.nd.sdp.component.el-learning-rpt/personStudyReport";

    ///////////////////////////////////////////////////////////////////////////
    // go page
    ///////////////////////////////////////////////////////////////////////////

    public static void goFaqPage(Context context) {
        // Every go method has this shape: it fetches the factory singleton on each call and passes
        // its URI unchanged, so query strings inside a constant reach goPage exactly as written.
        EleAppFactory.getInstance().goPage(context, CMP_FAQ);
    }

    public static void goQaPage(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_QA);
    }

    public static void goDownloadPage(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_DOWNLOAD);
    }

    public static void goEleCollection(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_ELE_COLLECTION);
    }

    public static void goMyStudyMine(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_MINE);
    }

    public static void goSubscribe(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_SUBSCRIBE);
    }

    public static void goMyInterest(Context context) {
        // Always sends isNewUser=false, because that value is baked into the constant.
        EleAppFactory.getInstance().goPage(context, CMP_RECOMMEND_COURSE);
    }

    public static void goShoppingCart(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_SHOPPING_CART);
    }
    public static void goMyOrder(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_MY_ORDER);
    }

    public static void goSearchChannel(Context context) {
        // Opens the plain search page, with no search_support query.
        EleAppFactory.getInstance().goPage(context, CMP_SEARCH_CHANNEL);
    }

    public static void goSearchRecommend(Context context) {
        EleAppFactory.getInstance().goPage(context, CMP_SEARCH_RECOMMEND);
    }

    public static void goLearningReport(Context context) {
        // Has a matching presence check in DependenciesCheckedUtil.hasLearningReportDependency.
        EleAppFactory.getInstance().goPage(context, CMP_LEARNING_REPORT);
    }

}
