/*
 * Fills an image card in a RecyclerView from a TempAModel: a cover image loaded by Glide, an
 * optional icon, and six labels. build inflates the layout and buildViewHolder wraps it in Holder,
 * which caches all eight views. populateView writes the labels, settles the icon after Label04,
 * loads the cover, and installs the handlers. A click opens the card's page through CardPageUtils
 * unless FastClickUtils flags a rapid repeat, and a long click sends Event.ONLONGCLICK with the
 * model's object. Binds happen on reused holders, so each field branch sets its view's state for
 * both the filled and the blank case.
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
import com.nd.sdp.imapp.fix.Hack;

public class TempZViewBuilder implements ITempViewBuilder {
    /**
     * Taken from TypeIdCounter once, when the class is initialized, and fixed from then on.
     */
    public static final int VIEW_TYPE_TEMP_Z = TypeIdCounter.genIdForType();

    public TempZViewBuilder() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false; parent is used only for layout parameters, and the RecyclerView
        // attaches the view.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_z, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TempZViewBuilder.Holder(this.build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        ImageView mImage02;
        TextView mLabel05;
        HighLightTextView mLabel01;
        TextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;
        TextView mLabel06;

        /**
         * Views are found once per holder; the layout must hold each id with the cast widget type.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mImage01 = (ImageView)itemView.findViewById(R.id.image01);
            this.mImage02 = (ImageView)itemView.findViewById(R.id.image02);
            this.mLabel05 = (TextView)itemView.findViewById(R.id.label05);
            this.mLabel01 = (HighLightTextView)itemView.findViewById(R.id.label01);
            this.mLabel02 = (TextView)itemView.findViewById(R.id.label02);
            this.mLabel03 = (TextView)itemView.findViewById(R.id.label03);
            this.mLabel04 = (TextView)itemView.findViewById(R.id.label04);
            this.mLabel06 = (TextView)itemView.findViewById(R.id.label06);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(final TempViewModel model) {
            // Any other model type leaves the view as the previous bind left it.
            if(model instanceof TempAModel) {
                // modelZ is final because both listeners below capture it.
                final TempAModel modelZ = (TempAModel)model;
                int resId;
                if(!StringUtil.isBlank(modelZ.getLabel01())) {
                    this.mLabel01.setHighLightText(modelZ.getLabel01().toString());
                } else {
                    // The title is emptied rather than hidden, so it keeps its space.
                    this.mLabel01.setHighLightText("");
                }

                if(!StringUtil.isBlank(modelZ.getLabel02())) {
                    this.mLabel02.setText(modelZ.getLabel02());
                    this.mLabel02.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the label's space, so the other labels stay where they are.
                    this.mLabel02.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(modelZ.getLabel03())) {
                    this.mLabel03.setText(modelZ.getLabel03());
                    this.mLabel03.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel03.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(modelZ.getLabel04())) {
                    this.mLabel04.setText(modelZ.getLabel04());
                    this.mLabel04.setVisibility(View.VISIBLE);
                    // The icon visibility set in this branch is always overwritten by the Image02
                    // block below. For example, a filled Label04 with a blank Image02 still ends
                    // with the icon GONE.
                    this.mImage02.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel04.setVisibility(View.INVISIBLE);
                    this.mImage02.setVisibility(View.GONE);
                }

                String imgType;
                if(!StringUtil.isBlank(modelZ.getImage02())) {
                    imgType = modelZ.getImage02();
                    // A 0 result is treated as "no drawable" and hides the icon, the same as a
                    // blank Image02.
                    resId = ImageResource.getdrawable(imgType);
                    if(resId != 0) {
                        // VISIBLE is set with the image because a previous row in this holder may
                        // have left the icon GONE.
                        this.mImage02.setVisibility(View.VISIBLE);
                        this.mImage02.setImageResource(resId);
                    } else {
                        this.mImage02.setVisibility(View.GONE);
                    }
                } else {
                    this.mImage02.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(modelZ.getLabel05())) {
                    this.mLabel05.setText(modelZ.getLabel05());
                    this.mLabel05.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel05.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(modelZ.getLabel06())) {
                    this.mLabel06.setText(modelZ.getLabel06());
                    this.mLabel06.setVisibility(View.VISIBLE);
                } else {
                    // Only the text is emptied here; visibility is left unchanged, so Label06
                    // keeps whatever visibility it already had.
                    this.mLabel06.setText("");
                }

                // Loads the cover into mImage01 with a placeholder shown until the image is ready.
                Glide.with(this.itemView.getContext()).load(FixedEbpUrl.from(modelZ.getImage01())).placeholder(R.drawable.ele_vtnew_img_default_1).into(this.mImage01);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if(Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // A click that isFastDoubleClick flags as a rapid repeat is ignored, so a
                        // double tap opens one page.
                        if(!FastClickUtils.isFastDoubleClick()) {
                            CardPageUtils.INSTANCE.goPage(Holder.this.itemView.getContext(), modelZ);
                        }

                    }
                });
                // The listener is replaced on each bind, so the event carries the object of the
                // model bound last.
                this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if(Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(), modelZ.getObject());
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }

        }
    }
}
