/*
 * Supplies a RecyclerView card that shows two highlight-capable titles, two plain labels, a loaded
 * cover image and an optional icon, all taken from a TempAModel. The builder inflates the layout
 * without attaching it and wraps it in a Holder that finds the views once. populateView then fills
 * or hides each view and installs the same click and long-click handlers as the other card
 * builders.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.event.Event;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.ImageResource;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 频道B模板
 */
public class TempChanelBViewBuilder implements ITempViewBuilder {
    public static final int VIEW_TYPE_TEMP_CHANEL_B = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_y, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * The constructor casts label01 and label02 to HighLightTextView, so the layout must declare
     * them as that type or a ClassCastException is thrown.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        ImageView mImage01;
        ImageView mImage02;
        HighLightTextView mLabel01;
        HighLightTextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mImage01 = (ImageView) itemView.findViewById(R.id.image01);
            mImage02 = (ImageView) itemView.findViewById(R.id.image02);
            mLabel01 = (HighLightTextView) itemView.findViewById(R.id.label01);
            mLabel02 = (HighLightTextView) itemView.findViewById(R.id.label02);
            mLabel03 = (TextView) itemView.findViewById(R.id.label03);
            mLabel04 = (TextView) itemView.findViewById(R.id.label04);
        }
        @Override
        public void populateView(TempViewModel model) {
            if (model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel) model;
                // Unlike the other labels, a blank Label01 stays visible with its text cleared.
                // This keeps the title row in place and removes text left over from a recycled
                // row.
                if (!StringUtil.isBlank(tempModel.getLabel01())) {
                    mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    mLabel01.setText("");
                }
                if (!StringUtil.isBlank(tempModel.getLabel02())) {
                    mLabel02.setHighLightText(tempModel.getLabel02().toString());
                    mLabel02.setVisibility(View.VISIBLE);
                } else {
                    mLabel02.setVisibility(View.INVISIBLE);
                }
                // The mImage02 visibility set here is provisional. The Image02 block below runs
                // afterwards and sets it again on every path, so the icon shows only when Image02
                // names a drawable that resolves.
                if (!StringUtil.isBlank(tempModel.getLabel03())){
                    mLabel03.setText(tempModel.getLabel03());
                    mLabel03.setVisibility(View.VISIBLE);
                    mImage02.setVisibility(View.VISIBLE);
                }else{
                    mImage02.setVisibility(View.GONE);
                    mLabel03.setVisibility(View.INVISIBLE);
                }
                if (!StringUtil.isBlank((tempModel.getImage02()))) {
                    // A result of 0 means ImageResource found no drawable for the name, so the
                    // icon is removed with GONE rather than shown empty.
                    int resId = ImageResource.getdrawable(tempModel.getImage02());
                    if (resId!=0) {
                        mImage02.setVisibility(View.VISIBLE);
                        mImage02.setImageResource(resId);
                    }else{
                        mImage02.setVisibility(View.GONE);
                    }
                }else {
                    mImage02.setVisibility(View.GONE);
                }
                if (!StringUtil.isBlank(tempModel.getLabel04())) {
                    mLabel04.setText(tempModel.getLabel04());
                    mLabel04.setVisibility(View.VISIBLE);
                } else {
                    mLabel04.setVisibility(View.INVISIBLE);
                }

                // The placeholder covers the image view while Glide fetches the cover.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(tempModel.getImage01()))
                        .placeholder(R.drawable.ele_vtnew_img_default_1)
                        .into(mImage01);
                // A debounced click opens the model's page, and the long press below is consumed
                // and sends the model's object as an ONLONGCLICK event.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!FastClickUtils.isFastDoubleClick()){
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(),tempModel);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(),tempModel.getObject());
                        return true;
                    }
                });
            }
        }
    }
}
