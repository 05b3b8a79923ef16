/*
 * Shows a card with a rounded image, a highlighted title and second line, a star rating and a
 * fourth text line. The builder inflates the layout unattached, and the Holder caches its views
 * once. On each bind it fills them from a TempAModel, removing an empty second or fourth line with
 * GONE so the card closes up, and parsing the rating text for StarView. The image loads through
 * Glide with rounded corners and a placeholder. Taps open the page via CardPageUtils unless
 * FastClickUtils reports a repeat, and long presses send the model's object as an ONLONGCLICK
 * event.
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
import com.nd.hy.android.refactor.elearning.template.util.DimensUtils;
import com.nd.hy.android.refactor.elearning.template.util.FastClickUtils;
import com.nd.hy.android.refactor.elearning.template.util.GlideRoundTransformation;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView;
import com.nd.hy.android.refactor.elearning.template.widget.StarView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

public class TempVViewBuilder implements ITempViewBuilder {
    /**
     * View type for this card, taken once from TypeIdCounter when the class is initialized.
     */
    public final static int VIEW_TYPE_TEMP_V = TypeIdCounter.genIdForType();
    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        return inflater.inflate(R.layout.ele_new_vt_refactor_temp_v, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater,parent));
    }


    /**
     * A holder is reused across items, so every bind must reset each view's text, visibility or
     * rating.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        ImageView mImage01;
        HighLightTextView mLabel01;
        HighLightTextView mLabel02;
        StarView mLabel03;
        TextView mLabel04;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.mImage01 = (android.widget.ImageView) itemView.findViewById(R.id.image01);
            this.mLabel01 = (com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView) itemView.findViewById(R.id.label01);
            this.mLabel02 = (com.nd.hy.android.refactor.elearning.template.widget.HighLightTextView) itemView.findViewById(R.id.label02);
            // The star view is held as mLabel03 because it renders the label03 rating text.
            this.mLabel03 = (com.nd.hy.android.refactor.elearning.template.widget.StarView) itemView.findViewById(R.id.label03);
            this.mLabel04 = (android.widget.TextView) itemView.findViewById(R.id.label04);
        }


        @Override
        public void populateView(TempViewModel model) {
            // Only TempAModel is bound; other models leave the holder unchanged.
            if (model instanceof TempAModel) {
                final TempAModel tempModel = (TempAModel) model;

                if (!StringUtil.isBlank(tempModel.getLabel01())) {
                    mLabel01.setHighLightText(tempModel.getLabel01().toString());
                } else {
                    // The title is never hidden, so empty text is set to clear the previous item's
                    // title.
                    mLabel01.setHighLightText("");
                }
                // GONE removes an empty second line entirely, so the content below moves up
                // instead of leaving a gap.
                if(StringUtil.isNotBlank(tempModel.getLabel02())){
                    mLabel02.setVisibility(View.VISIBLE);
                    mLabel02.setHighLightText(tempModel.getLabel02().toString());
                }else{
                    mLabel02.setVisibility(View.GONE);
                }
                // Label03 carries a rating as text, for example "4.5" becomes 4.5f for showStar.
                // When it is missing, blank or not a number, zero stars are shown.
                float rating = 0f;
                // The null check comes before toString, so a missing label03 falls through to zero
                // instead of throwing.
                if(tempModel.getLabel03() != null && StringUtil.isNotBlank(tempModel.getLabel03().toString())){
                    try {
                        rating = Float.parseFloat(tempModel.getLabel03().toString());
                    } catch (NumberFormatException e) {
                        rating = 0f;
                    }
                }
                // showStar runs on every bind, so a recycled card never keeps the previous item's
                // stars.
                mLabel03.showStar(rating);
                if(StringUtil.isNotBlank(tempModel.getLabel04())){
                    mLabel04.setVisibility(View.VISIBLE);
                    mLabel04.setText(tempModel.getLabel04());
                }else{
                    mLabel04.setVisibility(View.GONE);
                }

                // The corner radius comes from DimensUtils.dip2px for 13, applied by
                // GlideRoundTransformation. The placeholder shows until the image arrives.
                Glide.with(itemView.getContext()).
                        load(FixedEbpUrl.from(tempModel.getImage01())).
                        placeholder(R.drawable.general_picture_place_normal).
                        transform(new GlideRoundTransformation(itemView.getContext(),DimensUtils.dip2px(itemView.getContext(),13))).
                        into(mImage01);


                // Listeners are replaced each bind so they refer to the model now shown.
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
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
    }
}
