// Stand-in for the learning-card library's entry (com.nd.sdp.android.learning.card.LearningCard, absent from the
// sources): a learning unit shown as a plain card (title, kind, progress or status), a tap opening the unit's first
// command page.
package com.nd.sdp.android.learning.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.smartcan.appfactory.AppFactory;

public final class LearningCard {

    public static final int VIEW_TYPE_UNIT = UnknownViewBuilder.VIEW_TYPE_UNKNOWN + 1;

    private LearningCard() {
    }

    public static int getViewTypeByUnit(LearningUnit unit) {
        return unit == null ? UnknownViewBuilder.VIEW_TYPE_UNKNOWN : VIEW_TYPE_UNIT;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextSize(16);
        TextView detail = new TextView(context);
        card.addView(title);
        card.addView(detail);
        return new CardHolder(card, title, detail);
    }

    public static void bindViewHolder(final LearningUnit unit, RecyclerView.ViewHolder holder) {
        if (!(holder instanceof CardHolder) || unit == null) {
            return;
        }
        CardHolder card = (CardHolder) holder;
        card.title.setText(unit.getTitle());
        String kind = TextUtils.isEmpty(unit.getCustomType()) ? "" : unit.getCustomType() + "  ";
        String state = unit.getStatus() == LearningUnit.STATUS_FINISHED ? "100%"
                : unit.getStatus() == LearningUnit.STATUS_PENDING_AUDIT ? "..." : unit.getProgress() + "%";
        card.detail.setText(kind + state);
        card.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd = unit.getCmd() == null || unit.getCmd().isEmpty() ? null : unit.getCmd().get(0);
                if (!TextUtils.isEmpty(cmd)) {
                    AppFactory.instance().goPage(v.getContext(), cmd);
                }
            }
        });
    }

    private static final class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        CardHolder(View itemView, TextView title, TextView detail) {
            super(itemView);
            this.title = title;
            this.detail = detail;
        }
    }
}
