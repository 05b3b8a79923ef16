/*
 * A weekday picker that allows several days to be checked at once. It inflates a layout holding a
 * radio group, switches the group to multi-select, and adds one button per entry of a string-array
 * resource. Each button carries a Weekday built from that entry. getSelectWeekdays reads the
 * ordinals of the checked buttons back out of the group. setSelectWeekdays goes the other way,
 * matching ordinals against the buttons kept in mButtonViews.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.im.remindview.remindItem.cycleItem.Weekday;
import com.nd.android.im.remindview.view.radio.CustomRadioButtonView;
import com.nd.android.im.remindview.view.radio.CustomRadioGroupView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekView extends LinearLayout {

    private CustomRadioGroupView<Weekday> mWeekGroup;
    /**
     * Holds every button in resource order, so setSelectWeekdays can find a button by ordinal; the
     * group itself is only asked which buttons are checked.
     */
    private final List<CustomRadioButtonView<Weekday>> mButtonViews = new ArrayList<>();
    public SelectWeekView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_view_select_weekday, this, true);
        mWeekGroup = (CustomRadioGroupView<Weekday>) findViewById(R.id.radioWeek);
        // Multi-select is what lets getCheckButtons return more than one button.
        mWeekGroup.enableMultiSelect();

        String[] weekdays = getContext().getResources().getStringArray(R.array.im_remind_week_desc);
        for (String v : weekdays){
            // Each entry is split on commas: part 0 is the shown name and part 1 is parsed as the
            // ordinal, so "X,2" gives name "X" and ordinal 2. An entry without a comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part 1 throws
            // NumberFormatException.
            String[] s = v.split(",");
            Weekday weekday = new Weekday(s[0], Integer.parseInt(s[1]));
            CustomRadioButtonView<Weekday> buttonView =
                    new CustomRadioButtonView<>(getContext());
            buttonView.setItem(weekday);
            buttonView.setTitle(weekday.getName());
            mWeekGroup.addRadio(buttonView);
            mButtonViews.add(buttonView);
        }

    }

    /**
     * Returns the ordinals of the checked buttons in the order getCheckButtons yields them, or an
     * empty list when none is checked.
     */
    public List<Integer> getSelectWeekdays() {
        List<Integer> selectWeekdays = new ArrayList<>();

        List<CustomRadioButtonView<Weekday>> checkButtons = mWeekGroup.getCheckButtons();
        for (CustomRadioButtonView<Weekday> v : checkButtons){
            selectWeekdays.add(v.getItem().getOrdinal());
        }
        return selectWeekdays;
    }

    /**
     * The list must not be null. An empty list clears every selection. Otherwise each listed
     * ordinal checks the first button with that ordinal, and unknown ordinals are ignored. Buttons
     * missing from a non-empty list are not unchecked here, so earlier checks stay.
     */
    public void setSelectWeekdays(List<Integer> pSelectWeekdays) {
        if (pSelectWeekdays.isEmpty()){
            mWeekGroup.unSelectAll();
        } else {
            for (Integer v : pSelectWeekdays){
                for (CustomRadioButtonView<Weekday> item : mButtonViews){
                    if (item.getItem().getOrdinal() == v){
                        mWeekGroup.setCheckedItem(item.getItem());
                        break;
                    }
                }
            }
        }

    }
}
