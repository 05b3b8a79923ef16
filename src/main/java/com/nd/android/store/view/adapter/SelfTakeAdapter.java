/*
 * Lists self-take sites in a RecyclerView with single selection. A row's check box is checked when
 * its id equals selectedId, and only the checked row fills in address, phone and contact details.
 * Tapping a row records its position and id, then refreshes every row so the old selection
 * unchecks. The locate icon opens SelfTakeLocateActivity, and the phone icon asks for confirmation
 * before dialing. getSelectedItem resolves the choice from the tapped position first and falls
 * back to matching selectedId.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.view.activity.SelfTakeLocateActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SysIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * 自提站点列表适配器
 */
public class SelfTakeAdapter extends StoreBaseAdapter<SelfTakesInfo, SelfTakeAdapter.SelfTakeViewHolder> {

    /**
     * Set only by a row tap. The value -1 means no tap yet, and selection is then found by
     * selectedId.
     */
    private int selectedPosition = -1;
    /**
     * Starts as the id given to the constructor, which may be null or empty, and is replaced on
     * each row tap.
     */
    private String selectedId;

    public SelfTakeAdapter(Context context, String selectedId) {
        super(context);
        this.selectedId = selectedId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelfTakesInfo getSelectedItem() {
        SelfTakesInfo item;
        // A tapped position is used only while it still falls inside the current data; otherwise
        // the lookup falls back to matching by id.
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            item = getItem(selectedPosition);
        } else if (!TextUtils.isEmpty(selectedId)) {
            item = null;
            // Linear search: the first site with a matching id wins, and the result stays null
            // when none matches.
            for (SelfTakesInfo takesInfo : mData) {
                if (selectedId.equals(takesInfo.getId())) {
                    item = takesInfo;
                    break;
                }
            }
        } else item = null;

        return item;
    }

    @Override
    public void addDataToFooter(List data) {
        if (data != null) {
            // Creates the list on the first append so data can be added before any other load has
            // set it.
            if (mData == null){
                mData = new ArrayList<>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.store_list_item_self_take, parent, false);
        return new SelfTakeViewHolder(v);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfTakeViewHolder viewHolder = (SelfTakeViewHolder) holder;
        SelfTakesInfo item = getItem(position);

        // Checked state comes only from selectedId, not the box's earlier state, so recycled
        // holders show the right selection. Setting it fires the check listener, which shows or
        // hides the detail area.
        viewHolder.checkBox.setChecked(item.getId().equals(selectedId));
        viewHolder.nameView.setText(item.getTitle());
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
        // a locate shot exists.
        viewHolder.locateIcon.setVisibility(TextUtils.isEmpty(item.getLocateShot()) ? View.INVISIBLE : View.VISIBLE);
        viewHolder.nameView.setContentDescription(item.getTitle());

        // Details are filled only for the checked row; unchecked rows keep the detail area hidden
        // through the check listener.
        if (viewHolder.checkBox.isChecked()) {
            // For accessibility, the selected row announces a selected-state description instead
            // of the bare title.
            viewHolder.nameView.setContentDescription(mContext.getResources().getString(R.string.store_cd_selected, item.getTitle()));
            // Each empty field hides its label and divider together, so no blank row or stray line
            // is left.
            if (TextUtils.isEmpty(item.getAddress())) {
                setAddressVisibility(viewHolder, false);
            } else {
                setAddressVisibility(viewHolder, true);
                viewHolder.addressView.setText(item.getAddress());
            }
            if (TextUtils.isEmpty(item.getContactPhone())) {
                setPhoneVisibility(viewHolder, false);
            } else {
                setPhoneVisibility(viewHolder, true);
                viewHolder.phoneView.setText(item.getContactPhone());
            }
            if (TextUtils.isEmpty(item.getContactName())) {
                setContactVisibility(viewHolder, false);
            } else {
                setContactVisibility(viewHolder, true);
                viewHolder.personView.setText(item.getContactName());
            }
        }
    }

    private void setAddressVisibility(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.addressTitle.setVisibility(visible ? View.VISIBLE: View.GONE);
        viewHolder.addressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.addressDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPhoneVisibility(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.phoneContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.phoneDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setContactVisibility(SelfTakeViewHolder viewHolder, boolean visible) {
        viewHolder.personContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.personDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds one row's views and handles its clicks by comparing the clicked view with the locate
     * icon, the row container and the phone icon.
     */
    class SelfTakeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View container, locateIcon, detailContainer, addressTitle,
                phoneIcon, addressDivider, phoneDivider, phoneContainer,
                personContainer, personDivider;
        CheckBox checkBox;
        TextView nameView, addressView, phoneView, personView;

        public SelfTakeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_st_item_container);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_self_take);
            nameView = (TextView) itemView.findViewById(R.id.tv_self_take_name);
            locateIcon = itemView.findViewById(R.id.iv_self_take_locate);
            detailContainer = itemView.findViewById(R.id.rl_st_detail);
            addressTitle = itemView.findViewById(R.id.tv_add_title);
            addressView = (TextView) itemView.findViewById(R.id.tv_self_take_detail_add);
            addressDivider = itemView.findViewById(R.id.add_break_line);
            phoneContainer = itemView.findViewById(R.id.ll_self_take_tel);
            phoneView = (TextView) itemView.findViewById(R.id.tv_self_take_detail_tel);
            phoneIcon = itemView.findViewById(R.id.iv_self_take_tel);
            phoneDivider = itemView.findViewById(R.id.tel_break_line);
            personContainer = itemView.findViewById(R.id.ll_self_take_person);
            personView = (TextView) itemView.findViewById(R.id.tv_self_take_detail_person);
            personDivider = itemView.findViewById(R.id.person_break_line);
            bindListeners();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindListeners() {
            locateIcon.setOnClickListener(this);
            container.setOnClickListener(this);
            phoneIcon.setOnClickListener(this);
            // The detail area follows the check box both when rows are bound and when a row tap
            // toggles it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    detailContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The item is read at click time from the current layout position rather than captured
            // at bind time, so it matches the row as now shown.
            final SelfTakesInfo info = getItem(getLayoutPosition());
            if (v == locateIcon) {
                SelfTakeLocateActivity.start(mContext, info.getTitle(), info.getLocateShot());
            } else if (v == container) {
                StatisticsManager.getInstance().onEvent(mContext, "social_shop_selfTakeList_select");
                // Toggles the box at once; the full refresh below then resets every row from
                // selectedId. As a result, this row ends up checked even if it was already
                // checked.
                checkBox.setChecked(!checkBox.isChecked());
                selectedPosition = getLayoutPosition();
                selectedId = info.getId();
                // A full refresh is needed because the previously selected row, which may sit
                // anywhere in the list, must uncheck.
                notifyDataSetChanged();
            } else if (v == phoneIcon) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.content(info.getContactPhone());
                builder.positiveText(R.string.store_call).positiveColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                builder.negativeText(R.string.store_cancel).negativeColor(mContext.getResources().getColor(R.color.store_textColorConfirm));
                // Only the positive button acts: it dials the same number the dialog showed.
                builder.callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        SysIntent.dial(mContext, info.getContactPhone());
                    }
                });
                builder.build().show();
            }
        }
    }
}
