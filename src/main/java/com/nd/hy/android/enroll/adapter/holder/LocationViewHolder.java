/*
 * Binds an area form row. On click it opens a tree address picker, and the pick is written back
 * into the form item as an EnrollAreaReport. The stored value may already be an EnrollAreaReport
 * or a raw map, which is converted first. One picker is built per adapter position from the item's
 * "areas" extra and cached in FormCacheHelper. Child levels missing from that list are fetched
 * from the statistic API when the picker asks for them. A static weak reference tracks the value
 * view of the row clicked last, and the pick callback writes into that view.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.AreaInfoVo;
import com.nd.hy.android.enroll.model.AreaItemVo;
import com.nd.hy.android.enroll.model.EnrollAreaReport;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.ResultAreaInfo;
import com.nd.hy.android.enroll.utils.AreaUtil;
import com.nd.hy.android.enroll.utils.EnrollConvertUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.sdp.android.ele.addr.picker.addr.AddressModel;
import com.nd.sdp.android.ele.addr.picker.addr.AddressPicker;
import com.nd.sdp.android.ele.addr.picker.common.ICreateTabTitle;
import com.nd.sdp.android.ele.addr.picker.common.IModel;
import com.nd.sdp.android.ele.addr.picker.common.IOnPickListener;
import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;
import com.nd.sdp.android.ele.addr.picker.common.tree.TreePicker;
import com.nd.sdp.android.ele.addr.picker.listener.IGetDataListener;
import com.nd.sdp.android.ele.addr.picker.listener.ISetDataListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class LocationViewHolder extends ViewHolder {

    private TextView mName;
    private TextView mTvValue;
    /**
     * Shared by all instances: it is set on each click and read in the pick callback. It is weak
     * so that a detached row's TextView is not held.
     */
    private static WeakReference<TextView> sPickTarget;

    public LocationViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, final int position,
            boolean isJustShow) {
        EnrollAreaReport value;
        Object valueObj = enrollFormItem.getValue();
        // Any value that is not an EnrollAreaReport is cast to HashMap, and a null value also
        // takes this map branch.
        if (valueObj instanceof EnrollAreaReport) {
            value = (EnrollAreaReport) enrollFormItem.getValue();
        } else {
            value = EnrollConvertUtil.map2EnrollAreaReport(
                    (HashMap) enrollFormItem.getValue());
        }
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());
        // Shows the stored name, or an empty string when the value or its name is null.
        mTvValue.setText(value == null || value.getName() == null ? "" : value.getName());
        mTvValue.setHint(EnrollStringUtil.isEmpty(tips) || isJustShow ? "" : tips);
        // without tips, fall back to the picker hint text while editable
        if (isJustShow) {
            tips = "";
        } else if (EnrollStringUtil.isEmpty(tips)) {
            tips = AppContextUtil.getString(R.string.e_enroll_addr_picker_tab_hint);
        }
        mTvValue.setHint(tips);
        // A disabled view does not deliver clicks, so read-only rows never open the picker even
        // though the listener below is still attached.
        itemView.setEnabled(!isJustShow);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points the shared target at this row's value view before a picker is shown, so
                // the next pick result lands in the row clicked last.
                sPickTarget = new WeakReference<>(mTvValue);
                // Pickers are cached by adapter position. A cached picker is reused as it is, so
                // its tree, initial values and pick listener come from the bind that first built
                // it.
                TreePicker addressPicker = FormCacheHelper.getDialogArray().get(position);
                if(addressPicker == null) {
                    // The "areas" extra is a list of raw maps; they are converted to AreaItemVo
                    // and sorted by that type's natural order before the tree is built.
                    List<HashMap> areas = (List<HashMap>) enrollFormItem.getExtra().get(
                            "areas");
                    List<String> initValues = new ArrayList<>();
                    AddressModel rootModel = new AddressModel();
                    final List<AreaItemVo> areaItemVos = EnrollConvertUtil.map2AreaItemList(areas);
                    Collections.sort(areaItemVos);
                    for (AreaItemVo areaItemVo : areaItemVos) {
                        if (areaItemVo != null) {
                            // Only level-0 entries become direct children of the root model;
                            // initAddressModel also receives the full list.
                            if (areaItemVo.getLevelType() == 0) {
                                rootModel.addChild(EnrollConvertUtil.initAddressModel(areaItemVo,
                                        areaItemVos));
                            }
                            // Entries flagged as default contribute their names, in sorted order,
                            // as the picker's initial selection.
                            if (areaItemVo.isDefault()) {
                                initValues.add(areaItemVo.getName());
                            }
                        }
                    }

                    IOnPickListener<AddressModel> iOnPickListener = new IOnPickListener<AddressModel>() {
                        @Override
                        public void onPickResult(List<String> simpleResult,
                                List<AddressModel> fullResult) {
                            // fullResult holds one model per picked level, top first. Each entry
                            // whose extras carry an "enroll_area" AreaItemVo adds its text plus
                            // "-" to the name. The area string starts with the first level's code
                            // and ":" only when more than one level was picked and that first
                            // level is level 0 with a non-empty code. The last level's areaId is
                            // then appended. Example: first level code "11", levels A, B, C with
                            // C's areaId 110101 gives name "A-B-C" and area "11:110101"; a single
                            // pick of id 11 gives just "11".
                            StringBuilder stringName = new StringBuilder();
                            StringBuilder stringArea = new StringBuilder();
                            EnrollAreaReport enrollAreaReport = new EnrollAreaReport();
                            if (fullResult != null) {
                                for (int i = 0; i < fullResult.size(); i++) {
                                    AddressModel addressModel = fullResult.get(i);
                                    Bundle ext = addressModel.getExt();
                                    if (ext != null) {
                                        AreaItemVo areaItemVo = (AreaItemVo) ext.getSerializable("enroll_area");
                                        if (areaItemVo != null) {
                                            stringName.append(addressModel.getText());
                                            stringName.append("-");
                                            if (i == 0 && fullResult.size() > 1 && areaItemVo.getLevelType() == 0
                                                    && !TextUtils.isEmpty(areaItemVo.getCode())) {
                                                stringArea.append(areaItemVo.getCode());
                                                stringArea.append(":");
                                            }
                                            if (i == fullResult.size() - 1) {
                                                stringArea.append(areaItemVo.getAreaId());
                                            }
                                        }
                                    }
                                }

                            }
                            // Drops the trailing "-". When nothing usable was picked, the name
                            // stays empty.
                            if (stringName.length() > 0) {
                                stringName.deleteCharAt(stringName.length() - 1);
                            }
                            // The target is null if it was never set or its view was collected;
                            // the form item is updated either way.
                            TextView target = sPickTarget == null ? null : sPickTarget.get();
                            if (target != null) {
                                target.setText(stringName);
                            }
                            enrollAreaReport.setName(stringName.toString());
                            enrollAreaReport.setAreaId(stringArea.toString());
                            // After this, the item's value is an EnrollAreaReport, so the next
                            // populate takes the first branch.
                            enrollFormItem.setValue(enrollAreaReport);
                        }
                    };

                    addressPicker = new AddressPicker.Builder(itemView.getContext())
                            .setAsyncDataListener(new IGetDataListener() {
                                @Override
                                public void requestData(ITreeModel addressParent,
                                        final ISetDataListener setAsyncData) {
                                    // The picker calls this to load a node's children. They are
                                    // first looked up in the local list: entries exactly one level
                                    // deeper whose parentId equals the parent's areaId.
                                    final List<ITreeModel> list = new ArrayList<>();
                                    Bundle ext = addressParent.getExt();
                                    if (ext != null) {
                                        AreaItemVo parentArea = (AreaItemVo) ext.getSerializable(
                                                "enroll_area");
                                        if (parentArea != null) {
                                            int parentLevelType = parentArea.getLevelType();
                                            int parentAreaId = parentArea.getAreaId();
                                            for (AreaItemVo areaItemVo : areaItemVos) {
                                                if (areaItemVo != null
                                                        && areaItemVo.getLevelType() == (parentLevelType + 1)
                                                        && parentAreaId == areaItemVo.getParentId()) {
                                                    list.add(EnrollConvertUtil.areaItem2AddressModel(
                                                            areaItemVo));
                                                }
                                            }

                                            // Only when no local children exist are they fetched
                                            // remotely. The level requested is parent level + 1.
                                            // The parent id goes in the second argument for a
                                            // level-1 parent and in the third for a level-2
                                            // parent, with null elsewhere. The fourth argument is
                                            // 2 when AreaUtil flags the parent id and 1 otherwise.
                                            // Example: a level-1 parent with id 31 that is not
                                            // flagged calls getAreas(2, 31, null, 1, 0, 0,
                                            // Integer.MAX_VALUE).
                                            if (list.isEmpty()) {
                                                EnrollServiceManager.INSTANCE.getStatisticApi()
                                                        .getAreas(parentLevelType + 1,
                                                                parentLevelType == 1 ?
                                                                        parentAreaId : null,
                                                                parentLevelType == 2 ?
                                                                        parentAreaId : null,
                                                                AreaUtil.isAMDistrict(parentAreaId) || AreaUtil.isSpecialArea(
                                                                        parentAreaId) ? 2 : 1,
                                                                0, 0, Integer.MAX_VALUE)
                                                        .compose(SchedulersCompat
                                                                .<ResultAreaInfo>applyIoSchedulers())
                                                        .subscribe(new Action1<ResultAreaInfo>() {
                                                            @Override
                                                            public void call(
                                                                    ResultAreaInfo resultAreaInfo) {
                                                                // A null result or an empty item list counts as a
                                                                // failure, so the picker is told it failed and a
                                                                // toast appears.
                                                                if (resultAreaInfo != null && resultAreaInfo.getItems()
                                                                        .size() > 0) {
                                                                    List<AreaInfoVo> resultAreaInfoItems = resultAreaInfo.getItems();
                                                                    // Remote results are sorted by AreaInfoVo's natural
                                                                    // order and converted through AreaItemVo into
                                                                    // models. Null models are skipped.
                                                                    Collections.sort(resultAreaInfoItems);
                                                                    for (AreaInfoVo areaInfoVo : resultAreaInfoItems) {
                                                                        AreaItemVo areaItemVo = EnrollConvertUtil.areaInfo2AreaItem(
                                                                                areaInfoVo);
                                                                        AddressModel addressModel = EnrollConvertUtil.areaItem2AddressModel(
                                                                                areaItemVo);
                                                                        if (addressModel != null) {
                                                                            list.add(addressModel);
                                                                        }
                                                                    }
                                                                    setAsyncData.onSuccess(list);
                                                                } else {
                                                                    onFailed(setAsyncData);
                                                                }
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                onFailed(setAsyncData);
                                                            }
                                                        });
                                            } else {
                                                setAsyncData.onSuccess(list);
                                            }
                                        } else {
                                            // A parent without an "enroll_area" entry, or without
                                            // extras at all (below), cannot be expanded and is
                                            // reported as failed.
                                            onFailed(setAsyncData);
                                        }
                                    } else {
                                        onFailed(setAsyncData);
                                    }
                                }
                            })
                            .setData(rootModel)
                            .addOnPickerListener(iOnPickListener)
                            .setInitValues(initValues)
                            .setOkStr(AppContextUtil.getString(R.string.e_enroll_confirm_sure))
                            .setCancelStr(AppContextUtil.getString(R.string.e_enroll_confirm_cancel))
                            .setOnCreateTabTitle(new ICreateTabTitle() {
                                @Override
                                public String onCreateTabTitle(int i, @Nullable IModel checkedTabData,
                                        @Nullable List tabDataList) {
                                    // A tab is titled with the text of the entry chosen in it, or
                                    // an empty string when nothing is chosen there.
                                    return checkedTabData == null ? "" : checkedTabData.getText();
                                }

                                @Override
                                public String onCreateDefaultTabTitle(int i) {
                                    // Tabs with nothing chosen yet show the same hint string used
                                    // for the empty field.
                                    return AppContextUtil.getString(
                                            R.string.e_enroll_addr_picker_tab_hint);
                                }
                            })
                            .setTitle(enrollFormItem.getName())
                            .setAutoClear(false)
                            .build();
                    // Cached under this position, so later clicks on this row reuse the same
                    // picker and its selection state.
                    FormCacheHelper.addDialog(position, addressPicker);
                }
                addressPicker.show();
            }
        });
    }

    /**
     * Reports the load failure to the picker and shows a failure toast. It is used both for
     * parents that lack area data and for remote errors or empty results.
     */
    private void onFailed(ISetDataListener setDataListener) {
        setDataListener.onFailed();
        ToastUtil.showSignToast(R.string.e_enroll_load_fail_text);
    }

}
