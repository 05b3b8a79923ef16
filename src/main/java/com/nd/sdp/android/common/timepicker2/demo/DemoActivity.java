/*
 * Collects time-picker options from radio buttons, check boxes and text fields on one demo screen,
 * then opens either a single-value picker or a range picker built from them. onCreate binds the
 * views and registers a listener per check box that enables fields or resets their stored values
 * when unchecked. It also makes onClick the handler for every field and button. Tapping a text
 * field opens a helper picker whose result is written into a Calendar field; tapping a main button
 * runs setData to validate those Calendars and parse the step fields, and only when it returns
 * true builds and shows the picker. The maps, the list and the start/end Calendars are shared
 * mutable state that the listeners, setData and the result callbacks all rewrite.
 */
package com.nd.sdp.android.common.timepicker2.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself, so every field and button registered in onCreate is dispatched through
 * the id chain in onClick.
 */
public class DemoActivity extends Activity implements View.OnClickListener{
    /**
     * Roles as the listeners and setData read them: 1 single excluded-time field, 2 the two range
     * pairs, 3 gates 4 and 5 which toggle hourMap entries, 6 start/end fields, 7 hides the title
     * bar when checked, 8 duration flag, 9 clears isAllowChoose when checked, 10 colour scheme, 11
     * end-year field; checkBox12 is read as the loop flag on each click.
     */
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, checkBox10, checkBox11;
    private CheckBox checkBox12;

    private EditText etEnableTime;
    private EditText etEnableStart, etEnableEnd;
    private EditText etEnableStart2, etEnableEnd2;
    private EditText etStart, etEnd, etEndYear;
    private EditText etHour, etMin, etSecond;
    private EditText etTitle;

    private Button btnTime, btnTimeD, btnDate;

    private RadioGroup rgType;

    /**
     * These helper builders are created once in onCreate and reconfigured and rebuilt on every tap
     * of their field, so settings applied to one persist into later taps.
     */
    private TimePickerBuilder timeEndYear;
    private TimePickerBuilder enableTime;
    private TimePickerBuilder enableStart;
    private TimePickerBuilder enableEnd;
    private TimePickerBuilder enableStart2;
    private TimePickerBuilder enableEnd2;
    private TimePickerBuilder start;
    private TimePickerBuilder end;
    /**
     * Unlike the helper builders, these two are replaced by a new instance on each main-button
     * press.
     */
    private TimePickerBuilder timePickerBuilder, betweenBuilder;

    /**
     * Filled by the helper pickers; setData turns each complete start/end pair into one map entry,
     * and endYear goes only to the range picker as its maximum year-month.
     */
    private Calendar enableStartTime, enableEndTime, enableStartTime2, enableEndTime2, endYear;
    /**
     * startTime and endTime are what the builders receive and get nulled in several places;
     * tempStart and tempEnd keep the last values picked in the start/end fields so the result
     * callbacks can restore them while checkBox6 stays checked.
     */
    private Calendar startTime, endTime, tempStart, tempEnd;

    /**
     * Step values start at 1 and are only overwritten by setData when the matching field holds
     * text.
     */
    private int hourStep = 1;
    private int minStep = 1;
    private int secondStep = 1;

    /**
     * Used until a radio button changes it; every picker, the helper ones included, is built with
     * the current type.
     */
    private DisplayType type = DisplayType.HOURS_MINS_SECOND;
    private boolean isOutLable = true;
    /**
     * Rebuilt from scratch by setData on each press, holding at most the two range pairs in
     * insertion order; because keys are Calendars compared by Calendar.equals, a second pair whose
     * start equals the first pair's start replaces that entry instead of adding one.
     */
    private Map<Calendar, Calendar> map = new LinkedHashMap<Calendar, Calendar>();
    /**
     * Holds 1→4 and 15→20 while checkBox4 and checkBox5 are checked and is passed to
     * setEnableHour.
     */
    private Map<Integer, Integer> hourMap = new LinkedHashMap<Integer, Integer>();
    /**
     * Int fields default to 0, so until checkBox10 is toggled once every colour handed to the
     * builders is 0.
     */
    private int enableColor, selectColor, normalColor, titleColor, centerColor;
    private String title;
    private boolean isRemoveHourEnable, showTitle = true, haveDur = true,  isAllowChoose = false;
    private boolean isLoop;

    /**
     * Each pick from the single excluded-time field appends here, so repeated picks accumulate,
     * duplicates included; only unchecking checkBox1 empties the list.
     */
    private List<Calendar> enableTimes = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_demo);

        rgType = (RadioGroup) findViewById(R.id.rg);

        etHour = (EditText) findViewById(R.id.et_hour);
        etMin = (EditText) findViewById(R.id.et_min);
        etSecond = (EditText) findViewById(R.id.et_second);
        etTitle = (EditText) findViewById(R.id.et_title);

        checkBox1 = (CheckBox) findViewById(R.id.cb1);
        checkBox2 = (CheckBox) findViewById(R.id.cb2);
        checkBox3 = (CheckBox) findViewById(R.id.cb3);
        checkBox4 = (CheckBox) findViewById(R.id.cb4);
        checkBox5 = (CheckBox) findViewById(R.id.cb5);
        checkBox6 = (CheckBox) findViewById(R.id.cb6);
        checkBox7 = (CheckBox) findViewById(R.id.cb7);
        checkBox8 = (CheckBox) findViewById(R.id.cb8);
        checkBox9 = (CheckBox) findViewById(R.id.cb9);
        checkBox10 = (CheckBox) findViewById(R.id.cb10);
        checkBox11 = (CheckBox) findViewById(R.id.cb11);
        checkBox12 = (CheckBox) findViewById(R.id.cb12);

        etEnableTime = (EditText) findViewById(R.id.et_enable_time);
        etEnableStart = (EditText) findViewById(R.id.et_enable_start);
        etEnableEnd = (EditText) findViewById(R.id.et_enable_end);
        etEnableStart2 = (EditText) findViewById(R.id.et_enable_start2);
        etEnableEnd2 = (EditText) findViewById(R.id.et_enable_end2);
        etStart = (EditText) findViewById(R.id.et_start);
        etEnd = (EditText) findViewById(R.id.et_end);
        etEndYear = (EditText) findViewById(R.id.et_end_time);

        btnTime = (Button) findViewById(R.id.btn_time);
        btnTimeD = (Button) findViewById(R.id.btn_d);
        btnDate = (Button) findViewById(R.id.btn_date);

        // setCheck runs first: unchecking a box that was checked fires its own listener, so stored
        // picks tied to that box are cleared before the new type is applied.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 重置
                setCheck(checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox11);

                if (checkedId == R.id.rbtn_ymd) {
                    // The three date types hide the range button, show ly_enable11 and clear and
                    // disable the end-year field; the three time types below show the range button
                    // and leave endYear untouched.
                    type = DisplayType.YEAR_MONTH_DAY_OF_TIME;
                    btnTimeD.setVisibility(View.GONE);
                    findViewById(R.id.ly_enable11).setVisibility(View.VISIBLE);
                    isOutLable = false;
                    endYear = null;
                    etEndYear.setText("");
                    etEndYear.setEnabled(false);

                    // Each branch drops range entries built under the previous type, so they are
                    // never passed with a mismatched display type.
                    map.clear();
                } else if (checkedId == R.id.rbtn_ym) {
                    type = DisplayType.YEAR_MONTH;
                    btnTimeD.setVisibility(View.GONE);
                    isOutLable = false;
                    findViewById(R.id.ly_enable11).setVisibility(View.VISIBLE);

                    endYear = null;
                    etEndYear.setText("");
                    etEndYear.setEnabled(false);

                    map.clear();
                } else if (checkedId == R.id.rbtn_md) {
                    type = DisplayType.MONTH_DAY;
                    btnTimeD.setVisibility(View.GONE);
                    isOutLable = false;
                    findViewById(R.id.ly_enable11).setVisibility(View.VISIBLE);
                    endYear = null;
                    etEndYear.setText("");
                    etEndYear.setEnabled(false);

                    map.clear();
                } else if (checkedId == R.id.rbtn_hms) {
                    type = DisplayType.HOURS_MINS_SECOND;
                    btnTimeD.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable11).setVisibility(View.GONE);
                    isOutLable = true;

                    map.clear();
                } else if (checkedId == R.id.rbtn_hm) {
                    type = DisplayType.HOURS_MINS;
                    btnTimeD.setVisibility(View.VISIBLE);
                    isOutLable = true;
                    findViewById(R.id.ly_enable11).setVisibility(View.GONE);

                    map.clear();
                } else if (checkedId == R.id.rbtn_ms) {
                    type = DisplayType.MINS_SECOND;
                    btnTimeD.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable11).setVisibility(View.GONE);
                    isOutLable = true;

                    map.clear();
                }
            }
        });
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking hides the range layouts and checkBox2 so only one kind of excluded-time
                // input is shown; unchecking empties enableTimes so earlier picks no longer reach
                // setDisableTime.
                if (isChecked) {
                    etEnableTime.setEnabled(true);
                    findViewById(R.id.ly_enable2).setVisibility(View.GONE);
                    findViewById(R.id.ly_enable22).setVisibility(View.GONE);
                    checkBox2.setVisibility(View.GONE);
                } else {
                    etEnableTime.setEnabled(false);
                    etEnableTime.setText("");
                    findViewById(R.id.ly_enable2).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable3).setVisibility(View.VISIBLE);
                    checkBox2.setVisibility(View.VISIBLE);
                    enableTimes.clear();
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking nulls all four range Calendars as well as clearing map, so setData
                // cannot rebuild the pairs on the next press.
                if (isChecked) {
                    etEnableStart.setEnabled(true);
                    etEnableEnd.setEnabled(true);
                    etEnableStart2.setEnabled(true);
                    etEnableEnd2.setEnabled(true);
                    findViewById(R.id.ly_enable1).setVisibility(View.GONE);
                } else {
                    etEnableStart.setEnabled(false);
                    etEnableEnd.setEnabled(false);
                    etEnableStart2.setEnabled(false);
                    etEnableEnd2.setEnabled(false);
                    etEnableStart.setText("");
                    etEnableEnd.setText("");
                    etEnableStart2.setText("");
                    etEnableEnd2.setText("");
                    findViewById(R.id.ly_enable1).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable3).setVisibility(View.VISIBLE);

                    enableStartTime = null;
                    enableEndTime = null;
                    enableStartTime2 = null;
                    enableEndTime2 = null;
                    map.clear();
                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking unchecks checkBox4 and checkBox5 before disabling them, which fires
                // their listeners and removes both hourMap entries; it also nulls startTime and
                // endTime.
                if (isChecked) {
                    checkBox4.setEnabled(true);
                    checkBox5.setEnabled(true);
                } else {
                    findViewById(R.id.ly_enable1).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable2).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_enable22).setVisibility(View.VISIBLE);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    checkBox4.setEnabled(false);
                    checkBox5.setEnabled(false);
                    checkBox2.setVisibility(View.VISIBLE);

                    startTime = null;
                    endTime = null;
                }
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Key 1 maps to 4; the pair is passed unchanged to setEnableHour.
                    hourMap.put(1, 4);
                } else {
                    hourMap.remove(1);
                }
            }
        });
        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hourMap.put(15, 20);
                } else {
                    hourMap.remove(15);
                }
            }
        });
        // Set before any listener runs; setData nulls it whenever checkBox6 is unchecked, so this
        // current time reaches a builder only if checkBox6 is checked and no start has been picked
        // yet.
        startTime = Calendar.getInstance();
        checkBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etStart.setEnabled(true);
                    etEnd.setEnabled(true);
                } else {
                    etStart.setEnabled(false);
                    etEnd.setEnabled(false);
                    etEnd.setText("");
                    etStart.setText("");

                    // Unchecking restores startTime to the current time; when this fires from
                    // setCheck, setCheck then overwrites it with null.
                    startTime = Calendar.getInstance();
                    endTime = null;
                }
            }
        });
        checkBox11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etEndYear.setEnabled(true);
                } else {
                    etEndYear.setEnabled(false);
                    endYear = null;
                    etEndYear.setText("");
                }
            }
        });
        checkBox10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked and unchecked states both assign all five colours, so the scheme
                    // never mixes values from the two branches.
                    enableColor = getResources().getColor(R.color.color1);
                    selectColor = getResources().getColor(R.color.color14);
                    normalColor = getResources().getColor(R.color.color4);
                    titleColor = getResources().getColor(R.color.color14);
                    centerColor = getResources().getColor(R.color.nd_timepicker_bgcolor_overlay);
                } else {
                    enableColor = getResources().getColor(R.color.color5);
                    selectColor = getResources().getColor(R.color.color1);
                    normalColor = getResources().getColor(R.color.color4);
                    titleColor = getResources().getColor(R.color.color1);
                    centerColor = getResources().getColor(R.color.com_nd_btn_transparent);
                }
            }
        });

        etEnableTime.setOnClickListener(this);
        etEnableStart.setOnClickListener(this);
        etEnableStart2.setOnClickListener(this);
        etEnableEnd.setOnClickListener(this);
        etEnableEnd2.setOnClickListener(this);
        etStart.setOnClickListener(this);
        etEnd.setOnClickListener(this);
        etEndYear.setOnClickListener(this);
        btnTime.setOnClickListener(this);
        btnTimeD.setOnClickListener(this);
        btnDate.setOnClickListener(this);

        enableTime = new TimePickerBuilder(this);
        enableStart = new TimePickerBuilder(this);
        enableEnd = new TimePickerBuilder(this);
        enableStart = new TimePickerBuilder(this);
        enableEnd = new TimePickerBuilder(this);
        enableStart2 = new TimePickerBuilder(this);
        enableEnd2 = new TimePickerBuilder(this);
        start = new TimePickerBuilder(this);
        end = new TimePickerBuilder(this);
        timeEndYear = new TimePickerBuilder(this);
    }

    // 重置所有
    private void setCheck(CheckBox... check){
        for (CheckBox checkBox : check){
            checkBox.setChecked(false);
        }

        startTime = null;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read on every click so each picker, helper or main, uses the current loop setting.
        isLoop = checkBox12.isChecked();
        if (id == R.id.btn_time) {
            // A false result means a toast was already shown; no dialog opens.
            if (!setData()) {
                return;
            }
            // The false flag to setDisplayType selects the single-value form, and this builder
            // omits the end time, maximum year-month, title-bar, duration and allow-choose
            // settings that the range builder sets.
            timePickerBuilder = new TimePickerBuilder(this)
                    .setDisplayType(type, false)
                    .setDisableTime(enableTimes)
                    .setDisableRangTime(map)
                    .setEnableHour(hourMap)
                    .setTitle(title)
                    .setTextDisableColor(enableColor)
                    .setTextSelectColor(selectColor)
                    .setTextNormalColor(normalColor)
                    .setTitleColor(titleColor)
                    .setHourStep(hourStep)
                    .setLoop(isLoop)
                    .setMintueStep(minStep)
                    .setCenterColor(centerColor)
                    .setSecondStep(secondStep).setStartTime(startTime)
                    .setOnSelectResultListener(new OnSelectResultListener() {
                        @Override
                        public void onSelectResultTime(Calendar timeData, Calendar end, String time) {
                            // The chosen value itself is not stored; startTime is either cleared
                            // or restored from tempStart so the next press starts from the same
                            // state.
                            if (!checkBox6.isChecked()) {
                                startTime = null;
                            } else {
                                startTime = tempStart;
                            }

                            Toast.makeText(DemoActivity.this, getString(R.string.ele_nd_timepicker2_demo_tip1) + time, Toast.LENGTH_SHORT).show();
                        }
                    });
            timePickerBuilder.build().show();
        } else if (id == R.id.btn_d) {// 区间选择器用法
            // setTimeD returns true on every path, so only setData can stop this branch.
            if (!setData() || !setTimeD()) {
                return;
            }

            // The true flag selects the range form; endTime and startTime are set last, after
            // every display option.
            betweenBuilder = new TimePickerBuilder(this)
                    .setDisplayType(type, true)
                    .setDisableTime(enableTimes)
                    .setDisableRangTime(map)
                    .setEnableHour(hourMap)
                    .setTitle(title)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep)
                    .setMaxYearMonth(endYear)
                    .setShowTitleBar(showTitle)
                    .setTextDisableColor(enableColor)
                    .setTextSelectColor(selectColor)
                    .setTextNormalColor(normalColor)
                    .setCenterColor(centerColor)
                    .setTitleColor(titleColor)
                    .setShowDuration(haveDur)
                    .setAllowChoose(isAllowChoose)
                    .setEndTime(endTime)
                    .setStartTime(startTime)
                    .setOnSelectResultListener(new OnSelectResultListener() {
                        @Override
                        public void onSelectResultTime(Calendar timeData, Calendar end, String time) {
                            // Mirrors the reset in setData: without checkBox6 both ends and their
                            // fields are cleared, otherwise the picked bounds are restored from
                            // the temp fields.
                            if (!checkBox6.isChecked()) {
                                startTime = null;
                                endTime = null;
                                etEnd.setText("");
                                etStart.setText("");
                            } else {
                                startTime = tempStart;
                                endTime = tempEnd;
                            }

                            Toast.makeText(DemoActivity.this, getString(R.string.ele_nd_timepicker2_demo_tip2) + time, Toast.LENGTH_SHORT).show();
                        }
                    });
            betweenBuilder.build().show();
        } else if (id == R.id.et_enable_time) {
            // Helper pickers get only type, steps and loop, never the excluded times or hour map,
            // so any value can be picked here.
            enableTime.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    // Appends rather than replaces; the field shows only the latest pick while the
                    // list keeps every one.
                    enableTimes.add(data);
                    etEnableTime.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_enable_start) {
            enableStart.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setSecondStep(secondStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    // Stored as the start of the first range pair; setData pairs it with
                    // enableEndTime only when both are set.
                    enableStartTime = data;
                    etEnableStart.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_enable_end) {
            enableEnd.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    enableEndTime = data;
                    etEnableEnd.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_enable_start2) {
            enableStart2.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setLoop(isLoop)
                    .setMintueStep(minStep)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    enableStartTime2 = data;
                    etEnableStart2.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_enable_end2) {
            enableEnd2.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    enableEndTime2 = data;
                    etEnableEnd2.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_start) {
            start.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    tempStart = data;
                    // Written to both fields: startTime is what the builders use and may be
                    // cleared later, tempStart is what the result callbacks restore.
                    startTime = data;
                    etStart.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_end) {
            end.setDisplayType(type, false)
                    .setHourStep(hourStep)
                    .setMintueStep(minStep)
                    .setLoop(isLoop)
                    .setSecondStep(secondStep).setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    tempEnd = data;
                    endTime = data;
                    etEnd.setText(time);
                }
            }).build().show();
        } else if (id == R.id.et_end_time) {
            // No step values are applied to this builder, unlike the other helpers.
            timeEndYear.setDisplayType(type, false)
                    .setLoop(isLoop)
                    .setOnSelectResultListener(new OnSelectResultListener() {
                @Override
                public void onSelectResultTime(Calendar data, Calendar end, String time) {
                    // The picked value becomes the range picker's maximum year-month; the single
                    // picker does not receive it.
                    endYear = data;
                    etEndYear.setText(time);
                }
            }).build().show();
        } else if (id == R.id.btn_date) {
            // Opens the separate DateActivity screen without passing any state from here.
            startActivity(new Intent(this, DateActivity.class));
        }
    }
    /**
     * Returns false after showing a toast for the first invalid input; true means map, hourMap,
     * steps, title and flags are ready for a builder.
     */
    private boolean setData() {
        // Cleared first so pairs from an earlier press do not linger when a field was since reset.
        map.clear();
        if (enableStartTime != null && enableEndTime != null) {

            // Equal times are rejected too: start 10:00 and end 10:00 give 0 >= 0 difference, so
            // the toast shows and false is returned; a pair with only one side picked is skipped
            // silently.
            if (enableStartTime.getTimeInMillis() >= enableEndTime.getTimeInMillis()) {
                Toast.makeText(DemoActivity.this, getString(R.string.ele_nd_timepicker2_demo_tip3), Toast.LENGTH_SHORT).show();
                return false;
            }
            map.put(enableStartTime, enableEndTime);
        }

        if (enableStartTime2 != null && enableEndTime2 != null) {
            if (enableStartTime2.getTimeInMillis() >= enableEndTime2.getTimeInMillis()) {
                Toast.makeText(DemoActivity.this, getString(R.string.ele_nd_timepicker2_demo_tip4), Toast.LENGTH_SHORT).show();
                // If the first pair was valid, it is already in map when this returns false; the
                // next call clears it again at the top.
                return false;
            }
            map.put(enableStartTime2, enableEndTime2);
        }

        // Ensures hour restrictions left from checkBox4 or checkBox5 are not passed when the
        // gating box is off.
        if (!checkBox3.isChecked()) {
            hourMap.clear();
        }

        isRemoveHourEnable = checkBox3.isChecked();
        showTitle = !checkBox7.isChecked();

        // An empty step field keeps the previous step value rather than resetting it to 1.
        // Text that is not a valid int shows a toast and returns false. Zero or negative numbers
        // are passed on unchanged.
        try {
            // Fields parse in order, so an earlier one keeps its new value even when a later one
            // fails: hour "2" and minute "x" set hourStep to 2 before the toast.
            String hourS = etHour.getText().toString().trim();
            if (!TextUtils.isEmpty(hourS)) {
                hourStep = Integer.parseInt(hourS);
            }

            String minS = etMin.getText().toString().trim();
            if (!TextUtils.isEmpty(minS)) {
                minStep = Integer.parseInt(minS);
            }

            String secondS = etSecond.getText().toString().trim();
            if (!TextUtils.isEmpty(secondS)) {
                secondStep = Integer.parseInt(secondS);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(DemoActivity.this, getString(R.string.ele_nd_timepicker2_demo_tip5), Toast.LENGTH_SHORT).show();
            return false;
        }

        title = etTitle.getText().toString().trim();

        haveDur = checkBox8.isChecked();
        isAllowChoose = !checkBox9.isChecked();

        // Without checkBox6, start and end bounds never reach a builder, which also discards the
        // initial current time set in onCreate.
        if (!checkBox6.isChecked()) {
            startTime = null;
            endTime = null;
            etEnd.setText("");
            etStart.setText("");
        }

        return true;
    }

    /**
     * Reads the bounds' millis only when map has entries and keeps no result; always returns true.
     */
    private boolean setTimeD() {
        if (map.size() != 0) {
            if (startTime != null) {
                startTime.getTimeInMillis();
            }

            if (endTime != null) {
                endTime.getTimeInMillis();
            }
        }
        return true;
    }

    /**
     * Returns true at the first entry whose key→value range conflicts with the span from startTime
     * to endTime, compared in milliseconds, and false for an empty map or when no entry conflicts.
     */
    public boolean havaEnableTime(Map<TimeData, TimeData> enablePositions, long startTime, long endTime) {
        for (Map.Entry<TimeData, TimeData> entry : enablePositions.entrySet()) {
            // Because && binds tighter than ||, isAllowChoose gates only the first clause (span
            // strictly enclosing the entry); the others catch a span whose end or start falls
            // strictly inside the entry, or whose start or end equals either entry bound. With
            // entry 100→200: span 50→150 matches the second clause; span 50→250 matches only when
            // isAllowChoose is false; span 120→180 matches none of the clauses.
            if (!isAllowChoose && startTime < entry.getKey().getMillis() && endTime > entry.getValue().getMillis()
                    || (startTime < entry.getKey().getMillis() && endTime > entry.getKey().getMillis() && endTime < entry.getValue().getMillis())
                    || (startTime > entry.getKey().getMillis() && startTime < entry.getValue().getMillis() && endTime > entry.getValue().getMillis())
                    || (startTime == entry.getKey().getMillis() || endTime == entry.getValue().getMillis())
                    || (startTime == entry.getValue().getMillis() || endTime == entry.getKey().getMillis())) {
                return true;
            }
        }
        return false;
    }
}
