/*
 * Hands every cell draw straight to the inherited drawText, passing the canvas, cell, calendar
 * model and query model. The view argument is not used.
 */
package com.nd.sdp.android.common.ui.calendar2.strategy.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.calendar2.base.IDateCell;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.IQueryModel;
import com.nd.sdp.android.common.ui.calendar2.strategy.PicTextStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class PickerTextStrategy extends PicTextStrategy {

    public PickerTextStrategy(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDraw(@NonNull View v,
            @NonNull Canvas canvas,
            @NonNull IDateCell dayCell,
            @NonNull ICalendarModel model,
            @NonNull IQueryModel queryModel) {

        // The choice of what to draw for the cell happens inside drawText.
        drawText(canvas, dayCell, model, queryModel);
    }


}
