/*
 * Fills a card layout that has two highlight-capable labels and four plain labels from a
 * TempAModel shown in a RecyclerView. build inflates the layout, buildViewHolder wraps it in
 * Holder, and Holder caches all six label views. populateView writes the labels and sets a click
 * handler that opens the card's page through CardPageUtils. The two highlight labels are emptied
 * when their field is blank, while each plain label is switched to INVISIBLE so the card keeps its
 * shape.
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
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.sdp.imapp.fix.Hack;

public class TempXViewBuilder implements ITempViewBuilder {
    /**
     * Taken from TypeIdCounter once, when the class is initialized, and fixed from then on.
     */
    public static final int VIEW_TYPE_TEMP_X = TypeIdCounter.genIdForType();

    public TempXViewBuilder() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only provides layout parameters, and the RecyclerView
        // attaches the view.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_x, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TempXViewBuilder.Holder(this.build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        TextView mLabel05;
        HighLightTextView mLabel01;
        HighLightTextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;
        TextView mLabel06;

        /**
         * The six views are found once per holder, so binds do not search the tree; the layout
         * must hold these ids with these widget types.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mLabel05 = (TextView)itemView.findViewById(R.id.label05);
            this.mLabel01 = (HighLightTextView)itemView.findViewById(R.id.label01);
            this.mLabel02 = (HighLightTextView)itemView.findViewById(R.id.label02);
            this.mLabel03 = (TextView)itemView.findViewById(R.id.label03);
            this.mLabel04 = (TextView)itemView.findViewById(R.id.label04);
            this.mLabel06 = (TextView)itemView.findViewById(R.id.label06);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(final TempViewModel model) {
            // Any other model type is ignored, leaving a reused holder with its previous contents.
            if(model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel)model;
                // Label01 is emptied when blank, like Label02.
                if(!StringUtil.isBlank(tempModel.getLabel01())) {
                    // The label value is passed as its toString() form to the highlight view.
                    this.mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    this.mLabel01.setHighLightText("");
                }
                if(!StringUtil.isBlank(tempModel.getLabel02())) {
                    this.mLabel02.setHighLightText(tempModel.getLabel02().toString());
                } else {
                    this.mLabel02.setHighLightText("");
                }

                if(!StringUtil.isBlank(tempModel.getLabel03())) {
                    // VISIBLE is set again on every fill because this reused holder may still be
                    // INVISIBLE from a blank field in an earlier row.
                    this.mLabel03.setText(tempModel.getLabel03());
                    this.mLabel03.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so the columns around it
                    // do not move.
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

                if(!StringUtil.isBlank(tempModel.getLabel06())) {
                    this.mLabel06.setText(tempModel.getLabel06());
                    this.mLabel06.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel06.setVisibility(View.INVISIBLE);
                }

                // The listener is replaced on each bind and captures the final tempModel, so a
                // click opens the page of the model bound last.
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
