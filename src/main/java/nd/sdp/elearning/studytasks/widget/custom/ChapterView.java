/*
 * Renders one chapter node and its whole subtree: the name in a text view, then one ResourceView
 * per resource and one nested ChapterView per child chapter, appended in that order to one
 * container. Indentation follows a running dp total that each level passes down plus 15. A level
 * adds a 15 dp left margin until that total reaches 60, and none after. On a nested view
 * setLeftMargin comes before init, since init passes mCurTotalMargin on to the children.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.elearning.studytasks.module.UserCateLog;
import nd.sdp.elearning.studytasks.module.UserResource;

public class ChapterView extends LinearLayout {


    private LinearLayout mLlytContainer;
    private TextView mTvChapterName;

    /**
     * A running indent total in dp, not pixels, passed down one level at a time.
     */
    private int mCurTotalMargin;

    private final int MaxTotalMargin = 60;

    public ChapterView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChapterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.el_task_chapter_view, this);
        mTvChapterName = (TextView) rootView.findViewById(R.id.tv_chapterName);
        mLlytContainer = (LinearLayout) rootView.findViewById(R.id.llyt_reses);
    }

    /**
     * 设置左边margin
     * @param leftMarginDp 需设置的界面层级总的Margin
     */
    public void setLeftMargin(int leftMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A root at 0 gives its descendants totals of 15, 30, 45 and 60. The first three each
        // indent 15 dp inside their parent, 45 dp in all, and from 60 on no further indent is
        // added.
        if (leftMarginDp >= MaxTotalMargin) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = DensityUtils.dpToPx(15);
        }
        mCurTotalMargin = leftMarginDp;
        setLayoutParams(params);
    }

    /**
     * 通过章节信息 初始化布局
     *
     * @param userCateLog
     */
    public void init(UserCateLog userCateLog) {
        // A null node leaves the view as inflated. Rows are only appended, never cleared, so each
        // view should be initialised once.
        if (userCateLog != null) {
            mTvChapterName.setText(userCateLog.getName());

            //资源
            ArrayList<UserResource> userResources = userCateLog.getResources();
            if (userResources != null) {
                for (int i = 0; i < userResources.size(); i++) {
                    ResourceView resourceView = new ResourceView(getContext());
                    resourceView.init(userResources.get(i));
                    // Only the first resource gets the small top gap, and setTopMargin also
                    // replaces its layout params.
                    if (i == 0) {
                        resourceView.setTopMargin(DensityUtils.dpToPx(3));
                    }
                    // The last resource hides its connector line, so the line ends at that
                    // resource.
                    resourceView.setLineVisible(i != userResources.size() - 1);
                    mLlytContainer.addView(resourceView);
                }
            }

            //章节
            ArrayList<UserCateLog> userCateLogs = userCateLog.getChildren();
            if (userCateLogs != null) {
                for (int i = 0; i < userCateLogs.size(); i++) {
                    ChapterView chapterView = new ChapterView(getContext());
                    // The margin is set before init because init hands mCurTotalMargin on to the
                    // grandchildren.
                    chapterView.setLeftMargin(mCurTotalMargin + 15);
                    mLlytContainer.addView(chapterView);
                    chapterView.init(userCateLogs.get(i));
                }
            }
        }
    }
}
