package com.nd.sdp.android.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.timepicker2.adapter.ArrayWheelAdapter;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnWheelItemSelectedListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.view.wheel.WheelView;
import com.nd.sdp.android.common.ui.calendar2.lunar.DiyCalendar;
import com.nd.sdp.android.common.ui.calendar2.lunar.LunarCalendar;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The rules of the common widgets that other parts use: the lunar calendar of the date views, the time
 * arithmetic and the wheel of the time picker, the multi-type list and the tag text of the search widget.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    private static DiyCalendar lunar(int year, int month, int day) {
        DiyCalendar calendar = new DiyCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        LunarCalendar.initIfNeed(RuntimeEnvironment.getApplication());
        LunarCalendar.setupLunarCalendar(calendar);
        return calendar;
    }

    @Test
    public void lunarDatesAndFestivals() {
        assertEquals("春节", lunar(2024, 2, 10).getTraditionFestival());
        assertEquals("正月", lunar(2024, 2, 10).getLunar());
        assertEquals("除夕", lunar(2024, 2, 9).getTraditionFestival());
        assertEquals("中秋节", lunar(2024, 9, 17).getTraditionFestival());
        assertEquals("十五", lunar(2024, 9, 17).getLunar());
        // a leap month has no traditional festival and is named as such on its first day
        assertEquals("闰二月", lunar(2023, 3, 22).getLunar());
        assertEquals("国庆节", lunar(2024, 10, 1).getGregorianFestival());
        // before the table only the gregorian festival is known
        DiyCalendar before = lunar(1899, 1, 1);
        assertEquals("", before.getLunar());
        assertEquals("元旦", before.getGregorianFestival());
    }

    private static TimeData time(int year, int month, int day, int hour, int minute) {
        TimeData data = new TimeData();
        data.setTimeDataYMDHMS(year, month, day, hour, minute, 0);
        return data;
    }

    @Test
    public void timeArithmetic() {
        // days wholly inside a disabled range after its first day: the last day counts when the range ends at 23:59
        assertEquals(2, TimeUtil.getEnableDateDays(time(2024, 3, 10, 10, 0), time(2024, 3, 12, 23, 59), TimeUnit.HOURS_MINS));
        assertEquals(1, TimeUtil.getEnableDateDays(time(2024, 3, 10, 10, 0), time(2024, 3, 12, 10, 0), TimeUnit.HOURS_MINS));
        assertEquals(0, TimeUtil.getEnableDateDays(time(2024, 3, 10, 10, 0), time(2024, 3, 10, 12, 0), TimeUnit.HOURS_MINS));
        assertEquals(-1.5, TimeUtil.divs(-5400000, 3600000, 1), 0);
        assertEquals("1.5", TimeUtil.subZeroAndDot("1.50"));
        assertEquals("2", TimeUtil.subZeroAndDot("2.0"));
        assertEquals(-1, TimeUtil.string2Millis("not a time"));
        TimeData back = TimeUtil.calendarToTime(TimeUtil.timeToCalendar(time(2024, 2, 29, 8, 30)));
        assertEquals(29, back.day);
        assertEquals(30, back.minute);
    }

    @Test
    public void wheelSelectsWithinItsData() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        final List<Object> selected = new ArrayList<>();
        wheel.setOnWheelItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item, boolean touch) {
            }

            @Override
            public void onItemScrollSelected(int position, Object item, boolean isChangeSize) {
                selected.add(item);
            }

            @Override
            public void onItemTextSelected(TextView textView, boolean touch) {
            }
        });
        wheel.setWheelAdapter(new ArrayWheelAdapter<String>(context));
        wheel.setWheelData(Arrays.asList("2020", "2021", "2022"));
        wheel.setSelection(1);
        assertEquals(Arrays.<Object>asList("2021"), selected);
        // a position past the end selects the last item
        wheel.setSelection(10);
        assertEquals("2022", selected.get(1));
        assertEquals(2, wheel.getCurrentPosition());
        // shorter data keeps the position within it, without a new selection
        wheel.setWheelData(Arrays.asList("2020"));
        assertEquals(0, wheel.getCurrentPosition());
        assertEquals(2, selected.size());
    }

    private static class TextBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, T item) {
            ((TextView) holder.itemView).setText(String.valueOf(item));
        }
    }

    @Test
    public void multiTypeListFindsTheBinderOfEachItem() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new TextBinder<String>());
        adapter.register(Number.class, new TextBinder<Number>());
        adapter.setItems(Arrays.asList("a", 1, 2.5));
        assertEquals(0, adapter.getItemViewType(0));
        // an Integer is shown by the binder of Number
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        ViewGroup parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 1);
        adapter.bindViewHolder(holder, 1);
        View view = holder.itemView;
        assertEquals("1", ((TextView) view).getText().toString());

        adapter.setItems(Arrays.asList('c'));
        try {
            adapter.getItemViewType(0);
            fail("a type without binder");
        } catch (IllegalStateException expected) {
            // Character is not registered
        }
    }

    @Test
    public void tagTextIsShortened() {
        assertEquals("abcdefgh…", SearchWidgetUtil.formatTagString("abcdefghij", "…", 8));
        assertEquals("abc", SearchWidgetUtil.formatTagString("abc", "…", 8));
    }
}
