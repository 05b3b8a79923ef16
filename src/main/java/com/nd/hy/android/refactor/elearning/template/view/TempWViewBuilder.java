/*
 * Builds one card layout for a RecyclerView list and fills it from a TempAModel. build inflates
 * the layout and buildViewHolder wraps it in Holder, which looks up five labels once. populateView
 * then copies each model label into its view, deciding per field whether to show it, hide it or
 * blank it, and sets a click handler that opens the card's page through CardPageUtils. Holders are
 * reused for other rows, so each field branch sets a state for both the filled and the blank case.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.ImageResource;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.sdp.imapp.fix.Hack;

public class TempWViewBuilder implements ITempViewBuilder {
    /**
     * Taken from TypeIdCounter once, when the class is initialized, and fixed from then on.
     */
    public static final int VIEW_TYPE_TEMP_W = TypeIdCounter.genIdForType();

    public TempWViewBuilder() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the RecyclerView
        // attaches the item itself.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_w, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TempWViewBuilder.Holder(this.build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        TextView mLabel05;
        TextView mLabel01;
        TextView mLabel02;
        HighLightTextView mLabel03;
        TextView mLabel04;

        /**
         * The views are looked up once here, so later binds reuse the references; the casts need
         * the layout to hold these ids with these widget types.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mLabel05 = (TextView)itemView.findViewById(R.id.label05);
            this.mLabel01 = (TextView)itemView.findViewById(R.id.label01);
            this.mLabel02 = (TextView)itemView.findViewById(R.id.label02);
            this.mLabel03 = (HighLightTextView)itemView.findViewById(R.id.label03);
            this.mLabel04 = (TextView)itemView.findViewById(R.id.label04);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(final TempViewModel model) {
            // A model of any other type leaves the view untouched, so a reused holder keeps
            // whatever it showed before.
            if(model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel)model;
                int resId;
                String imgType;
                if(!StringUtil.isBlank(tempModel.getLabel01())) {
                    this.mLabel01.setText(tempModel.getLabel01().toString());
                    // Shown again explicitly because an earlier bind of this reused holder may
                    // have set it to GONE.
                    this.mLabel01.setVisibility(View.VISIBLE);
                    // 0 means no icon: it stays 0 when Image01 is blank, and a 0 from getdrawable
                    // is treated the same way.
                    resId = 0;
                    imgType = tempModel.getImage01();
                    if(!StringUtil.isBlank(imgType)) {
                        resId = ImageResource.getdrawable(imgType);
                    }

                    if(resId != 0) {
                        // Puts the icon on the label's left at its intrinsic size. For example, a
                        // blank Image01 keeps resId at 0 and takes the else branch, which clears
                        // any icon left from an earlier row.
                        this.mLabel01.setCompoundDrawablesWithIntrinsicBounds(this.itemView.getContext().getResources().getDrawable(resId), null, null, null);
                    } else {
                        this.mLabel01.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    // GONE drops the label from the layout, unlike the INVISIBLE used further
                    // down, so neighbouring views can take its space.
                    this.mLabel01.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel02())) {
                    this.mLabel02.setText(tempModel.getLabel02().toString());
                } else {
                    // Label02 is emptied rather than hidden and its visibility is never changed
                    // here.
                    this.mLabel02.setText("");
                }

                if(!StringUtil.isBlank(tempModel.getLabel03())) {
                    this.mLabel03.setHighLightText(tempModel.getLabel03().toString());
                    this.mLabel03.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the label's space, so the card's shape does not shift when
                    // the field is empty.
                    this.mLabel03.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel04())) {
                    this.mLabel04.setText(tempModel.getLabel04());
                    this.mLabel04.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel04.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel05())) {
                    this.mLabel05.setText(tempModel.getLabel05());
                    this.mLabel05.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel05.setVisibility(View.INVISIBLE);
                }

                // Each bind replaces the previous listener, so a click always opens the model
                // bound last; the listener captures tempModel, which is why that local is final.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if(Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        CardPageUtils.INSTANCE.goPage(Holder.this.itemView.getContext(), tempModel);
                    }
                });
            }

        }
    }
}
