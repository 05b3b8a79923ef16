/*
 * Holds the form state for creating or editing a clock-in and turns it into either a repository
 * call or a plain result for the page that opened it. Request decodes the page parameters,
 * including a JSON signInDetail map whose keys are the same ones fill4External writes, so values
 * handed in can be handed back. Each form field lives in its own MutableLiveData. loadDetail
 * fetches an existing clock-in and spreads it into those fields through fillToUI, and
 * onSubmitOrEdit gathers them back into a ClockIn through fill. A non-null mClockInEdit switches
 * submission from create to edit, and onSubmitOrEdit does not call validate itself, so any check
 * has to happen before it.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ClockInCreateViewModel extends BasicViewModel {

    /**
     * Decoded page parameters; signInDetail carries preset sign-in values that are only read
     * through the getters below.
     */
    public static class Request implements Serializable {
        public int scopeType;
        public String scopeId;
        /**
         * When parse builds the object, getBoolean replaces this true default and yields false for
         * a missing or empty parameter, so the default only survives for instances made with new
         * Request() directly.
         */
        public boolean openExternalMode = true;
        public boolean openSignIn;
        public java.util.Map<String, Object> signInDetail;

        /**
         * Reads begin_time as epoch milliseconds; a missing, unparsable, zero or negative value
         * gives null, e.g. "5000" gives a Date at 5000 ms and "abc" gives null.
         */
        public Date getBeginTime() {
            if (signInDetail != null) {
                long time = getLong(signInDetail, "begin_time");
                if (time > 0) {
                    return new Date(time);
                }
            }
            return null;
        }

        /**
         * Same rule as getBeginTime, applied to end_time.
         */
        public Date getEndTime() {
            if (signInDetail != null) {
                long time = getLong(signInDetail, "end_time");
                if (time > 0) {
                    return new Date(time);
                }
            }
            return null;
        }

        /**
         * Any non-null value is returned through toString, so a number stored under address comes
         * back as its text; getAddressLast and getRange follow the same rule.
         */
        public String getAddress() {
            if (signInDetail != null) {
                Object address = signInDetail.get("address");
                if (address != null) {
                    return address.toString();
                }
            }
            return null;
        }

        public String getAddressLast() {
            if (signInDetail != null) {
                Object address = signInDetail.get("address_last");
                if (address != null) {
                    return address.toString();
                }
            }
            return null;
        }

        public String getRange() {
            if (signInDetail != null) {
                Object range = signInDetail.get("range");
                if (range != null) {
                    return range.toString();
                }
            }
            return null;
        }

        /**
         * Falls back to 0 for a missing or unparsable lat, so a real coordinate of 0 cannot be
         * told apart from an absent one; getLongitude applies the same rule to lng.
         */
        public double getLatitude() {
            if (signInDetail != null) {
                Object lat = signInDetail.get("lat");
                if (lat != null) {
                    try {
                        return Double.parseDouble(lat.toString());
                    } catch (Exception e) {
                    }
                }
            }
            return 0;
        }

        public double getLongitude() {
            if (signInDetail != null) {
                Object lng = signInDetail.get("lng");
                if (lng != null) {
                    try {
                        return Double.parseDouble(lng.toString());
                    } catch (Exception e) {
                    }
                }
            }
            return 0;
        }

        /**
         * Returns null when there is no page URI or it has no parameter map; otherwise each field
         * is decoded leniently, with bad values becoming 0, false or null instead of throwing.
         */
        public static Request parse(PageUri pageUri) {
            Request result = null;
            if (pageUri != null && pageUri.getParam() != null) {
                result = new Request();
                java.util.Map<String, String> param = pageUri.getParam();
                result.scopeType = getInteger(param, "scopeType");
                result.scopeId = param.get("scopeId");
                result.openExternalMode = getBoolean(param, "openExternalMode");
                result.openSignIn = getBoolean(param, "openSignIn");
                // signInDetail arrives as a JSON string and is expanded into a map; an empty
                // string or malformed JSON leaves the map null, so every getter falls back to its
                // default.
                String signInDetail = param.get("signInDetail");
                result.signInDetail = json2Obj(signInDetail);
            }
            return result;
        }

        private static java.util.Map<String, Object> json2Obj(String content) {
            java.util.Map<String, Object> result = null;
            if (!StringUtils.isEmpty(content)) {
                try {
                    result = JsonUtils.json2map(content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Parses a decimal int, giving 0 for a missing key, an empty string or text such as "12a";
         * "12" gives 12.
         */
        private static int getInteger(java.util.Map<String, String> param, String key) {
            int result = 0;
            if (param != null) {
                String temp = param.get(key);
                if (!StringUtils.isEmpty(temp)) {
                    try {
                        result = Integer.parseInt(temp);
                    } catch (Exception e) {
                    }
                }
            }

            return result;
        }

        /**
         * The value is stringified before parsing because map values are untyped; only a plain
         * integer form parses, so "1500" gives 1500 while a form with a decimal point or exponent
         * gives 0.
         */
        private static long getLong(java.util.Map<String, Object> param, String key) {
            long result = 0;
            if (param != null) {
                Object temp = param.get(key);
                if (temp != null) {
                    try {
                        result = Long.parseLong(String.valueOf(temp));
                    } catch (Exception e) {
                    }
                }
            }

            return result;
        }

        /**
         * Boolean.parseBoolean does not throw; "true" in any letter case gives true and every
         * other text gives false.
         */
        private static boolean getBoolean(java.util.Map<String, String> param, String key) {
            boolean result = false;
            if (param != null) {
                String temp = param.get(key);
                if (!StringUtils.isEmpty(temp)) {
                    try {
                        result = Boolean.parseBoolean(temp);
                    } catch (Exception e) {
                    }
                }
            }

            return result;
        }
    }

    /**
     * Selected range: value is the numeric text written onto the clock-in, label is the display
     * text from the matching resource array. The constructor takes value first and label second.
     */
    public static class Range {
        private String label;
        private String value;

        public Range(String value, String label) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Picked location, immutable once built; fill and fill4External read its fields directly.
     */
    public static class Location {
        private double latitude;
        private double longitude;
        private String address;

        public Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }

    public ClockInCreateViewModel(@NonNull Application application) {
        super(application);
    }

    private static final int MODE_NEW = 1;
    private static final int MODE_EDIT = 2;

    private static final String TAG = "ClockInCreateViewModel";
    /**
     * Fetched once at construction and used for get, create and edit, all on the io scheduler.
     */
    private IClockIn mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    /**
     * 请求页面传入的数据
     */
    public Request mRequest;

    public boolean isExternalOpen() {
        // Without a parsed request the screen counts as internal and submits through the
        // repository.
        return mRequest != null ? mRequest.openExternalMode : false;
    }

    /**
     * 正在编辑的签到，为空时表示新建
     */
    public ClockIn mClockInEdit;

    /**
     * 签到名称
     */
    public MutableLiveData<String> mNameLiveData = new MutableLiveData<>();
    /**
     * 签到开始时间
     */
    public MutableLiveData<Date> mBeginTimeLiveData = new MutableLiveData<>();

    /**
     * 签到结束时间
     */
    public MutableLiveData<Date> mEndTimeLiveData = new MutableLiveData<>();

    /**
     * 签到地址
     */
    public MutableLiveData<Location> mLocationLiveData = new MutableLiveData<>();

    /**
     * 补充地址
     */
    public MutableLiveData<String> mAddressLastLiveData = new MutableLiveData<>();

    /**
     * 签到范围
     */
    public MutableLiveData<Range> mRangeLiveData = new MutableLiveData<>();

    /**
     * 签到人员的限制
     */
    public MutableLiveData<List<String>> mLimitUidListLiveData = new MutableLiveData<>();

    /**
     * 保存或修改签到的结果
     */
    public MutableLiveData<Response> mSaveOrUpdateResponse = new MutableLiveData<>();

    /**
     * 加载签到详情
     */
    public MutableLiveData<Response> mLoadDetailResponse = new MutableLiveData<>();


    /**
     * True once loadDetail has stored a clock-in; this choice drives the create or edit branch in
     * onSubmitOrEdit.
     */
    public boolean isEdit() {
        return this.mClockInEdit != null;
    }

    /**
     * 加载签到详情
     */
    @SuppressLint("CheckResult")
    public void loadDetail(final String dentryId, final String clockInId) {
        // The repository read runs on the io scheduler and the result is delivered on the main
        // thread, where setValue is allowed; the emitter emits one item and never completes.
        Observable.create(new ObservableOnSubscribe<ClockIn>() {
            @Override
            public void subscribe(ObservableEmitter<ClockIn> emitter) throws Exception {
               // In RxJava 2 a null passed to onNext becomes a NullPointerException sent to
               // onError, so a repository returning null ends in the error consumer below.
               ClockIn temp = mClockInRepository.get(dentryId, clockInId);
               emitter.onNext(temp);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {
                  ClockIn temp = (ClockIn) o;
                  // mClockInEdit and the fields are filled before the response is posted, so
                  // observers reacting synchronously already see the edit state.
                  mClockInEdit = temp;
                  fillToUI(temp);
                  mLoadDetailResponse.setValue(new Response());
              }
          }, new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {
                  Throwable error = (Throwable) o;
                  Log.e(TAG, "Get clock in detail fail.", error);
                  // Failure leaves mClockInEdit and the form fields unchanged and only posts an
                  // error response.
                  mLoadDetailResponse.setValue(instance(error));
              }
          });
    }

    /**
     * Returns the message for the first failing rule, or null when valid; rules run in a fixed
     * order, so a form missing both times reports only the begin time. A range without a location
     * fails the address rule, and a location whose supplementary address is null fails the last
     * rule, while an empty string passes that null check.
     */
    public String validate() {
        String result = null;
        // The name is required only for internal use; fill4External never writes a name.
        if (!isExternalOpen() && StringUtil.isEmpty(mNameLiveData.getValue())) {
            result = getResources().getString(R.string.clockin_create_error_name_empty);
        } else if (mBeginTimeLiveData.getValue() == null) {
            result = getResources().getString(R.string.clockin_create_error_begin_time_empty);
        } else if (mEndTimeLiveData.getValue() == null) {
            result = getResources().getString(R.string.clockin_create_error_end_time_empty);
        }
        else if (mRangeLiveData.getValue() != null && mLocationLiveData.getValue() == null) {
            result = getResources().getString(R.string.clockin_create_error_address_empty);
        } else if (mLocationLiveData.getValue() != null && mAddressLastLiveData.getValue() == null) {
            result = getResources().getString(R.string.clockin_create_error_address_last_empty);
        }
        else {
            result = null;
        }

        return result;
    }


    /**
     * 提交或修改签到
     */
    @SuppressLint("CheckResult")
    public void onSubmitOrEdit(final String bizContextId) {
        // Working on mClockInEdit itself, so fill writes the form values straight into the loaded
        // object, even if the save later fails.
        ClockIn temp = this.mClockInEdit;
        final int mode;
        if (temp == null) {
            mode = MODE_NEW;
            temp = new ClockIn();
            temp.setScopeType(100);
            temp.setScopeId("0");
        } else {
            mode = MODE_EDIT;
        }

        fill(temp);

        // In external mode nothing is sent to the server: the filled entity is posted at once on
        // the calling thread, and since setValue is used this has to be the main thread.
        if (isExternalOpen()) {
            //外部打开，直接返回结果
            this.mSaveOrUpdateResponse.setValue(new Response(temp));
        } else {
            // Copied into a final local so the anonymous subscriber can capture it; temp is
            // reassigned above and cannot be.
            final ClockIn entity = temp;
            Observable.create(new ObservableOnSubscribe<ClockIn>() {
                @Override
                public void subscribe(ObservableEmitter<ClockIn> emitter) throws Exception {
                    ClockIn result;
                    if (mode == MODE_EDIT) {
                        // Edit uses the id carried by the loaded entity, which fill never changes.
                        result =  mClockInRepository.edit(bizContextId, entity.getClockId(), entity);
                    } else {
                        result = mClockInRepository.create(bizContextId, entity);
                    }

                    emitter.onNext(result);
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object o) throws Exception {
                      ClockIn clockIn = (ClockIn) o;
                      if (mode == MODE_EDIT) {
                          // Runs on the main thread. After an edit, later edits start from the
                          // object the server returned.
                          mClockInEdit = clockIn;
                      }
                      mSaveOrUpdateResponse.setValue(new Response(clockIn));
                  }
              }, new Consumer<Object>() {
                  @Override
                  public void accept(Object o) throws Exception {
                      Throwable error = (Throwable) o;
                      Log.e(TAG, "Save or update clockin fail.", error);
                      error.printStackTrace();
                      // On an edit failure, mClockInEdit still holds the values fill wrote into
                      // it.
                      mSaveOrUpdateResponse.setValue(instance(error));
                  }
              });
        }
    }

    /**
     * Copies a loaded clock-in into the form, setting only fields that have a value, so an absent
     * field keeps what the form already held. Location, supplementary address and range are all
     * skipped when the address is empty.
     */
    private void fillToUI(ClockIn obj) {
        if (obj != null) {
            //名称
            this.mNameLiveData.setValue(obj.getName());
            //开始时间
            if (obj.getBeginTime() > 0) {
                this.mBeginTimeLiveData.setValue(new Date(obj.getBeginTime()));
            }

            if (obj.getEndTime() > 0) {
                //结束时间
                this.mEndTimeLiveData.setValue(new Date(obj.getEndTime()));
            }

            if (!StringUtil.isEmpty(obj.getAddress())) {
                //签到地址
                setLocation(obj.getLatitude(), obj.getLongitude(), obj.getAddress());
                //补充地址
                if (!StringUtils.isEmpty(obj.getAddressLast())) {
                    this.mAddressLastLiveData.setValue(obj.getAddressLast());
                }


                //范围
                if (obj.getRange() != null && obj.getRange() > 0) {
                    // The range becomes text, e.g. 300 becomes "300", and is looked up in
                    // clockin_range; a value missing from that array gets a null label, so
                    // setRange clears the range instead of showing it.
                    String rangeValue = "" + obj.getRange();
                    String rangeLabel = getRangeLabel(rangeValue);
                    setRange(rangeValue, rangeLabel);
                }
            }



            //限制条件
            if (obj.getLimitUids() != null) {
                this.mLimitUidListLiveData.setValue(obj.getLimitUids());
            }
        }
    }


    /**
     * Inverse of fillToUI, but null form fields are skipped, so on an edit they keep the entity's
     * earlier values. A null or empty limit list sets restriction 0 without touching obj's limit
     * uids; a non-empty list sets both the uids and restriction 1.
     */
    private void fill(ClockIn obj) {
        if (this.mNameLiveData.getValue() != null) {
            obj.setName(this.mNameLiveData.getValue());
        }
        if (this.mBeginTimeLiveData.getValue() != null) {
            obj.setBeginTime(this.mBeginTimeLiveData.getValue().getTime());
        }
        if (this.mEndTimeLiveData.getValue() != null) {
            obj.setEndTime(this.mEndTimeLiveData.getValue().getTime());
        }
        // Inside this block the supplementary address is copied even when null, unlike the fields
        // above.
        if (mLocationLiveData.getValue() != null) {
            Location location = mLocationLiveData.getValue();
            obj.setAddress(location.address);
            obj.setLatitude(location.latitude);
            obj.setLongitude(location.getLongitude());

            //补充地址
            obj.setAddressLast(this.mAddressLastLiveData.getValue());

            // Range is only written together with a location; text that does not parse, or parses
            // to 0 or less, leaves obj's range untouched.
            Range range = this.mRangeLiveData.getValue();
            if (range != null) {
                Integer rangeValue = ClockInHelper.parseInteger(range.value);
                if (rangeValue != null && rangeValue > 0) {
                    obj.setRange(rangeValue);
                }
            }
        }

        //限制条件
        if (mLimitUidListLiveData.getValue() != null && mLimitUidListLiveData.getValue().size() > 0) {
            obj.setLimitUids(this.mLimitUidListLiveData.getValue());
            obj.setRestriction(1);
        } else {
            obj.setRestriction(0);

        }
    }

    /**
     * Writes the form into a map under the keys Request's getters read, so passing the map back as
     * signInDetail restores these fields; name and limit uids are not written. Times go in as
     * millisecond longs, coordinates as strings.
     */
    public void fill4External(java.util.Map<String, Object> obj) {
        if (obj != null) {
            if (this.mBeginTimeLiveData.getValue() != null) {
                obj.put("begin_time", this.mBeginTimeLiveData.getValue().getTime());
            }
            if (this.mEndTimeLiveData.getValue() != null) {
                obj.put("end_time", this.mEndTimeLiveData.getValue().getTime());
            }
            if (this.mLocationLiveData.getValue() != null) {
                obj.put("lat", this.mLocationLiveData.getValue().latitude + "");
                obj.put("lng", this.mLocationLiveData.getValue().longitude + "");
                obj.put("address", this.mLocationLiveData.getValue().address + "");
                // The supplementary address is written even when null, leaving a null entry in the
                // map.
                obj.put("address_last", this.mAddressLastLiveData.getValue());
            }
            // Unlike fill, range is written independently of the location, keeping the original
            // text such as "300" when it parses to a positive number.
            if (this.mRangeLiveData.getValue() != null) {
                Range range = this.mRangeLiveData.getValue();
                int rangeValue = ClockInHelper.parseInteger(range.value);
                if (rangeValue > 0) {
                    obj.put("range", this.mRangeLiveData.getValue().value);
                }
            }
        }
    }


    ///////////////////////////////Helper Func/////////////////////////
    public void setLocation(double latitude, double longitude, String address) {
        // An empty address discards the coordinates too and clears the location.
        if (StringUtil.isEmpty(address)) {
            this.mLocationLiveData.setValue(null);
        } else {
            this.mLocationLiveData.setValue(new Location(latitude, longitude, address));
        }
    }

    public void setRange(String rangeValue, String rangeLabel) {
        // Both parts are required; if either is empty the selection is cleared.
        if (StringUtil.isEmpty(rangeLabel) || StringUtil.isEmpty(rangeValue)) {
            this.mRangeLiveData.setValue(null);
        } else {
            this.mRangeLiveData.setValue(new Range(rangeValue, rangeLabel));
        }
    }
    /**
     * Maps a stored range value to its label by position: the value's index in clockin_range picks
     * the same index in clockin_range_label, so the two arrays must stay aligned. Returns null for
     * a null value or one not in the array.
     */
    public String getRangeLabel(String rangeValue) {
        String result = null;
        if (rangeValue != null) {
            int index = -1;
            String[] rangeValues = getResources().getStringArray(R.array.clockin_range);
            for (int i = 0; i < rangeValues.length; i++) {
                if (rangeValue.equals(rangeValues[i])) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                String[] rangeLabels = getResources().getStringArray(R.array.clockin_range_label);
                result = rangeLabels[index];
            }
        }

        return result;
    }
}
