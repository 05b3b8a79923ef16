/*
 * Binds course resources to course list rows: the title, a cover image, the HTML summary, a
 * localised type label and the total period. It also sets a tap that records an analytics event
 * and then routes by unit type. A static helper turns seconds into an hour string, trimmed to at
 * most two decimals; the row binding does not call it.
 */
package nd.sdp.elearning.lecture.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import nd.sdp.elearning.lecture.api.bean.ResourceBean;
import nd.sdp.elearning.lecture.event.EventManager;
import nd.sdp.elearning.lecture.util.CourseTypeUtil;

public class LectureCourseAdapter extends BaseQuickAdapter<ResourceBean> {
    public LectureCourseAdapter(List<ResourceBean> data) {
        super(R.layout.lecture_list_item_course, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ResourceBean courseBean) {
        baseViewHolder.setText(R.id.tv_course_title, courseBean.getName());
        String des = courseBean.getSummary();
        // An empty cover URL shows the default background at once. Otherwise Glide loads the cover
        // with the same drawable as placeholder, so a recycled row shows the default rather than
        // the old cover while loading.
        if (TextUtils.isEmpty(courseBean.getFrontCoverUrl())) {
            baseViewHolder.setImageResource(R.id.iv_course_logo, R.drawable.lecture_course_default_bg);
        } else {
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(courseBean.getFrontCoverUrl()))
                    .placeholder(R.drawable.lecture_course_default_bg)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_course_logo));
        }
        // The summary is treated as HTML and rendered through Html.fromHtml. The explicit empty
        // text clears any summary left over from a recycled row.
        if (!StringUtils.isEmpty(des)) {
            baseViewHolder.setText(R.id.tv_course_desc, Html.fromHtml(des));
        } else {
            baseViewHolder.setText(R.id.tv_course_desc, "");
        }
        baseViewHolder.setText(R.id.tv_course_type, CourseTypeUtil.getCourseType(mContext, courseBean.getUnitType()));

        // Falls back to "0" when there is no extra bean or its period is empty, so the format
        // string always gets a value to fill in.
        String per = "0";
        if(courseBean.getCourseExtraBean() != null && !TextUtils.isEmpty(courseBean.getCourseExtraBean().getPeriod())) {
            per = courseBean.getCourseExtraBean().getPeriod();
        }
        baseViewHolder.setText(R.id.tv_course_total_hour, mContext.getString(R.string.lecture_course_total_hour
                , per));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The event is sent on every tap, even when the unit type matches neither route
                // below; in that case no page opens.
                EventManager.INSTANCE.sendCustomEvent(mContext, "elearning_lectureManagement_lectureHomepage_enterCourse");
                // opencourse_2 opens the business course page and auxo_train opens the training
                // page, both keyed by the resource id. Because the literal is on the left of
                // equals, a null unit type simply matches nothing.
                if ("opencourse_2".equals(courseBean.getUnitType())) {
                    AppFactory.instance().goPage(mContext, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + courseBean.getResourceId());
                } else if ("auxo_train".equals(courseBean.getUnitType())) {
                    AppFactory.instance().goPage(mContext, "cmp://com.nd.elearning.train/etraincert?trainId=" + courseBean.getResourceId());
                }
            }
        });
    }

    //秒转小时
    public static String getHourStr(int hourTime) {
        // Dividing by 3600.0 keeps the result fractional: 5400 seconds gives 1.5 and 7200 gives
        // 2.0.
        double hour = hourTime / 3600.0;
        return doubleFormat(hour);
    }

    private static String doubleFormat(double eachValue) {
        // Casting to int truncates, so the values are equal only for whole numbers. For example,
        // 2.0 prints as "2" with no decimal point.
        int value = (int) eachValue;
        String newstr = null;
        if (value == eachValue) {
            newstr = String.valueOf(value);
        } else {
            // #.## rounds to at most two places and drops trailing zeros; for example, 1000
            // seconds is 0.2777… hours and prints as "0.28". DecimalFormat uses the default
            // locale, so the separator can be a comma.
            DecimalFormat df = new DecimalFormat("#.##");
            newstr = df.format(eachValue);
        }
        return newstr;
    }
}
