/*
 * Shows a card with a rounded image, a highlighted title, a subtitle, a highlighted third line and
 * a single row of tag labels. The builder inflates the layout unattached, and the Holder finds its
 * views once. For each TempAModel the Holder fills the text and turns the JSON text in label04
 * into tag names through getLabelNameList. It then loads the image through Glide with corners
 * rounded by a radius that DimensUtils.dip2px derives from 5. Taps open the page unless
 * FastClickUtils reports a repeat, and long presses send an ONLONGCLICK event.
 */
package com.nd.hy.android.refactor.elearning.template.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.refactor.elearning.template.TypeIdCounter;
import com.nd.hy.android.refactor.elearning.template.event.Event;
import com.nd.hy.android.refactor.elearning.template.util.CardPageUtils;
import com.nd.hy.android.refactor.elearning.template.util.DimensUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.GlideRoundTransformation;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.hy.android.refactor.elearning.template.widget.SingleRowLabelView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TempTViewBuilder implements ITempViewBuilder {

    /**
     * View type for this card, taken once from TypeIdCounter when the class is initialized.
     */
    public static final int VIEW_TYPE_TEMP_T = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only provides layout params, and RecyclerView attaches
        // the view itself.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_t, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }


    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        ImageView mImage01;
        HighLightTextView mLabel01;
        TextView mLabel02;
        HighLightTextView mLabel03;
        SingleRowLabelView mLabel04;


        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mImage01 = (android.widget.ImageView) itemView.findViewById(R.id.image01);
            this.mLabel01 = (com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView) itemView.findViewById(R.id.label01);
            this.mLabel02 = (android.widget.TextView) itemView.findViewById(R.id.label02);
            this.mLabel03 = (com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView) itemView.findViewById(R.id.label03);
            // label_view01 is the tag row; it is held as mLabel04 because it shows the label04
            // data.
            this.mLabel04 = (com.nd.hy.android.refactor.elearning.template.widget.SingleRowLabelView) itemView.findViewById(R.id.label_view01);
        }

        @Override
        public void populateView(TempViewModel model) {

            // Only TempAModel is bound; any other model leaves the holder as it was.
            if (model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel) model;

                if (!StringUtil.isBlank(tempModel.getLabel01())) {
                    mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    // The title is never hidden, so an empty highlight text is set to clear the
                    // title left by the previous item.
                    mLabel01.setHighLightText("");
                }
                if (!StringUtil.isBlank(tempModel.getLabel02())) {
                    mLabel02.setText(tempModel.getLabel02().toString());
                    mLabel02.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the subtitle's space, so the lines below do not shift when
                    // it is empty.
                    mLabel02.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isBlank(tempModel.getLabel03())) {
                    mLabel03.setHighLightText(tempModel.getLabel03().toString());
                    mLabel03.setVisibility(View.VISIBLE);
                } else {
                    mLabel03.setVisibility(View.INVISIBLE);
                }

                // Empty or unparsable label04 text comes back from getLabelNameList as an empty
                // list, so updateView then shows no tags.
                List<String> labelNames = getLabelNameList(tempModel.getLabel04().toString());
                mLabel04.updateView(labelNames);

                Glide.with(itemView.getContext()).
                        load(FixedEbpUrl.from(tempModel.getImage01())).
                        transform(new GlideRoundTransformation(itemView.getContext(),DimensUtils.dip2px(itemView.getContext(),5))).
                        placeholder(R.drawable.ele_vtnew_img_default_4).
                        into(mImage01);

                // Listeners are replaced on each bind so they refer to the model currently shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A rapid repeat tap is ignored, so one double tap opens the page only
                        // once.
                        if (!FastClickUtils.isFastDoubleClick()) {
                            CardPageUtils.INSTANCE.goPage(itemView.getContext(), tempModel);
                        }

                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Event.ONLONGCLICK.send(v.getContext(), tempModel.getObject());
                        // Consuming the long press stops the click listener from also firing.
                        return true;
                    }
                });

            }
        }

        /**
         * Parses a JSON array with Jackson, for example ["Java","Android"] into a two-element
         * list. A null or empty argument skips parsing. Malformed JSON prints the stack trace and
         * returns the empty list created first.
         */
        public List<String> getLabelNameList(String strLabelName)
        {
            // The list is raw because readValue with ArrayList.class yields an untyped list.
            // Element types follow the JSON and are not checked against String.
            List list = new ArrayList<>();
            if (!TextUtils.isEmpty(strLabelName)) {
                // A new ObjectMapper is built on each call.
                ObjectMapper mapper = new ObjectMapper();
                try {
                    list = mapper.readValue(strLabelName, ArrayList.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return list;
        }

    }
}
