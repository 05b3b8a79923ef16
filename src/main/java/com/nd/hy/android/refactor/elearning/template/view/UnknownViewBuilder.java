/*
 * Provides the fallback card for a RecyclerView: a cover image loaded by Glide with a title and a
 * description. build inflates the layout and buildViewHolder wraps it in Holder. Holder caches the
 * three views, and populateView fills them from a TempAModel. Unlike the other card builders
 * shown, it sets no click or long-click listener.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownViewBuilder implements ITempViewBuilder {
    /**
     * Taken from TypeIdCounter once, when the class is initialized, and fixed from then on.
     */
    public static final int VIEW_TYPE_UNKNOWN = TypeIdCounter.genIdForType();

    public UnknownViewBuilder() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView attaches the returned view itself.
        return inflater.inflate(R.layout.ele_new_vt_refactor_unknown, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new UnknownViewBuilder.Holder(this.build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        private ImageView mIvCover;
        private HighLightTextView mTvTitle;
        private HighLightTextView mTvDescription;

        /**
         * The cover, title and description are read from the image01, label01 and label02 ids, so
         * the layout must provide those ids with these types.
         */
        public Holder(View itemView) {
            super(itemView);
            this.mIvCover = (ImageView)itemView.findViewById(R.id.image01);
            this.mTvTitle = (HighLightTextView)itemView.findViewById(R.id.label01);
            this.mTvDescription = (HighLightTextView)itemView.findViewById(R.id.label02);
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // Models of other types leave the holder showing its previous row.
            if(model instanceof TempAModel) {
                TempAModel modelUnknown = (TempAModel)model;
                // The cover is requested first and the placeholder shows while it loads, whatever
                // the labels hold.
                Glide.with(this.itemView.getContext()).load(FixedEbpUrl.from(modelUnknown.getImage01())).placeholder(R.drawable.ele_vtnew_img_default_1).into(this.mIvCover);
                if(!StringUtil.isBlank(modelUnknown.getLabel01())) {
                    this.mTvTitle.setHighLightText(modelUnknown.getLabel01().toString());
                    // VISIBLE is set again because a reused holder may be INVISIBLE from a blank
                    // title in an earlier row.
                    this.mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the title's space, so the description does not move up when
                    // the title is blank.
                    this.mTvTitle.setVisibility(View.INVISIBLE);
                }

                if(!StringUtil.isBlank(modelUnknown.getLabel02())) {
                    this.mTvDescription.setHighLightText(modelUnknown.getLabel02().toString());
                    this.mTvDescription.setVisibility(View.VISIBLE);
                } else {
                    this.mTvDescription.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
