/*
 * Renders a goods detail page from a GoodsDetailInfo: image carousel, name, voucher, seckill
 * block, price, VIP discount, shipping fee, rebate, stock, sales, off-shelf time, sale status and
 * parameters, plus the newest comment with like and dislike counts. The goods object arrives
 * through the arguments built by getInstance and read in onCreate, or later through refreshDatas,
 * and showStaticData paints every static view from it. Comments load by a chain of two CommandTask
 * calls, where the counter request is issued only after the comment list comes back non-empty. The
 * host activity is picked up in onAttach through two optional listener interfaces. When the
 * seckill countdown ends, the host is told whether a confirm-dialog event arrived through
 * EventBus.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.NumberFormats;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.view.activity.CommentsListActivity;
import com.nd.android.store.view.adapter.GoodsImageAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.itemview.AutoScrollViewPager;
import com.nd.android.store.view.itemview.CommentsListItemView;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.store.view.widget.CountDownView;
import com.nd.android.store.view.widget.SeckillProgressBar;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.common.AttributeInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 详细页面通用Fragment
 */
public class GoodsCommonDetailFragment extends StoreBaseFragment implements View.OnClickListener {

    private static final String TAG = "GoodsCommonDetail";

    private TextView mTvGoodsName;
    private TextView mTvGoodsStatus;
    private PagerIndicatorCircleDotView mIndicatorCircleDotView;
    private AutoScrollViewPager mScrollViewPager;
    private GoodsImageAdapter mImageAdapter;
    /**
     * Records that the confirm-dialog event was seen; the flag is handed to the host and cleared
     * when the seckill countdown ends in loadCountDownViewData.
     */
    private EventReceiver eventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            if("social_shop_eventbus_key_confirm_dialog".equals(s)){
                fromConfirmDialogDismiss = true;
            }
        }
    };

    private StorePriceView mPriceSpv;   //价格
    private StorePriceView mPriceOrigin; // 原价

    private TextView mShipFeeTv; //是否包邮
    private TextView mTvGoodsBuyFlag;
    private TextView mRebateTv;      // 多抵
    private TextView mVipDiscountTv; // vip折扣
    private View mRebateLineView; //竖线
    private TextView mTvRemain;      // 库存
    private TextView mTvSaleCount;   // 销量
    private TextView mTotalNumTv; //评论总数
    private TextView mLikeTv;        //点赞人数
    private TextView mDislikeTv;     //反对人数

    private CommentsListItemView mCommentItem;  //评论
    private View mMoreCommentView;  //更多评论
    private View mNoCommentHintView;

    private LinearLayout parametersLayout; // 参数
    private TextView parametersText; // 参数
    private LinearLayout parametersRoot;

    private TextView mTvGoodsDetailUndercarriage; // 商品下架的时间
    private View mVGoodsDetailUndercarriage ;
    private View mSecondKillDivider;
    private LinearLayout mLlGoodsDetailSecondKill;
    private TextView mTvSecondKillTag;//秒杀标签
    private LinearLayout mLlGoodsDetailSeckillBar;//秒杀进度条布局
    private CountDownView countDownView;//秒杀倒计时View
    private View mLlCommentDatailProgressBar;   //秒杀倒计时
    private SeckillProgressBar seckillProgressBar;
    private TextView voucherName;//代金券

    /**
     * Package-private goods being shown; showStaticData returns early while it is null, and
     * refreshDatas replaces it.
     */
    GoodsDetailInfo mGoodsDetailInfo;
    /**
     * The goods object whose image list was last reversed; comparing by identity keeps a second
     * showStaticData on the same object from reversing the list back.
     */
    private GoodsDetailInfo mReversedImageInfo;
    /**
     * Total stock over all SKUs, rebuilt by formatPrice; for SKUs with inventory 3 and 5 it
     * becomes 8.
     */
    private long mRemainNum;

    private GoodsDatailActivityFreshListener mGoodsDatailActivityFreshListener;
    private GoodsCommonDetailFragmentListener mListener;
    private boolean fromConfirmDialogDismiss = false;

    /**
     * Puts the goods into the argument bundle under "goods_detail_info", which onCreate reads
     * back, so the goods survive fragment re-creation by the framework.
     */
    public static Fragment getInstance(GoodsDetailInfo info) {
        Fragment fragment = new GoodsCommonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods_detail_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by getInstance so that arguments exist.
        mGoodsDetailInfo = (GoodsDetailInfo)getArguments().getSerializable("goods_detail_info");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both host interfaces are optional: if the activity does not implement them the fields
        // stay null, and onClick and the countdown callback check for null before use.
        if(context instanceof GoodsCommonDetailFragment.GoodsCommonDetailFragmentListener){
            mListener = (GoodsCommonDetailFragment.GoodsCommonDetailFragmentListener)context;
        }
        if(context instanceof GoodsDatailActivityFreshListener){
            mGoodsDatailActivityFreshListener = (GoodsDatailActivityFreshListener)context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_layout_goods_common_detail, null, false);
        initViews(view);
        // Registration here is paired with unregisterReceiver in onDestroyView, so the receiver
        // lives exactly as long as the view.
        EventBus.registerReceiver(eventReceiver, "social_shop_eventbus_key_confirm_dialog");
        // Goods from an outside app hide the whole comment section and skip the network fetch;
        // otherwise comments load asynchronously while the static data render right away.
        if(isOutsiteAppValid(mGoodsDetailInfo)){
            view.findViewById(R.id.store_comment_ll).setVisibility(View.GONE);
        } else {
            getCommentList();
        }
        showStaticData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregisterReceiver(eventReceiver);
    }
    //是否为外网商品
    public static boolean isOutsiteAppValid(GoodsDetailInfo goodsDetailInfo){
        if(null==goodsDetailInfo||TextUtils.isEmpty(goodsDetailInfo.getOutsiteApp())){
            return false;
        }
        return true;
    }
    /**
     * Swaps in new goods and re-renders the static views only; comments are not fetched again, and
     * the view must already exist because showStaticData touches views directly.
     */
    public void refreshDatas(GoodsDetailInfo goodsDetailInfo){
        mGoodsDetailInfo = goodsDetailInfo;
        showStaticData();
    }


    private void getCommentList() {
        // Asks the interaction service for comments on this goods id with the arguments 0 and 1;
        // only the first element of the result is displayed.
        CommandTask commentListTask = new CommandTask(getActivity()) {
            @Override
            public Object execute() throws Exception {
                return fetchComments();
            }

            public List<StoreCommentExt> fetchComments() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(mGoodsDetailInfo.getId(), 0, 1);
            }

        };
        postCommand(commentListTask, new ResultCallback<List<StoreCommentExt>>(getActivity()) {
            @Override
            public void onSuccess(List<StoreCommentExt> result) {
                // A null or empty result leaves the comment item hidden as initViews set it, and
                // the counter request is then never sent.
                if (result != null && !result.isEmpty()) {
                    mCommentItem.setVisibility(View.VISIBLE);
                    mNoCommentHintView.setVisibility(View.GONE);
                    mMoreCommentView.setVisibility(View.VISIBLE);
                    refreshCommentView(result.get(0));
                    getObjectLevelCounter();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Failures surface as a toast carrying the exception message.
                ToastUtils2.showMessage(e.getMessage());
            }
        });
    }

    private void getObjectLevelCounter() {
        CommandTask counterCommand = new CommandTask(getActivity()) {
            @Override
            public Object execute() throws Exception {
                return fetchCounter();
            }

            public ObjectLevelCounter fetchCounter() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(mGoodsDetailInfo.getId());
            }
        };
        postCommand(counterCommand, new ResultCallback<ObjectLevelCounter>(getActivity()) {

            @Override
            public void onSuccess(ObjectLevelCounter result) {
                mLikeTv.setVisibility(View.VISIBLE);
                mDislikeTv.setVisibility(View.VISIBLE);
                // Like and dislike texts share one pattern that takes a label string and a count;
                // the total goes inside the bracketed number pattern.
                mLikeTv.setText(getString(R.string.store_goods_detail_like_pattern,
                        getString(R.string.store_like), result.getLikeNum()));
                mDislikeTv.setText(getString(R.string.store_goods_detail_like_pattern,
                        getString(R.string.store_unlike), result.getDislikeNUm()));
                mTotalNumTv.setText(String.format(getString(R.string.store_pattern_num_with_brackets), result.getAllNum()));
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils2.showMessage(e.getMessage());
            }
        });
    }

    //刷新评论列表
    private void refreshCommentView(StoreCommentExt iCommentItem) {
        mCommentItem.setDataSingle(iCommentItem);
    }

    private void initViews(View rootView) {
        mScrollViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.vp_goods_detail_image_pager);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) rootView.findViewById(R.id.iv_goods_detail_pager_indicator);
        mVipDiscountTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_vip_discount);
        mTvGoodsName = (TextView) rootView.findViewById(R.id.tv_goods_detail_name);
        mTvGoodsStatus = (TextView) rootView.findViewById(R.id.tv_goods_detail_status);

        mPriceSpv = (StorePriceView) rootView.findViewById(R.id.spv_detail);
        mPriceOrigin = (StorePriceView) rootView.findViewById(R.id.spv_detail_origin);

        mShipFeeTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_mail);
        mTvGoodsBuyFlag = (TextView) rootView.findViewById(R.id.tv_goods_buy_flag);
        mRebateTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_rebate);
        mRebateLineView = rootView.findViewById(R.id.bl_goods_detail_rebate);

        mTvRemain = (TextView) rootView.findViewById(R.id.tv_goods_detail_remain);
        mTvSaleCount = (TextView) rootView.findViewById(R.id.tv_goods_detail_sale);
        mTotalNumTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_total_num);
        mLikeTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_like);
        mDislikeTv = (TextView) rootView.findViewById(R.id.tv_goods_detail_dislike);

        mCommentItem = (CommentsListItemView) rootView.findViewById(R.id.cliv_comment);
        mNoCommentHintView = rootView.findViewById(R.id.tv_no_comment_hint);
        mMoreCommentView = rootView.findViewById(R.id.tv_more_comment);

        voucherName = (TextView) rootView.findViewById(R.id.tv_goods_voucher_name);
        parametersLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_detail_parameters);
        parametersRoot = (LinearLayout) rootView.findViewById(R.id.ll_goods_detail_parameters_root);
        parametersText = (TextView) rootView.findViewById(R.id.tv_goods_detail_parameters_text);

        mTvGoodsDetailUndercarriage = (TextView) rootView.findViewById(R.id.tv_goods_detail_undercarriage);
        mVGoodsDetailUndercarriage = rootView.findViewById(R.id.v_goods_detail_undercarriage);

        mSecondKillDivider = rootView.findViewById(R.id.second_kill_divider);
        mLlGoodsDetailSecondKill = (LinearLayout)rootView.findViewById(R.id.ll_goods_detail_second_kill);
        mTvSecondKillTag = (TextView)rootView.findViewById(R.id.tv_second_kill_tag);
        mLlGoodsDetailSeckillBar = (LinearLayout)rootView.findViewById(R.id.ll_goods_detail_seckill_bar);

        // The comment item stays hidden until getCommentList receives at least one comment.
        mCommentItem.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = mScrollViewPager.getLayoutParams();
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        // The image pager takes the full display width and three quarters of it as height; a
        // 1080-pixel-wide display gives 1080 * 3 / 4 = 810 pixels.
        int point = dis.getWidth();
        // 图片区域宽高比 4:3
        int height = point * 3 / 4;
        params.width = point;
        params.height = height;
        mScrollViewPager.setLayoutParams(params);

        initListeners();
    }

    private void initListeners() {
        mMoreCommentView.setOnClickListener(this);
        parametersLayout.setOnClickListener(this);
    }

    /**
     * Each call first hides the seckill block and then shows it again only while a seckill is
     * running, so a refresh after the seckill ends removes it. formatPrice must run before the
     * stock text is set, because it recomputes mRemainNum.
     */
    private void showStaticData() {
        if (mGoodsDetailInfo==null) {
            return;
        }
        mLlGoodsDetailSecondKill.setVisibility(View.GONE);
        mTvGoodsName.setText(mGoodsDetailInfo.getName());
        String voucherNameString = getVoucherName();
        if(TextUtils.isEmpty(voucherNameString)){
            voucherName.setVisibility(View.GONE);
        } else{
            voucherName.setVisibility(View.VISIBLE);
            voucherName.setText(voucherNameString);
        }
        //判断商品秒杀活动是否仍在进行
        if(PriceTypes.isInSeckill(mGoodsDetailInfo.getSeckilStartTime(), mGoodsDetailInfo.getSeckilEndTime(), mGoodsDetailInfo.getIsSeckill())){
            // A fresh progress layout is inflated on every render; loadProgressLayout clears the
            // container before adding it, so repeated refreshes do not stack copies.
            mLlCommentDatailProgressBar = View.inflate(getContext(), R.layout.store_layout_goods_comment_detail_progress_bar, null);
            mLlGoodsDetailSecondKill.setVisibility(View.VISIBLE);
            mTvSecondKillTag.setText(mGoodsDetailInfo.getSeckillTitle());
            // Progress flag 1 shows the bar and loads the remaining stock asynchronously; any
            // other value still installs the layout but hides the bar and centers the countdown.
            if(mGoodsDetailInfo.getIsSeckillProgress() == 1){//显示进度条
                loadProgressLayout();
                PriceTypes.loadSeckillLeft(mGoodsDetailInfo.getId(),new ResultCallback<SeckillGoodsLeft>(getActivity()) {
                    @Override
                    public void onSuccess(SeckillGoodsLeft result) {
                        // Percent sold is sales divided by the sum of inventory and sales;
                        // inventory 30 and sales 70 give 70 / 100 * 100 = 70. A non-positive total
                        // shows a full bar of 100 and avoids dividing by zero.
                        float inventory = result.getInventory() + result.getSalevolume();
                        float salevolume = result.getSalevolume();
                        float value = 0;
                        if (inventory <= 0) {
                            value = 100;
                        } else {
                            value = ((salevolume / inventory) * 100) ;
                        }
                        seckillProgressBar.setProgress(value, result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed stock lookup is only logged; String.valueOf turns a null
                        // message into the text "null".
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
                });

            }else {//无进度条
                loadProgressLayout();
                changeToNoBarView();
            }
            // Both branches above call loadProgressLayout first, which binds countDownView before
            // it is used here.
            loadCountDownViewData();
            formatPrice(PriceTypes.SECKILL);
        }else {
            formatPrice(PriceTypes.NORMAL);
        }
        refreshVipDiscountView();
        dealWithShipFee();
        dealWithRebate();
        refreshUnDercarriage();
        // The sales count shown is the goods' show volume, not a sum over SKUs.
        mTvSaleCount.setText(String.format(getString(R.string.store_sale_count), mGoodsDetailInfo.getShowVolume()));
        mTvRemain.setText(String.format(getString(R.string.store_remain_num_hint), mRemainNum));
        showImage();
        dealWithSaleStrategy();
        initParametersLayout();
        // The "bought" flag appears only when the user bought status is exactly 1.
        if(mGoodsDetailInfo.getUserBoughtStatus() == 1){
            mTvGoodsBuyFlag.setVisibility(View.VISIBLE);
        } else {
            mTvGoodsBuyFlag.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the countdown to the seckill end time; on expiry the host reloads and receives the
     * confirm-dialog flag, which is then reset. onResume calls this again because onPause cancels
     * the timer.
     */
    private void loadCountDownViewData() {
        countDownView.setViewData(mGoodsDetailInfo.getSeckilEndTime(),new CountDownView.CoundownEndListener() {
            @Override
            public void refreshPage() {
                //调用回调接口
                if (mGoodsDatailActivityFreshListener != null) {
                    mGoodsDatailActivityFreshListener.freshGoodsDetailActivity(fromConfirmDialogDismiss);
                    fromConfirmDialogDismiss = false;
                }
            }
        });
    }

    private void changeToNoBarView() {
        seckillProgressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countDownView.getLayoutParams();
        // With the bar gone, the countdown is centered vertically inside its RelativeLayout
        // parent.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.store_seckill_time_count);
    }

    /**
     * Places the latest inflated progress layout, centered, as the only child of the bar
     * container. It then rebinds seckillProgressBar and countDownView to views inside it, so those
     * fields always point into the newest inflation.
     */
    private void loadProgressLayout() {
        //目前统一用秒杀的进度条
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mLlGoodsDetailSeckillBar.removeAllViews();
        mLlGoodsDetailSeckillBar.addView(mLlCommentDatailProgressBar, layoutParams);
        seckillProgressBar = (SeckillProgressBar)mLlCommentDatailProgressBar.findViewById(R.id.iv_second_kill_progress_bar_sec);
        countDownView = (CountDownView)mLlCommentDatailProgressBar.findViewById(R.id.store_seckill_time_count);
    }

    /**
     * 介绍代金券的信息
     */
    private String getVoucherName() {
        // Stays empty unless the ticket pack id is positive and the backpack item type for it has
        // a non-empty title; an empty result hides the voucher view in showStaticData.
        String name = "";
        if (mGoodsDetailInfo.getTicketPackId() > 0) {
            ItemType itemType = BackpackSystemData.INSTANCE.getItemType(mGoodsDetailInfo.getTicketPackId());
            if (itemType != null&& !TextUtils.isEmpty(itemType.getTitle())) {
                name = getResources().getString(R.string.store_voucher_name,itemType.getTitle());
            }else {
                name = "";
            }
        }
        return name;
    }
    /**
     * 设置参数，并控制参数布局是否显示
     */
    private void initParametersLayout() {
        // The row starts hidden and is shown only when the first SKU has attributes and the goods
        // are not from an outside app. A single SKU lists its attribute values, while several SKUs
        // get the generic prompt.
        parametersRoot.setVisibility(View.GONE);
        ArrayList<SkuInfo> skuInfos = mGoodsDetailInfo.getSku();
        if(!StoreUtils.isEmpty(skuInfos.get(0).getAttributes()) && !isOutsiteAppValid(mGoodsDetailInfo)){
            parametersRoot.setVisibility(View.VISIBLE);
            if (skuInfos.size() == 1 && skuInfos.get(0).getAttributes().size() > 0) {
                SkuInfo skuInfosTem = mGoodsDetailInfo.getSku().get(0);
                StringBuilder sb = new StringBuilder();
                for (AttributeInfo attribute : skuInfosTem.getAttributes()){
                    // Every value is followed by a comma, so the trailing one is trimmed below:
                    // "Red,XL," becomes "Red,XL".
                    sb.append(attribute.getValue() + ",");
                }
                String tem = sb.toString();
                if (tem.endsWith(",")) {
                    tem = tem.substring(0, tem.length() - 1);
                }
                String mAttributeText = getResources().getString(R.string.store_goods_detail_parameters_text_selected, tem);
                parametersText.setText(mAttributeText);
            } else {
                parametersText.setText(R.string.store_goods_detail_parameters_text);
            }
        }
    }

    /**
     * Lets the host override the row's visibility; the next showStaticData recomputes it in
     * initParametersLayout.
     */
    public void setParametersVisibility(int visibility) {
        parametersRoot.setVisibility(visibility);
    }

    /**
     * The off-shelf time is read as epoch milliseconds by Date and formatted as "yyyy-MM-dd HH:mm"
     * in the device locale; the row is shown on every render.
     */
    private void refreshUnDercarriage() {
        mTvGoodsDetailUndercarriage.setVisibility(View.VISIBLE);
        mVGoodsDetailUndercarriage.setVisibility(View.VISIBLE);
        String offShelfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(mGoodsDetailInfo.getOffShelfTime()));
        mTvGoodsDetailUndercarriage.setText(getString(R.string.store_goods_detail_undercarriage, offShelfTime));
    }

    /**
     * During a seckill the main price shows the seckill price, and the original price appears
     * smaller with its flag set; otherwise the original price view is hidden. Both paths then
     * recompute total stock.
     */
    private void formatPrice(String type) {
        if(type.equals(PriceTypes.SECKILL)){
            mPriceSpv.setDatasSec(mGoodsDetailInfo.getSku(), PriceTypes.SECKILL);
            mPriceOrigin.setDatasOld(mGoodsDetailInfo.getSku());
            mPriceOrigin.setVisibility(View.VISIBLE);
            mPriceOrigin.setTextSize(R.dimen.fontsize5);
            mPriceOrigin.setTvFlag();
        } else {
            mPriceSpv.setDatas(mGoodsDetailInfo.getSku());
            mPriceOrigin.setVisibility(View.GONE);
        }
        ArrayList<SkuInfo> skuInfos = mGoodsDetailInfo.getSku();
        // Reset before summing, so repeated calls from showStaticData and refreshWalletConfigData
        // do not add up; 0 SKUs leave 0.
        mRemainNum = 0;
        for (SkuInfo skuInfo : skuInfos) {
            mRemainNum += skuInfo.getInventory();
        }
    }

    private void refreshVipDiscountView() {
        // The VIP discount badge shows only for goods that are not VIP-only and have no running
        // seckill. Otherwise the badge is hidden.
        if (mGoodsDetailInfo.getVipDiscount() > 0 && mGoodsDetailInfo.getIsVipOnly() == 0 && !PriceTypes.isInSeckill(mGoodsDetailInfo.getSeckilStartTime(), mGoodsDetailInfo.getSeckilEndTime(), mGoodsDetailInfo.getIsSeckill())) {

            // The badge text is "VIP" followed by the discount formatted as an integer in the
            // discount pattern.
            mVipDiscountTv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            mVipDiscountTv.setText("VIP"+String.format(getString(R.string.store_vip_discount_formater), NumberFormats.formatInteger(mGoodsDetailInfo.getVipDiscount())));
            mVipDiscountTv.setVisibility(View.VISIBLE);
        } else {
            mVipDiscountTv.setVisibility(View.GONE);
        }
    }

    private void dealWithShipFee() {
        // Zero fee shows the free-shipping text with the postage icon, placed right in reversed
        // order and left otherwise; any other fee is printed in the fee pattern with two decimals.
        if (mGoodsDetailInfo.getShipFee() == 0) {
            mShipFeeTv.setText(R.string.store_mail_included);
            if(StoreUtils.isReversedOrder()){
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.social_mall_icon_postage, 0);
            }else {
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_mall_icon_postage, 0, 0, 0);
            }

        } else {
            mShipFeeTv.setText(String.format(getString(R.string.store_ship_fee), NumberFormats.formatTwoDecimals(mGoodsDetailInfo.getShipFee())));
        }
    }

    private void dealWithRebate() {
        // A rebate shows only with a non-empty type and a positive amount, and its divider line
        // follows the same visibility. The text starts with the plus string; experience and gold
        // amounts get their own formatting, and any other type leaves only the prefix.
        if (!TextUtils.isEmpty(mGoodsDetailInfo.getRebateType()) && mGoodsDetailInfo.getRebateAmount() > 0) {
            mRebateTv.setVisibility(View.VISIBLE);
            mRebateLineView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer(getString(R.string.store_plus));
            ServiceConstants.REBATE_TYPE type = ServiceConstants.getRebateType(mGoodsDetailInfo.getRebateType());
            if (type == ServiceConstants.REBATE_TYPE.EXP) {
                sb.append(StoreUtils.formatExp(getContext(), mGoodsDetailInfo.getRebateAmount()));
            } else if (type == ServiceConstants.REBATE_TYPE.GOLD) {
                sb.append(StoreUtils.formatGold(getContext(), mGoodsDetailInfo.getRebateAmount()));
            }
            mRebateTv.setText(sb);
        } else {
            mRebateTv.setVisibility(View.GONE);
            mRebateLineView.setVisibility(View.GONE);
        }
    }

    private void dealWithSaleStrategy() {
        // The VIP-only label takes precedence; the buy-limit label appears only when the sale
        // strategy pattern is non-zero and no VIP label is already showing.
        mTvGoodsStatus.setVisibility(View.GONE);
        if(1 == mGoodsDetailInfo.getIsVipOnly()){
            mTvGoodsStatus.setVisibility(View.VISIBLE);
            mTvGoodsStatus.setText(R.string.store_status_vip_only);
        }
        if (mGoodsDetailInfo.getSaleStrategy() != null && mGoodsDetailInfo.getSaleStrategy().getPattern() != 0) {
            if(mTvGoodsStatus.getVisibility()!=View.VISIBLE){
                mTvGoodsStatus.setVisibility(View.VISIBLE);
                mTvGoodsStatus.setText(R.string.store_buy_limit);
            }
        }
    }

    private void showImage() {
        // In reversed order the list is reversed in place and the last page is selected below, so
        // the first image still shows first: [A,B,C] becomes [C,B,A] and index 2 shows A.
        if(StoreUtils.isReversedOrder() && mGoodsDetailInfo.getImageList() != null && mReversedImageInfo != mGoodsDetailInfo){
            // The image list is reversed in place on the shared GoodsDetailInfo, only once for
            // each object.
            Collections.reverse(mGoodsDetailInfo.getImageList());
            mReversedImageInfo = mGoodsDetailInfo;
        }
        mImageAdapter = new GoodsImageAdapter(getActivity(), mGoodsDetailInfo.getImageList(), false, mGoodsDetailInfo.getShowVolume());
        // The indicator gets one dot per adapter item and is hidden when there are zero or one
        // images.
        int imageCount = mImageAdapter.getCount();
        mIndicatorCircleDotView.setLength(imageCount);
        if (imageCount <= 1) {
            mIndicatorCircleDotView.setVisibility(View.GONE);
        } else {
            mIndicatorCircleDotView.setVisibility(View.VISIBLE);
        }

        mScrollViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorCircleDotView.select(position);
            }
        });
        mScrollViewPager.setAdapter(mImageAdapter);
        mScrollViewPager.setCurrentItem(mIndicatorCircleDotView.getSelect());
        // This later setCurrentItem decides the starting page; reversed order with a non-empty
        // adapter starts on the last page, otherwise on the first.
        if(StoreUtils.isReversedOrder() && mImageAdapter.getCount()>0){
            mScrollViewPager.setCurrentItem(mImageAdapter.getCount()-1);
        }else {
            mScrollViewPager.setCurrentItem(0);
        }

        mScrollViewPager.setInterval(5000);

        // Full-size URLs are built from the list in its current, possibly reversed, order, so the
        // click position from the adapter picks the same image in the viewer.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        if (mGoodsDetailInfo.getImageList()!=null&&mGoodsDetailInfo.getImageList().size()>0){
            for (int i = 0;i<mGoodsDetailInfo.getImageList().size();i++){
                imageUrls.add(StoreUtils.toImageUrl(CsManager.getDownCsUrlByRangeDen(mGoodsDetailInfo.getImageList().get(i), CsManager.CS_FILE_SIZE.SIZE_960)));
            }
        }
        mImageAdapter.setOnImageClickListener(new GoodsImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int position) {
                // A statistics event is recorded before the full-screen photo viewer opens at the
                // tapped position.
                StatisticsManager.getInstance().onEvent(getContext(), "market-app001002001001001");
                PhotoViewPagerActivity.startPhotoViewer(getActivity(), imageUrls, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The more-comments link opens the comment list for this goods id; the parameters row is
        // forwarded to the host only if it implements the listener.
        if(v == mMoreCommentView){
            CommentsListActivity.start(getActivity(), mGoodsDetailInfo.getId());
        } else if(v == parametersLayout && mListener != null){
            mListener.showGoodsArgumentsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown only if the progress layout was created and the seckill block is
        // visible, pairing with the cancel in onPause.
        if (countDownView != null && mLlGoodsDetailSecondKill.getVisibility()==View.VISIBLE && mGoodsDetailInfo!=null) {
            loadCountDownViewData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownView != null) {
            countDownView.cancelCountDownTimer();
        }
    }

    /**
     * Re-evaluates whether the seckill is running and redraws only the price views and mRemainNum;
     * the stock text is written only in showStaticData.
     */
    public void refreshWalletConfigData() {
        if(PriceTypes.isInSeckill(mGoodsDetailInfo.getSeckilStartTime(), mGoodsDetailInfo.getSeckilEndTime(), mGoodsDetailInfo.getIsSeckill())){
            formatPrice(PriceTypes.SECKILL);
        } else {
            formatPrice(PriceTypes.NORMAL);
        }

    }

    /**
     * Implemented by the host to show the argument-selection dialog when the parameters row is
     * tapped.
     */
    public interface GoodsCommonDetailFragmentListener {
        void showGoodsArgumentsDialog();
    }

    /**
     * Implemented by the host to reload the page when the seckill countdown ends; the flag reports
     * whether a confirm-dialog event came in since the last reload.
     */
    public interface GoodsDatailActivityFreshListener{
        void freshGoodsDetailActivity(boolean fromConfirmDialog);
    }

    /**
     * Lets the host write the chosen attribute text into the parameters row, replacing what
     * initParametersLayout set.
     */
    public void onArgumentSelectChange(String tem){
        parametersText.setText(tem);
    }
}
