/*
 * Fills an image card in a RecyclerView from a TempAModel: a cover image loaded by Glide, an
 * optional icon, and four labels. build inflates the layout and buildViewHolder wraps it in
 * Holder, which caches the six views. populateView writes the labels first and then settles the
 * icon's visibility, loads the cover, and sets the click and long-click handlers. A click opens
 * the card's page through CardPageUtils unless FastClickUtils reports a rapid repeat. A long click
 * sends Event.ONLONGCLICK with the model's object.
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

public class TempYViewBuilder implements ITempViewBuilder {
    /**
     * Taken from TypeIdCounter once, when the class is initialized, and fixed from then on.
     */
    public static final int VIEW_TYPE_TEMP_Y = TypeIdCounter.genIdForType();

    public TempYViewBuilder() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the view to parent.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_y, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TempYViewBuilder.Holder(this.build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        ImageView mImage02;
        HighLightTextView mLabel01;
        HighLightTextView mLabel02;
        TextView mLabel03;
        TextView mLabel04;

        /**
         * Views are cached once per holder; the layout must contain these ids with the cast widget
         * types.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mImage01 = (ImageView)itemView.findViewById(R.id.image01);
            this.mImage02 = (ImageView)itemView.findViewById(R.id.image02);
            this.mLabel01 = (HighLightTextView)itemView.findViewById(R.id.label01);
            this.mLabel02 = (HighLightTextView)itemView.findViewById(R.id.label02);
            this.mLabel03 = (TextView)itemView.findViewById(R.id.label03);
            this.mLabel04 = (TextView)itemView.findViewById(R.id.label04);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(final TempViewModel model) {
            // Other model types are ignored, so a reused holder keeps its old contents and
            // listeners.
            if(model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel)model;
                int resId;
                if(!StringUtil.isBlank(tempModel.getLabel01())) {
                    this.mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    // A blank title is cleared with plain setText, not setHighLightText.
                    this.mLabel01.setText("");
                }

                if(!StringUtil.isBlank(tempModel.getLabel02())) {
                    this.mLabel02.setHighLightText(tempModel.getLabel02().toString());
                    this.mLabel02.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel02.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel03())) {
                    this.mLabel03.setText(tempModel.getLabel03());
                    this.mLabel03.setVisibility(View.VISIBLE);
                    // The visibility set for mImage02 here does not last, because the Image02
                    // block below sets it in every branch. For example, a filled Label03 with a
                    // blank Image02 ends with the icon GONE.
                    this.mImage02.setVisibility(View.VISIBLE);
                } else {
                    this.mImage02.setVisibility(View.GONE);
                    this.mLabel03.setVisibility(View.INVISIBLE);
                }

                String imgType;
                if(!StringUtil.isBlank(tempModel.getImage02())) {
                    imgType = tempModel.getImage02();
                    resId = ImageResource.getdrawable(imgType);
                    // A 0 from getdrawable is taken as "no drawable" and hides the icon, the same
                    // as a blank Image02.
                    if(resId != 0) {
                        this.mImage02.setVisibility(View.VISIBLE);
                        // VISIBLE is set together with the image because an earlier row in this
                        // holder may have left it GONE.
                        this.mImage02.setImageResource(resId);
                    } else {
                        this.mImage02.setVisibility(View.GONE);
                    }
                } else {
                    this.mImage02.setVisibility(View.GONE);
                }

                if(!StringUtil.isBlank(tempModel.getLabel04())) {
                    this.mLabel04.setText(tempModel.getLabel04());
                    this.mLabel04.setVisibility(View.VISIBLE);
                } else {
                    this.mLabel04.setVisibility(View.INVISIBLE);
                }

                // Loads the cover into mImage01 and shows the placeholder drawable until the image
                // arrives.
                Glide.with(this.itemView.getContext()).load(FixedEbpUrl.from(tempModel.getImage01())).placeholder(R.drawable.ele_vtnew_img_default_1).into(this.mImage01);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if(Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // When isFastDoubleClick returns true the click is dropped, so a quick
                        // double tap opens the page only once.
                        if(!FastClickUtils.isFastDoubleClick()) {
                            CardPageUtils.INSTANCE.goPage(Holder.this.itemView.getContext(), tempModel);
                        }

                    }
                });
                // Like the click listener, this is replaced on each bind and uses the model bound
                // last.
                this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if(Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(), tempModel.getObject());
                        // Returning true consumes the long press, so it does not also count as an
                        // ordinary click.
                        return true;
                    }
                });
            }

        }
    }
}
