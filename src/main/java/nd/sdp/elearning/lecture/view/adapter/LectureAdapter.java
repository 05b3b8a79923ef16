/*
 * Binds each lecturer in a list to a lecture_list_item_lecture row, showing the name, the intro
 * and a photo, and opening that lecturer's homepage when the row is tapped. The list given to the
 * constructor goes to the base adapter, which calls convert once for each row it binds. The photo
 * is loaded by id when there is one, and a bundled header image is used otherwise.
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

public class LectureAdapter extends BaseQuickAdapter<LecturerBean> {
    public LectureAdapter(List<LecturerBean> data) {
        super(R.layout.lecture_list_item_lecture, data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final LecturerBean lecturerBean) {
        baseViewHolder.setText(R.id.lecture_name_tv, lecturerBean.getName());
        baseViewHolder.setText(R.id.lecture_introduce_tv, lecturerBean.getIntro());
        // Rows are recycled, so both branches must set the image; otherwise a reused row would
        // keep the photo of the lecturer it showed before.
        if (!TextUtils.isEmpty(lecturerBean.getPhotoId())) {
            GlidePhotoUtil.show(mContext, (ImageView) baseViewHolder.getView(R.id.lecture_photo_iv), lecturerBean.getPhotoId());
        } else {
            baseViewHolder.setImageResource(R.id.lecture_photo_iv, R.drawable.lecture_header_big);
        }
        // A new listener is set on every bind and captures this row's bean, so a tap opens the
        // lecturer the row shows now and not one from an earlier bind.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The target is a component URI for the app factory router, with the lecturer id
                // appended as the lectureId query value.
                String component = "cmp://com.nd.sdp.component.lecture-management2/lectureHomepageV2?lectureId=" + lecturerBean.getId();
                AppFactory.instance().goPage(mContext, component);
            }
        });
    }
}
