/*
 * Shows one kind of list card. The builder inflates the card layout without attaching it, and its
 * Holder finds the image, five text rows and ring progress bar once. On each bind the Holder fills
 * those views from a TempAModel. Empty rows and a missing progress value are made invisible rather
 * than removed, so the card keeps its shape. Taps open the card's page through CardPageUtils, with
 * rapid repeats dropped by FastClickUtils. Long presses send the model's object as an ONLONGCLICK
 * event.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.event.Event;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.RingPlayProgressBar;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

public class TempEViewBuilder implements ITempViewBuilder{

    /**
     * View type for this card, taken once from TypeIdCounter when the class is initialized and
     * fixed from then on.
     */
    public final static int VIEW_TYPE_TEMP_E = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself when the holder is shown.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_e, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater,parent));
    }

    /**
     * A holder is reused across items, so every bind must set each view's text or visibility
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        ImageView mImage01;
        TextView mLabel05;
        TextView mLabel01;
        TextView mLabel02;
        TextView mLabel03;

        TextView mLabel04;
        RingPlayProgressBar mProgress01;
        LinearLayout mLlProgress;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, and populateView reuses these references on
            // every bind.
            this.mImage01 = (ImageView) itemView.findViewById(R.id.image01);
            this.mLabel05 = (TextView) itemView.findViewById(R.id.label05);
            this.mLabel01 = (TextView) itemView.findViewById(R.id.label01);
            this.mLabel02 = (TextView) itemView.findViewById(R.id.label02);
            this.mLabel03 = (TextView) itemView.findViewById(R.id.label03);

            this.mLabel04 = (TextView) itemView.findViewById(R.id.label04);
            this.mProgress01 = (RingPlayProgressBar) itemView.findViewById(R.id.progress01);
        }

        @Override
        public void populateView(TempViewModel model) {
            // Only TempAModel is bound; any other model changes nothing, so a recycled holder
            // keeps its earlier content.
            if (model instanceof TempAModel) {
                final TempAModel modelE = (TempAModel) model;
                //处理名称
                mLabel01.setText(modelE.getLabel01());
                //处理第二行
                if (!StringUtil.isBlank(modelE.getLabel02())) {
                    mLabel02.setText(modelE.getLabel02());
                    mLabel02.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the row's space so later rows do not move up. The VISIBLE
                    // branch is needed because a recycled holder may arrive with this row hidden.
                    mLabel02.setVisibility(View.INVISIBLE);
                }
                //处理第三行
                if (!StringUtil.isBlank(modelE.getLabel03())) {
                    mLabel03.setText(modelE.getLabel03());
                    mLabel03.setVisibility(View.VISIBLE);
                } else {
                    mLabel03.setVisibility(View.INVISIBLE);
                }
                //处理第四行
                if (!StringUtil.isBlank(modelE.getLabel04())) {
                    mLabel04.setText(modelE.getLabel04());
                    mLabel04.setVisibility(View.VISIBLE);
                } else {
                    mLabel04.setVisibility(View.INVISIBLE);
                }
                //处理第五行
                if (!StringUtil.isBlank(modelE.getLabel05())) {
                    mLabel05.setText(modelE.getLabel05());
                    mLabel05.setVisibility(View.VISIBLE);
                } else {
                    mLabel05.setVisibility(View.INVISIBLE);
                }
                //处理progress
                if (modelE.getProgress01() != null) {
                    // Only a null progress hides the ring, and its space is kept. Any other value,
                    // zero included, shows the ring.
                    mProgress01.setProgress(modelE.getProgress01());
                    mProgress01.setVisibility(View.VISIBLE);
                } else {
                    mProgress01.setVisibility(View.INVISIBLE);
                }
                //处理Image01
                Glide.with(this.itemView.getContext()).
                        load(FixedEbpUrl.from(modelE.getImage01())).
                        placeholder(R.drawable.ele_vtnew_img_default_3).
                        into(mImage01);
                // Listeners are replaced on every bind so they capture the model now shown. A
                // listener from an earlier bind would act on the wrong item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isFastDoubleClick drops a quick repeat tap, so the page does not open
                        // twice.
                        if (!FastClickUtils.isFastDoubleClick()) {
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(), modelE);
                        }

                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(), modelE.getObject());
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });

            }
        }
    }
}
