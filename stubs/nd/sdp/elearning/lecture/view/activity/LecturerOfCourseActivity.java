// The lecture module's "lecturers of a course" page (its package holds no file of the sources; the course's
// LecturersView opens it with "more"): all lecturers handed in (JSON), under the course's name.
package nd.sdp.elearning.lecture.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.lecture.LectureConstants;
import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.view.adapter.LectureAdapter;

public class LecturerOfCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecture_activity_list);
        String courseName = getIntent().getStringExtra(LectureConstants.INTENT_COURSE_NAME);
        if (!TextUtils.isEmpty(courseName)) {
            setTitle(courseName);
        }
        List<LecturerBean> lecturers = new ArrayList<>();
        String json = getIntent().getStringExtra(LectureConstants.INTENT_LECTURERS);
        if (!TextUtils.isEmpty(json)) {
            try {
                lecturers = Json2Std.getObectMapper().readValue(json, new TypeReference<List<LecturerBean>>() {
                });
            } catch (IOException e) {
                lecturers = new ArrayList<>();
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_lecture);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LectureAdapter(lecturers));
    }
}
