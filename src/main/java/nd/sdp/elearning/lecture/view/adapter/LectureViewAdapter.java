/*
 * Binds lecturers to the compact lecture_view_item_lecture row, which LecturersView uses to list a
 * course's first few lecturers. The photo is drawn as a circle through GlidePhotoUtil.showCircle,
 * with the small default header as fallback. Taps are bound to the llyt_top child and open the
 * lecturer's homepage.
 */
package nd.sdp.elearning.lecture.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.util.GlidePhotoUtil;

public class LectureViewAdapter extends BaseQuickAdapter<LecturerBean> {
    public LectureViewAdapter(List<LecturerBean> data) {
        super(R.layout.lecture_view_item_lecture, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final LecturerBean lecturerBean) {
        baseViewHolder.setText(R.id.lecture_name_tv, lecturerBean.getName());
        baseViewHolder.setText(R.id.lecture_introduce_tv, lecturerBean.getIntro());
        // Both branches set the image so that a recycled row never keeps the previous lecturer's
        // photo.
        if (!TextUtils.isEmpty(lecturerBean.getPhotoId())) {
            GlidePhotoUtil.showCircle(mContext, (ImageView) baseViewHolder.getView(R.id.lecture_photo_iv), lecturerBean.getPhotoId());
        } else {
            baseViewHolder.setImageResource(R.id.lecture_photo_iv, R.drawable.lecture_header_small);
        }
        // The click is bound to the llyt_top child rather than to itemView, so the tappable area
        // is whatever that view covers in the layout.
        baseViewHolder.setOnClickListener(R.id.llyt_top, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same component route and lectureId query as the lecturer list rows, so both
                // lists open the same homepage.
                String component = "cmp://com.nd.sdp.component.lecture-management2/lectureHomepageV2?lectureId=" + lecturerBean.getId();
                AppFactory.instance().goPage(mContext, component);
            }
        });
    }
}
