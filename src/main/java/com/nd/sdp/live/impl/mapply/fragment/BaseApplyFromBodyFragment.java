/*
 * Abstract fragment that shows a live-broadcast application form, either prefilled from an
 * ApplyForm passed in its arguments (edit mode) or filled with defaults and presenter-fetched data
 * (create mode). onCreateView inflates the layout, onViewCreated binds every view, and
 * configComponent then creates the presenter, reads the arguments, applies the subclass hooks for
 * editability and audit display, and calls setPageData. Selection rows open picker activities or
 * dialogs. onActivityResult dispatches on the request code, stores the choice in a shared field
 * and refreshes its label. getApplySubmitRequest reads those same fields and the edit texts back
 * into an ApplySubmitRequest. Subclasses decide editability, image adding, audit visibility, and
 * how the remind-list and watch-permission pickers are started.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.bean.RegionalOptions;
import com.nd.sdp.live.core.list.bean.SlotTimeBean;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.IApplyFormBodyContract;
import com.nd.sdp.live.core.mapply.presenter.imp.ApplyFormBodyPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.base.uploadbar.ImageUploadBar;
import com.nd.sdp.live.impl.mapply.RemindTimeGen;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;
import com.nd.sdp.live.impl.mapply.ui.PushTypeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.RegionalOptionsActivity;
import com.nd.sdp.live.impl.mapply.ui.RemindTimeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.SlotTimeSelActivity;
import com.nd.sdp.live.impl.mapply.widget.ApplyIntervalDialog;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.social3.org.Org;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves both as the click listener for every selection row and as the presenter's View, so the
 * presenter pushes proposer, host and product data in through the setters and pulls the form out
 * through getApplySubmitRequest.
 */
public abstract class BaseApplyFromBodyFragment extends BaseFragment
        implements View.OnClickListener ,IApplyFormBodyContract.View{

    public static final String KYE_FORM = "KYE_FORM";
    public static final String KYE_AID = "KYE_AID";
    public static final String KYE_ORG_CONFIG = "KYE_ORG_CONFIG";
    /**
     * configComponent reads the values under these two keys from the arguments Bundle, and each
     * must hold a Serializable of the matching type (OrgConfigResp or ApplyForm).
     */
    protected static final String BUNDLE_ORG_CONFIG_KEY = "BUNDLE_ORG_CONFIG_KEY";
    protected static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";


    protected TextView tvProposer; //申请人
    protected EditText etTitle;//直播标题
    protected TextView tvHost;//直播主播
    protected ImageView ivHostArrow;//直播主播操作图标
    protected TextView tvBeginDate;//开始日期
    protected ImageView ivBeginDateArrow;
    protected TextView tvBeginTime;//开始时间
    protected ImageView ivBeginTimeArrow;
    protected TextView tvDuring;//时长
    protected ImageView ivDuringArrow;
    protected TextView tvPushType; //推流分类
    protected ImageView ivPushTypeArrow;
    protected TextView tvRemindList; //提醒列表
    protected ImageView ivRemindListArrow;
    protected TextView tvRemindTime; //提醒时间
    protected ImageView ivRemindTimeArrow;
    protected EditText etReason;
    protected TextView tvSlotTime;//档期
    protected ImageView ivSlottimeArrow;
    protected LinearLayout llSlotTime;//档期时间
    protected EditText etWatchLimit;//最大观看人数
    protected TextView tvSlotTimeTip;//档期提示
    protected TextView tvWatchPermission;//观看权限
    protected ImageView ivWatchPermissionArrow;
    protected TextView tvAudit;//审核意见
    protected LinearLayout layoutAudit;//审核意见
    protected TextView tvAuditTitle;//审核意见标题
    protected ImageUploadBar imageUploadBar;
    protected LinearLayout llRegionalOptions;//地域选择
    protected TextView tvRegionalOptions;//地域选择text
    protected ImageView ivRegionalOptionsArrow;//地域选择图标

    /**
     * These selections are shown in their rows and read again when the submit request is built;
     * each one stays null until it is loaded or picked.
     */
    protected RegionalOptions regionalOptionsObj;//地域选择
    protected Product anchorTypeObj; //推流分类
    protected ApplyRemindTimeData remindTimeObj; //提醒时间

    /**
     * Null until edit mode parses the stored begin time or the user picks one; selectRemindTime
     * refuses to open while it is null.
     */
    protected Calendar beginCalendar;
    /**
     * Minutes once selectDuring has run (for example "1.5" hours becomes 90); edit mode copies the
     * form's stored duration unchanged.
     */
    protected long duration;
    protected String hostUid;
    /**
     * onActivityResult matches returned results against these codes, so each code must stay
     * distinct from the others.
     */
    protected final int REQUEST_CHOOSE_USER_CODE = 8000;        // 选择活动主播起requestCode
    public static final int REQUEST_CHOOSE_IMAGE_CODE = 8001;         // 选择图片的requestCode
    protected final int CODE_CHOOSE_PERSON = 1800;
    protected final int CODE_SELECT_REMIND_TIME = 1801;
    protected final int CODE_SELECT_PUSH_TYPE = 1802;
    protected final int CODE_SELECT_LIVE_SESSION = 1803;
    protected final int CODE_CHOOSE_ORG = 1804;
    protected final int CODE_SELECT_REGIONAL_OPTIONS = 1805;

    protected List<Product> products = new ArrayList<>();//推送列表
    /**
     * Null means no session was chosen, and the submit request then carries -1.
     */
    protected SlotTimeBean slotTimeBean = null;//档期
    protected ArrayList<String> remindUsers = new ArrayList<>();//提醒用户
    /**
     * Holds node ids as strings; getApplySubmitRequest parses each one with Long.valueOf, so a
     * non-numeric entry makes the build throw NumberFormatException.
     */
    protected ArrayList<String> orgList = new ArrayList<>();//选中的组织架构

    /**
     * Null when the arguments carry no config; otherwise it controls whether the slot rows are
     * hidden and prefills the watch limit in create mode.
     */
    OrgConfigResp orgConfigResp = null;





    private ProductDao productDao = new ProductDao();
    /**
     * Set only in edit mode; when no push type has been resolved, it supplies the anchor type for
     * submission.
     */
    private ApplyForm editApplyForm = null;
    private RemindTimeGen remindTimeGen = new RemindTimeGen();



    /**
     * Click listeners for most rows are attached only when the form is editable (see enableEdit),
     * so in read-only mode only the remind-list and watch-permission branches can fire.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_host) {
            selectProposer();
        } else if (v.getId() == R.id.tv_begin_date || v.getId() == R.id.tv_begin_time) {
            selectTime();
        } else if (v.getId() == R.id.tv_begin_date || v.getId() == R.id.tv_begin_time) {
            selectTime();
        } else if (v.getId() == R.id.tv_during) {
            selectDuring();
        } else if (v.getId() == R.id.tv_push_type) {
            selectPushType();
        } else if (v.getId() == R.id.tv_remind_list) {
            selectRemindList();
        } else if (v.getId() == R.id.tv_remind_time) {
            selectRemindTime();
        } else if (v.getId() == R.id.tv_slottime) {
            selectSlotTime();
        } else if (v.getId() == R.id.tv_watch_permission) {
            selectWatchPermission();
        }else if (v.getId() == R.id.tv_regional_options) {
            selectRegionalOptions();
        }
    }

    //默认加载/res/layout/live_malpply_fragment_apply_form_body.xml
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.live_malpply_fragment_apply_form_body, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvProposer = (TextView) view.findViewById(R.id.tv_proposer);
        etTitle = (EditText) view.findViewById(R.id.et_title);
        tvHost = (TextView) view.findViewById(R.id.tv_host);
        ivHostArrow = (ImageView) view.findViewById(R.id.iv_host_arrow);
        tvBeginDate = (TextView) view.findViewById(R.id.tv_begin_date);
        ivBeginDateArrow = (ImageView) view.findViewById(R.id.iv_begin_date_arrow);
        tvBeginTime = (TextView) view.findViewById(R.id.tv_begin_time);
        ivBeginTimeArrow = (ImageView) view.findViewById(R.id.iv_begin_time_arrow);
        tvDuring = (TextView) view.findViewById(R.id.tv_during);
        ivDuringArrow = (ImageView) view.findViewById(R.id.iv_during_arrow);
        tvPushType = (TextView) view.findViewById(R.id.tv_push_type);
        ivPushTypeArrow = (ImageView) view.findViewById(R.id.iv_push_type_arrow);
        tvRemindList = (TextView) view.findViewById(R.id.tv_remind_list);
        ivRemindListArrow = (ImageView) view.findViewById(R.id.iv_remind_list_arrow);
        tvRemindTime = (TextView) view.findViewById(R.id.tv_remind_time);
        ivRemindTimeArrow = (ImageView) view.findViewById(R.id.iv_remind_time_arrow);
        imageUploadBar = (ImageUploadBar) view.findViewById(R.id.imageUploadBar);
        // The subclass hook is asked once, at view creation, and its answer fixes whether images
        // can be added.
        imageUploadBar.setAddImageEnable(isImageAddable());
        etReason = (EditText) view.findViewById(R.id.et_reason);
        layoutAudit = (LinearLayout) view.findViewById(R.id.layout_audit);
        tvAuditTitle = (TextView) view.findViewById(R.id.tv_audit_title);
        tvAudit = (TextView) view.findViewById(R.id.tv_audit);
        tvSlotTime = (TextView) view.findViewById(R.id.tv_slottime);
        llSlotTime = (LinearLayout) view.findViewById(R.id.ll_slottime);
        ivSlottimeArrow = (ImageView) view.findViewById(R.id.iv_slottime_arrow);
        etWatchLimit = (EditText) view.findViewById(R.id.et_watchlimit);
        // Restores the hint whenever the field is cleared, so an emptied limit shows guidance
        // instead of a blank.
        etWatchLimit.addTextChangedListener(mTextWatcher);
        tvSlotTimeTip = (TextView) view.findViewById(R.id.tv_slottime_tip);
        tvWatchPermission = (TextView) view.findViewById(R.id.tv_watch_permission);
        ivWatchPermissionArrow = (ImageView) view.findViewById(R.id.iv_watch_permission_arrow);
        llRegionalOptions=(LinearLayout)view.findViewById(R.id.ll_regional_options);
        tvRegionalOptions=(TextView) view.findViewById(R.id.tv_regional_options);
        ivRegionalOptionsArrow=(ImageView) view.findViewById(R.id.iv_regional_options_arrow);
        // Must run after all the bindings above, because configComponent and setPageData write to
        // every bound view.
        configComponent();
    }


    private IApplyFormBodyContract.Presenter presenter;

    /**
     * 组件相关初始化
     */
    private void configComponent() {
        // A fresh presenter is created each time the view is built, and this fragment is passed in
        // as its view.
        presenter = new ApplyFormBodyPresenter(this);
        ApplyForm applyForm = null;
        // The fragment has to be created with an arguments Bundle; getArguments() is dereferenced
        // here without a null check.
        if (getArguments().containsKey(BUNDLE_FROM_KEY)) {
            applyForm = (ApplyForm) getArguments().getSerializable(BUNDLE_FROM_KEY);
        }
        if (getArguments().containsKey(BUNDLE_ORG_CONFIG_KEY)) {
            orgConfigResp = (OrgConfigResp) getArguments().getSerializable(BUNDLE_ORG_CONFIG_KEY);
        }
        // The order matters: enableEdit sets the arrow visibility first, and then setPageData's
        // setUidList and setOrgList may hide the remind-list or watch-permission arrow again when
        // their lists are empty.
        enableEdit();
        enableAudit();
        setPageData(applyForm);
        //limit==-1时，隐藏档期
        if (orgConfigResp != null) {
            // Any value other than -1 leaves the slot row and tip at their layout visibility.
            if (orgConfigResp.getLive_limit() == -1) {
                llSlotTime.setVisibility(View.GONE);
                tvSlotTimeTip.setVisibility(View.GONE);
            }

        }
        //产品类型为3时才显示地域选择
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE==3){
            llRegionalOptions.setVisibility(View.VISIBLE);
        }
        else {
            llRegionalOptions.setVisibility(View.GONE);

        }
    }

    /**
     * 根据是否可编辑设置各选项的点击和图标
     */
    public void enableEdit() {
        // Both rows stay clickable even in read-only mode, because their handlers are set before
        // the editability branch.
        ivRemindListArrow.setVisibility(View.VISIBLE);
        tvRemindList.setOnClickListener(this);
        ivWatchPermissionArrow.setVisibility(View.VISIBLE);
        tvWatchPermission.setOnClickListener(this);
        // In read-only mode the picker rows get no listener and lose their arrows, and the three
        // edit texts cannot take focus, so the stored values can be viewed but not changed.
        if (!isApplyEditable()) {
            ivHostArrow.setVisibility(View.INVISIBLE);
            ivBeginDateArrow.setVisibility(View.INVISIBLE);
            ivBeginTimeArrow.setVisibility(View.INVISIBLE);
            ivDuringArrow.setVisibility(View.INVISIBLE);
            ivPushTypeArrow.setVisibility(View.INVISIBLE);
            ivSlottimeArrow.setVisibility(View.INVISIBLE);
            ivRemindTimeArrow.setVisibility(View.INVISIBLE);
            ivWatchPermissionArrow.setVisibility(View.INVISIBLE);
            ivRegionalOptionsArrow.setVisibility(View.INVISIBLE);
            etTitle.setFocusable(false);
            etTitle.setFocusableInTouchMode(false);
            etReason.setFocusable(false);
            etReason.setFocusableInTouchMode(false);
            etWatchLimit.setFocusable(false);
            etWatchLimit.setFocusableInTouchMode(false);
        } else {
            tvHost.setOnClickListener(this);
            tvBeginDate.setOnClickListener(this);
            tvBeginTime.setOnClickListener(this);
            tvDuring.setOnClickListener(this);
            tvPushType.setOnClickListener(this);
            tvRemindTime.setOnClickListener(this);
            tvSlotTime.setOnClickListener(this);
            tvRegionalOptions.setOnClickListener(this);

        }
    }

    /**
     * 审核意见显示设置
     */
    private void enableAudit() {

        // Closing hides only the container, and setAuditText can still reveal it later.
        if (isAuditOpen()) {
            layoutAudit.setVisibility(View.VISIBLE);
            tvAudit.setVisibility(View.VISIBLE);
            tvAuditTitle.setVisibility(View.VISIBLE);
        } else {
            layoutAudit.setVisibility(View.GONE);
        }

    }

    /**
     * 抽象方法
     */
    public abstract boolean isApplyEditable();

    public abstract boolean isImageAddable();

    public abstract boolean isAuditOpen();

    /**
     * 设置申请人和主播名字：先显示uid，再异步加载名字
     */
    private void setPHNameTextView(final String proposerID, final String hostID) {
        tvProposer.setText(proposerID);//申请人id
        tvHost.setText(hostID);//主播id
        hostUid = hostID;
        // A final local copy so that the anonymous Func1 can capture it.
        final String hostUid=hostID;

        NameCache.instance.getUserNameObservable(proposerID)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {//s是申请人的名字
                        tvProposer.setText(s);//申请人名字
                        return NameCache.instance.getUserNameObservable(hostUid);//主播名字
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                tvHost.setText(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });


    }

    /**
     * temp keeps the latest text from onTextChanged so that afterTextChanged can test whether the
     * field became empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int end, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() == 0) {
                etWatchLimit.setHint(R.string.ndl_apply_form_maximum_number_hint);
            }
        }
    };

    //******************** 功能：加载界面所有数据 ********************
    private void setPageData(final ApplyForm applyForm) {
        //******************** 编辑模式 ********************
        if (applyForm != null) {//编辑模式
            // Kept so getApplySubmitRequest can fall back to the stored anchor type.
            editApplyForm = applyForm;
            setPHNameTextView(applyForm.getProposer_id(), applyForm.getOwner_id());
            // The label shows the form's hour value, while the duration field below takes the
            // form's raw duration.
            setDuration("" + applyForm.getDuration4Hour());

            this.duration = applyForm.getDuration();


            try {
                // If parsing fails, beginCalendar stays null, which blocks selectRemindTime and
                // puts a null begin calendar in the submit request.
                Date beginDate = TimeUtils.stringToDate(applyForm.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                beginCalendar = Calendar.getInstance();
                beginCalendar.setTime(beginDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            etTitle.setText(applyForm.getName());//标题
            etReason.setText(applyForm.getSummary());//内容
            //开始时间、日期tv：

            try {

                String beginTime = applyForm.getBegin_time();//"yyyy-MM-dd'T'HH:mm:ss.SSSz"---直播开始时间
                if (!TextUtils.isEmpty(beginTime)) {
                    Date beginDate = TimeUtils.stringToDate(beginTime, "yyyy-MM-dd'T'HH:mm:ss.SSSz");

                    // Formats the parsed instant into separate zero-padded date and HH:mm labels
                    // using the device's default time zone.
                    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm");

                    tvBeginDate.setText(dfDate.format(beginDate));
                    tvBeginTime.setText(dfTime.format(beginDate));
                }
            } catch (ParseException e) {
                AppDebugUtils.get().loges(getClass().getSimpleName(), e);
                e.printStackTrace();

            }


            //封面图片：
            List<String> imageList = applyForm.getImage();
            // Each stored image string is used for both ImageEntity arguments; the loop needs
            // getImage() to be non-null.
            List<ImageEntity> entityList = new ArrayList<>();
            for (String i : imageList) {
                entityList.add(new ImageEntity(i, i));
            }
            imageUploadBar.setData(entityList);


            //审核意见：
            if (applyForm.getReview() != null && !TextUtils.isEmpty(applyForm.getReview().getAudit_id())) {
                tvAudit.setText(applyForm.getReview().getSummary());
            }
            //清晰度类型
            productDao.get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Product>>() {
                        @Override
                        public void call(List<Product> productArrayList) {
                            products = productArrayList;
                            for (Product product : productArrayList) {
                                if (applyForm.getAnchor_type() == product.pid) {
                                    anchorTypeObj = product;
                                    setPushType(anchorTypeObj);
                                    break;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(BaseApplyFromBodyFragment.this.getClass().getSimpleName(), "product list load failed", throwable);
                        }
                    });

            //设置提醒用户
            setUidList(applyForm.getRemind_users());
            // This local list shadows the field; setOrgList assigns the field only when the list
            // is non-empty.
            ArrayList<String> orgList = new ArrayList<>();
            if (applyForm.getNode_id() != null && applyForm.getNode_id().size() > 0) {
                for (int i = 0; i < applyForm.getNode_id().size(); i++) {
                    orgList.add(String.valueOf(applyForm.getNode_id().get(i)));
                }
            }
            setOrgList(orgList);
            // The generator's data must be built before the lookup on the next line can resolve
            // the stored remind type and time.
            remindTimeGen.constructData(this.act.getApplicationContext());
            remindTimeObj = remindTimeGen.getNesApplyRemindTimeData(this.act.getApplicationContext(), applyForm.getRemind_type(), applyForm.getRemind_time());//提醒时间
            // A custom reminder shows its subtitle, and every other type shows its title.
            tvRemindTime.setText(remindTimeObj.getType().equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()) ? remindTimeObj.getSubTitle() : remindTimeObj.getTitle());
            // Both -1 and 0 are shown as the unlimited label. That label does not parse as a
            // number, so on submit the watch limit falls back to LIVE_WATCH_LIMIT + 1.
            if (applyForm.getWatch_limit() == -1 || applyForm.getWatch_limit() == 0) {
                etWatchLimit.setText(R.string.live_watch_unlimit);
            } else {
                etWatchLimit.setText("" + applyForm.getWatch_limit());//观众人数限制
            }


            //设置档期
            switch ((int) applyForm.getSlot_time()) {
                case 0://全天
                    tvSlotTime.setText(R.string.ndl_apply_form_session_all);
                    slotTimeBean = new SlotTimeBean(0, R.string.ndl_apply_form_session_all);
                    break;
                case 1:
                    tvSlotTime.setText(R.string.ndl_apply_form_session_am);
                    slotTimeBean = new SlotTimeBean(1, R.string.ndl_apply_form_session_am);
                    break;
                case 2:
                    tvSlotTime.setText(R.string.ndl_apply_form_session_pm);
                    slotTimeBean = new SlotTimeBean(2, R.string.ndl_apply_form_session_pm);
                    break;
                default:
                    break;
            }

            //设置地域选项
            if(applyForm.getScope_type()==1){

                regionalOptionsObj=new RegionalOptions(1, this.getString(R.string.ndl_apply_form_regional_options_common));
            }
            else if(applyForm.getScope_type()==0){
                regionalOptionsObj=new RegionalOptions(0, this.getString(R.string.ndl_apply_form_regional_options_school));
            }
            setRegionalOptions(regionalOptionsObj);
        }
        //******************** 创建模式 ********************
        else {
            // Create mode seeds the watch limit from the org config; without a config the field
            // stays empty and is submitted as -1.
            if (orgConfigResp != null) {
                etWatchLimit.setText(String.valueOf(orgConfigResp.getLive_watch_limit()));
            }

            //申请人信息
            presenter.requestPageBaseData();

            //推流分类
            presenter.requestProduct();

            //默认地域选项
            regionalOptionsObj=new RegionalOptions(0, this.getString(R.string.ndl_apply_form_regional_options_school));
            setRegionalOptions(regionalOptionsObj);

        }
    }


    //处理各选择页返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked here; each unzipData helper receives it and interprets it
        // itself.
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves every selection unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == CODE_CHOOSE_PERSON) {
            // If the "uids" extra is missing, the field becomes null and setUidList shows a blank
            // entry.
            remindUsers = data.getStringArrayListExtra("uids");
            setUidList(remindUsers);
        } else if (requestCode == CODE_SELECT_REMIND_TIME) {
            // A null result still overwrites the field, but the label keeps its previous text.
            remindTimeObj = RemindTimeSelActivity.unzipData(requestCode, resultCode, data);
            if (remindTimeObj != null) {
                tvRemindTime.setText(remindTimeObj.getType().equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()) ? remindTimeObj.getSubTitle() : remindTimeObj.getTitle());
            }
        } else if (requestCode == CODE_SELECT_PUSH_TYPE) {
            // setPushType ignores a null product, so the label only changes on a real selection.
            anchorTypeObj = PushTypeSelActivity.unzipData(requestCode, resultCode, data);
            setPushType(anchorTypeObj);
        } else if (requestCode == CODE_SELECT_LIVE_SESSION) {
            slotTimeBean = SlotTimeSelActivity.unzipData(requestCode, resultCode, data);
            setSlotTime(slotTimeBean);

        } else if (requestCode == CODE_CHOOSE_ORG) {
            Bundle bundle = data.getExtras();
            // Node ids come back as strings under "nodeIds" and replace the current selection.
            orgList = bundle.getStringArrayList("nodeIds");
            setOrgList(orgList);
        }else if(requestCode== CODE_SELECT_REGIONAL_OPTIONS){
            regionalOptionsObj = RegionalOptionsActivity.unzipData(requestCode, resultCode, data);
            setRegionalOptions(regionalOptionsObj);

        } else if (requestCode == REQUEST_CHOOSE_USER_CODE) {
            // The raw uid is shown first, then replaced by the name if the lookup succeeds; lookup
            // errors are ignored.
            hostUid = data.getStringExtra("uid");
            tvHost.setText(hostUid);
            NameCache.instance.getUserNameObservable(hostUid)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            tvHost.setText(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else if (requestCode == REQUEST_CHOOSE_IMAGE_CODE) {
            // Image results are handed to the upload bar.
            imageUploadBar.onRcvImageResult(requestCode, resultCode, data);
        }
    }

    /**
     * Formats as name(width*height); for example name "HD", width 1280 and height 720 give
     * "HD(1280*720)".
     */
    private void setPushType(Product product) {
        if (product != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(product.name).append("(").append(product.width).append("*").append(product.height).append(")");
            tvPushType.setText(sb.toString());
        }
    }

    private void setRegionalOptions(RegionalOptions regionalOptions) {
        if (regionalOptions != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(regionalOptions.name);
            tvRegionalOptions.setText(sb.toString());
        }
    }

    /**
     * bean.name is cast to int and used as a string resource id. Choosing session 0 also shows a
     * toast.
     */
    private void setSlotTime(SlotTimeBean bean) {
        if (bean != null) {
            tvSlotTime.setText((int) bean.name);
            if (bean.sid == 0) {
                RemindUtils.instance.showMessage(this.act, R.string.ndl_apply_form_session_all_toast);
            }
        }
    }

    /**
     * An empty or null list blanks the row and hides its arrow. Otherwise the ids are shown at
     * once, then nicknames are resolved with blocking lookups on the io scheduler and posted back
     * on the main thread. remindUsers is updated only in the non-empty branch.
     */
    private void setUidList(final ArrayList<String> rl) {

        if (rl == null || rl.size() == 0) {
            tvRemindList.setText(" ");
            ivRemindListArrow.setVisibility(View.INVISIBLE);
        } else {
            remindUsers = rl;
            tvRemindList.setText(zipUidString(rl, false));
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    StringBuffer nameList = zipUidString(rl, true);
                    subscriber.onNext(nameList.toString());
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            tvRemindList.setText(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }
    }

    /**
     * An empty list shows the all-org label and hides the arrow. A non-empty list shows the ids,
     * then node names resolved off the main thread, the same way setUidList does.
     */
    private void setOrgList(final ArrayList<String> rl) {

        if (rl == null || rl.size() == 0) {
            tvWatchPermission.setText(R.string.ndl_apply_form_watch_permission_all_org);
            ivWatchPermissionArrow.setVisibility(View.INVISIBLE);
        } else {
            ivWatchPermissionArrow.setVisibility(View.VISIBLE);
            orgList = rl;
            tvWatchPermission.setText(zipOrgIdString(rl, false));

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    StringBuffer nameList = zipOrgIdString(rl, true);

                    subscriber.onNext(nameList.toString());
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            tvWatchPermission.setText(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }


    }

    /**
     * With more than one id, every entry is followed by "、" and then the formatted count text; for
     * ids a and b this gives "a、b、" plus the resource formatted with 2. A single id is appended
     * alone. An id whose lookup throws is skipped.
     */
    private StringBuffer zipUidString(ArrayList<String> rl, boolean isNickName) {
        StringBuffer uidBuffer = new StringBuffer();
        if (rl.size() > 1) {
            for (String uid : rl) {
                try {
                    uid = isNickName ? NameCache.instance.getUserNickNameSync(uid) : uid;
                    uidBuffer.append(uid);
                    uidBuffer.append("、");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uidBuffer.append(String.format(getResources().
                    getString(R.string.ndl_apply_form_remind_person_trix), rl.size()));
        } else {
            String uidStr = null;
            try {
                uidStr = isNickName ? NameCache.instance.getUserNickNameSync(rl.get(0)) : rl.get(0);
                uidBuffer.append(uidStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uidBuffer;
    }

    /**
     * Joins ids or node names with commas and removes the last comma, so a and b give "a,b". Any
     * exception, such as a non-numeric id or a missing node, stops the join, and the partial text
     * is returned still ending in a comma.
     */
    private StringBuffer zipOrgIdString(ArrayList<String> rl, boolean isNickName) {
        StringBuffer orgBuffer = new StringBuffer();
        try {
            if (rl != null && rl.size() > 0) {
                for (String orgId : rl) {
                    String orgUid = String.valueOf(orgId);
                    orgUid = isNickName ? Org.getIOrgManager().getNode(Long.valueOf(orgUid)).getNodeName() : orgUid;
                    orgBuffer.append(orgUid);
                    orgBuffer.append(",");
                }
                orgBuffer.deleteCharAt(orgBuffer.length() - 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgBuffer;
    }

    // 选择开始时间
    private void selectTime() {

        // The picker allows times from now up to ten years ahead.
        Calendar maxCalendar = Calendar.getInstance();

        maxCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 10);

        // 创建Builder
        Builder builder = Builder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(Calendar.getInstance())//最小日期
                .setMaxCalendar(maxCalendar)//最大日期
                .setCurrentDate(Calendar.getInstance());//当前日期

        // 创建dialogFragment
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();

        // 显示到Activity中
        dialogFragment.show(getChildFragmentManager(), "TimePickerDialogFragment");
        // 设置结果监听
        dialogFragment.setOnResultListener(new OnResultListener() {
            @Override
            public void onResult(TimePickerResult... result) {
                if (0 != result.length) {
                    // The date label is not zero-padded (month index 0 shows as 1), unlike the
                    // yyyy-MM-dd form used in edit mode. In the time label only the minutes are
                    // padded, so 9 hours and 5 minutes show as "9:05".
                    Calendar cal = result[0].getSonarCalendar();
                    Date date = cal.getTime();
                    beginCalendar = cal;
                    tvBeginDate.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE));
                    tvBeginTime.setText(new StringBuilder().append(date.getHours()).append(":").append(date.getMinutes() > 9 ? date.getMinutes() : ("0" + date.getMinutes())).toString());
                }
            }
        });

    }

    //直播时长选择，时长以分钟保存
    private void selectDuring() {
        // Offers 0 to 24 hours in steps of 0.5.
        IntervalScrollDialogFragment applyIntervalDialogFragment = IntervalScrollDialogFragment.newInstance(0.0f, 24.0f, 0.5f);

        applyIntervalDialogFragment.show(getChildFragmentManager(), "IntervalScrollDialogFragment");

        applyIntervalDialogFragment.setListener(new ApplyIntervalDialog.IClickListener() {
            @Override
            public void onResult(String hour) {
                if (!TextUtils.isEmpty(hour)) {
                    try {
                        float dayFloat = Float.parseFloat(hour);//小时数，如0.5
                        // The fraction is truncated to whole minutes, so "1.5" becomes 90 and
                        // "0.5" becomes 30; the label keeps the raw hour string.
                        duration = (int) (60.0f * dayFloat);
                        setDuration(hour);
                    } catch (NumberFormatException e) {
                        Log.v(BaseApplyFromBodyFragment.this.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        });

    }

    private void setDuration(String hour) {
        // Fills the hour value into the formatted duration resource.
        tvDuring.setText(String.format(getResources().getString(R.string.ndl_apply_add_duration_hour_exp), hour));
    }

    //选择主播
    public void selectProposer() {
        // The chosen user returns through onActivityResult under REQUEST_CHOOSE_USER_CODE and
        // becomes hostUid.
        SmartLiveSDPManager.instance.queryUser(getResources().getString(R.string.ndl_apply_add_user), 1, 1, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CHOOSE_USER_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return getActivity();
            }
        });
    }

    //提醒时间选择器
    protected void selectRemindTime() {
        // An empty type and 0 are sent when nothing has been picked yet, and the picker also needs
        // the begin time in milliseconds.
        String remindType = "";
        long remindTime = 0;
        if (remindTimeObj != null) {
            remindType = remindTimeObj.getType();
            remindTime = remindTimeObj.getValue();
        }

        if (beginCalendar == null) {
            RemindUtils.instance.showMessage(this.act, R.string.ndl_apply_form_remind_time_toast);
        } else {
            RemindTimeSelActivity.startThisActivityForResult(this.act, CODE_SELECT_REMIND_TIME, remindType, remindTime, beginCalendar.getTimeInMillis());
        }

    }

    //推流类型选择器
    protected void selectPushType() {
        // The picker opens only once a push type is known, either loaded from the form or supplied
        // by setProduct.
        if (anchorTypeObj != null) {
            PushTypeSelActivity.startThisActivityForResult(this.act, CODE_SELECT_PUSH_TYPE, anchorTypeObj.pid);
        }
    }

    //地域选项选择器
    protected  void selectRegionalOptions(){
        // Passes the current scope_type, which relies on regionalOptionsObj having been set by
        // setPageData.
        RegionalOptionsActivity.startThisActivityForResult(this.act, CODE_SELECT_REGIONAL_OPTIONS,regionalOptionsObj.scope_type);

    }

    //提醒用户选择器
    protected abstract void selectRemindList();

    //档期选择器
    protected void selectSlotTime() {
        // Sends -1 as the current session when none is chosen, and -1 as the limit when there is
        // no org config.
        SlotTimeSelActivity.startThisActivityForResult(
                this.act, CODE_SELECT_LIVE_SESSION,
                slotTimeBean == null ? -1 : slotTimeBean.sid, orgConfigResp != null ? orgConfigResp.getLive_limit() : -1);
    }

    //观看权限选择器
    protected abstract void selectWatchPermission();

    @Override
    public boolean canOperateView() {
        // The presenter checks this before it touches views, so callbacks that arrive after detach
        // are skipped.
        return !isDetached();
    }

    @Override
    public ApplySubmitRequest getApplySubmitRequest() {
        // Builds the request from the current fields and edit texts; no input is validated here.
        ApplySubmitRequest applySubmitRequest = new ApplySubmitRequest();
        applySubmitRequest.setName(etTitle.getText().toString());//标题
        applySubmitRequest.setSummary(etReason.getText().toString());//内容
        applySubmitRequest.setBeginCalendar(beginCalendar);//开始日期
        applySubmitRequest.setDuration(duration);//时长
        applySubmitRequest.setOwner_id(hostUid);//主播ID
        applySubmitRequest.setImageArray(imageUploadBar.getImageEntityArray());//封面图ID数组
        // When no push type is set, an edited form keeps its stored type and a new one sends 0.
        if (anchorTypeObj != null) {
            applySubmitRequest.setAnchor_type(anchorTypeObj.pid);//推流类型
        } else if (editApplyForm != null) {
            applySubmitRequest.setAnchor_type(editApplyForm.getAnchor_type());
        } else {
            applySubmitRequest.setAnchor_type(0);
        }
        applySubmitRequest.setRemindMsg(remindTimeObj);//提醒时间
        applySubmitRequest.setRemind_users(remindUsers);//提醒列表
        // Each string node id is converted to Long, and an empty or null list is sent as an empty
        // list.
        ArrayList<Long> orgListLong = new ArrayList<>();
        if (orgList != null && orgList.size() > 0) {
            for (int i = 0; i < orgList.size(); i++) {
                orgListLong.add(Long.valueOf(orgList.get(i)));
            }
        }
        applySubmitRequest.setNode_id(orgListLong);//选中的组织架构列表
        // This fallback is used whenever the text does not parse; for example, "500" gives 500,
        // while the unlimited label gives LIVE_WATCH_LIMIT + 1.
        long watchLimit = GetOrgConfigDao.OrgConfig.LIVE_WATCH_LIMIT + 1;
        if (etWatchLimit.getText().toString().length() > 0) {
            try {
                watchLimit = Long.parseLong(etWatchLimit.getText().toString());
            } catch (Exception e) {
            }
        }
        //未输入时为-1
        applySubmitRequest.setWatch_limit(etWatchLimit.getText().toString().length() <=0
                    ? -1 : watchLimit);//观众人数限制
        // A null session bean is sent as -1.
        applySubmitRequest.setSlot_time(slotTimeBean != null ? slotTimeBean.sid : -1);//档期时间

        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE==3){
            // This dereferences regionalOptionsObj and sends its scope only for the same product
            // type that shows the regional row.
            applySubmitRequest.setScope_type(regionalOptionsObj.scope_type);//观众地域限制
        }

        return applySubmitRequest;
    }

    @Override
    public OrgConfigResp getOrgConfig() {
        return orgConfigResp;
    }

    /**
     * Forces the audit section visible whatever isAuditOpen returned.
     */
    public void setAuditText(String text) {
        tvAudit.setText(text);
        layoutAudit.setVisibility(View.VISIBLE);
        tvAudit.setVisibility(View.VISIBLE);
        tvAuditTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProposerName(String name) {
        // Presenter callback for create mode; it replaces the proposer label text.
        tvProposer.setText(name);
    }

    @Override
    public void setPresenterData(String name) {
        // Only the host label changes here; hostUid is left as it was.
        tvHost.setText(name);
    }

    @Override
    public void setProduct(Product product) {
        // Stores the product so selectPushType can open its picker and the submit request uses its
        // pid.
        anchorTypeObj = product;
        setPushType(anchorTypeObj);

    }
}
