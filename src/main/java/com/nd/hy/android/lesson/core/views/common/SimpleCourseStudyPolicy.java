/*
 * Supplies the default course study policy for the catalog list: which layout and which holder
 * each ItemType uses, plus fixed answers to the feature questions the list asks. For a given type,
 * getItemLayoutId and getViewHolderFromType must be paired, because each holder looks up view ids
 * that only its matching layout contains. Resource rows tag the root view with their list item on
 * populate, then read that tag back on click and on detach. A click posts an open-resource event
 * on the EventBus. Subclasses can override refreshResCommonShow to fill a custom status label when
 * the downloaded badge is not shown.
 */
package com.nd.hy.android.lesson.core.views.common;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCatalog;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.lesson.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;

/**
 * 学习策略实现类
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {

    /**
     * A bit mask of which this class reads only bit 1, to decide whether resource rows draw a
     * divider after the last child. The default 7 has that bit set. The value is read when each
     * resource holder is built, so a later setCatalogVisibleFlag does not change holders that
     * already exist.
     */
    protected int mCatalogVisibleFlag = 7;

    @Override
    public int getItemLayoutId(ItemType type) {
        int layoutId;
        switch (type) {
            case CHAPTER:
                layoutId = R.layout.ele_lesson_list_item_study_chapter;
                break;
            case PART:
                layoutId = R.layout.ele_lesson_list_item_study_part;
                break;
            case RESOURCE:
                layoutId = R.layout.ele_lesson_list_item_study_res;
                break;
            case HEADER:
                layoutId = R.layout.ele_lesson_list_item_study_header;
                break;
            case PLACEHOLDER:
                layoutId = R.layout.ele_lesson_list_item_placeholder;
                break;
            default:
                // Any enum value without a case throws IllegalArgumentException. Switching on a
                // null type throws NullPointerException before any case is reached.
                throw new IllegalArgumentException("error type");
        }
        return layoutId;

    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View inflatedView, ItemType type) {
        BaseStudyViewHolder holder;
        switch (type) {
            case CHAPTER:
                holder = new ChapterViewHolder(inflatedView);
                break;
            case PART:
                holder = new PartViewHolder(inflatedView);
                break;
            case RESOURCE:
                // Only the lowest bit is tested. For example, flag 7 gives 7 & 1 = 1 and dividers
                // are enabled, while flag 6 gives 0 and they are disabled.
                holder = new ResourceViewHolder(inflatedView, (mCatalogVisibleFlag & 1) == 1);
                break;
            case HEADER:
                holder = new HeaderViewHolder(inflatedView);
                break;
            case PLACEHOLDER:
                holder = new PlaceholderViewHolder(inflatedView);
                break;
            default:
                throw new IllegalArgumentException("error type");
        }

        return holder;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        // Returns true for every resource, so openUnsupportedResource, which returns false, is not
        // reached through this policy's own checks.
        return true;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return false;
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    /**
     * The fragment manager is ignored because this policy opens no dialogs or fragments.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        this.mCatalogVisibleFlag = catalogVisibleFlag;
    }

    /**
     * Reuses the chapter title binding unchanged; only the part layout chosen in getItemLayoutId
     * sets it apart.
     */
    public static class PartViewHolder extends ChapterViewHolder {
        public PartViewHolder(View root) {
            super(root);
        }
    }

    /**
     * Binds no views and populates nothing; the header layout is shown as inflated.
     */
    public static class HeaderViewHolder extends BaseStudyViewHolder<PlatformResource> {
        public HeaderViewHolder(View root) {
            super(root);
        }

        @Override
        public void onBindView(View root) {

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {

        }
    }

    /**
     * Shows one catalog resource and opens it on tap. The root view's tag carries the current list
     * item from onPopulateView to onClick and onViewDetachedFromWindow.
     */
    public static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements View.OnClickListener {

        private TextView mTvTitle;
        private TextView mTvLength;
        private ImageView mIvResourceType;
        private ImageView mIvResourceStatus;
        private View mTopLine;
        private View mBottomLine;
        private View mDivider;
        private View mRootView;
        private TextView mTvResLocal;
        private TextView mTvResCommonStatus;
        private boolean mBottomDividerEnabled;

        /**
         * The one-argument form enables the divider after the last child.
         */
        public ResourceViewHolder(View root) {
            this(root, true);
        }

        public ResourceViewHolder(View root, boolean bottomDividerEnabled) {
            super(root);
            mBottomDividerEnabled = bottomDividerEnabled;
        }

        /**
         * Looks up the child views once per holder and makes the holder the click listener for the
         * whole row.
         */
        @Override
        public void onBindView(View root) {
            mRootView = root;
            mTvTitle = (TextView) root.findViewById(R.id.tv_catalog_title);
            mIvResourceType = (ImageView) root.findViewById(R.id.iv_resource_type);

            mIvResourceStatus = (ImageView) root.findViewById(R.id.iv_catalog_progress);
            mTopLine = root.findViewById(R.id.v_top_line);
            mBottomLine = root.findViewById(R.id.v_bottom_line);
            mTvLength = (TextView) root.findViewById(R.id.tv_catalog_length);
            mTvResLocal = (TextView) root.findViewById(R.id.tv_res_dl_status);
            mTvResCommonStatus = (TextView) root.findViewById(R.id.tv_res_common_status);
            mDivider = root.findViewById(R.id.v_divider);

            root.setOnClickListener(this);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            // Expects both the item's data and the resource status to be non-null, since they are
            // dereferenced without checks.
            PlatformResource resource = item.getData();
            ResourceType type = resource.getType();
            // The item is stored on the root view before anything else, so a tap always refers to
            // the item most recently bound to this row.
            mRootView.setTag(item);

            mTvTitle.setText(item.getTitle());

            if (type != null) {
                // Sets the level on the drawable already in the image view, and that level selects
                // the picture for the resource type. A null type leaves the level unchanged.
                mIvResourceType.getDrawable().setLevel(type.getResLevel());
            }

            mTvLength.setText(formatLength(resource));
            mIvResourceStatus.setImageLevel(resource.getStatus().getResLevel());
            mTopLine.setVisibility(item.isFirstChild() ? View.INVISIBLE : View.VISIBLE);
            mBottomLine.setVisibility(item.isLastChild() ? View.INVISIBLE : View.VISIBLE);
            // The divider needs both conditions: the last child in its group and dividers enabled
            // by the catalog flag.
            mDivider.setVisibility(item.isLastChild() && mBottomDividerEnabled ? View.VISIBLE : View.INVISIBLE);

            // Both badges are hidden first. The downloaded badge wins when present, and only
            // otherwise does the custom-status hook get its label.
            mTvResLocal.setVisibility(View.GONE);
            mTvResCommonStatus.setVisibility(View.GONE);
            if (!refreshLocalShow(resource)) {
                //当下载状态不可见的时候, 改为显示自定义状态.
                refreshResCommonShow(mTvResCommonStatus, resource);
            }

            // The layout direction is read from the application context's configuration, not from
            // this view. The check is limited to API 17 and above, where getLayoutDirection
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    AppContextUtil.getContext().getResources()
                            .getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mTvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                mTvLength.setGravity(android.view.Gravity.LEFT);
            }
        }

        /**
         * A resource qualifies when its type is one of the five listed or whenever
         * DownloadHelper.isSupportExercise() is true; in that second case every type is checked.
         * Returns true only when the downloaded badge was made visible.
         */
        private boolean refreshLocalShow(PlatformResource resource) {
            ResourceType type = resource.getType();
            if (type == ResourceType.LESSON_DOCUMENT
                    || type == ResourceType.LESSON_VIDEO
                    || type == ResourceType.LESSON_NDR_DOCUMENT
                    || type == ResourceType.LESSON_NDR_VIDEO
                    || type == ResourceType.LESSON_PANORAMA
                    || DownloadHelper.isSupportExercise()) {

                ResDownloadStatus downloadStatus = getResDownloadStatus(resource);
                if (downloadStatus != null && downloadStatus.getStatus().isCompleted()) {

                    mTvResLocal.setVisibility(View.VISIBLE);
                    return true;
                }
            }
            return false;
        }

        /**
         * 自定义状态显示
         */
        protected void refreshResCommonShow(TextView tvResCommonStatus, PlatformResource resource) {
        }

        /**
         * Returns null when the type or uuid is missing, which refreshLocalShow treats as not
         * downloaded. The lookup key is the type's toString value together with the uuid.
         */
        ResDownloadStatus getResDownloadStatus(PlatformResource resource) {
            if (resource.getType() != null && resource.getUuid() != null) {
                return ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType().toString(), resource.getUuid());
            }
            return null;
        }

        /**
         * Hands back the item tagged by the last populate, or null if this row was never
         * populated.
         */
        @Override
        public CatalogListItem<PlatformResource> onViewDetachedFromWindow() {
            return (CatalogListItem<PlatformResource>) mRootView.getTag();
        }

        /**
         * The course is fetched through MethodBridge by name only to log the analytics event. When
         * no course info comes back, logging is skipped but the resource still opens.
         */
        @Override
        public void onClick(View v) {
            CatalogListItem<PlatformResource> item = (CatalogListItem<PlatformResource>) mRootView
                    .getTag();
            if (item != null) {
                PlatformResource res = item.getData();
                if (res != null) {
                    PlatformCourseInfo courseInfo = (PlatformCourseInfo)
                            MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                    if (courseInfo != null) {
                        String courseId = courseInfo.getCourseId();
                        String resId = res.getResourceId();
                        String resName = res.getSubTitle();
                        CourseCoreAnalyticsUtil.ele2CourseSection(courseId, resId, resName);
                    }

                    // The from-knowledge flag is cleared before posting, so event handlers receive
                    // the resource with that flag set to false.
                    res.setFromKnowledge(false);
                    //点击播放
                    EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", res);
                }
            }
        }

        /**
         * A null type gives an empty string before the switch is reached. Unlisted types give an
         * empty string.
         */
        String formatLength(PlatformResource resource) {
            String length = "";
            if (resource.getType() == null) {
                return length;
            }
            switch (resource.getType()) {
                case LESSON_NDR_DOCUMENT:
                case LESSON_DOCUMENT:
                    // Documents fill the document string resource with getDuration(); exercises
                    // and quizzes fill the question string resource the same way.
                    length = String.format(
                            AppContextUtil.getString(R.string.ele_lesson_doc_page),
                            resource.getDuration());
                    break;
                case LESSON_NDR_EXERCISE:
                case LESSON_QUIZ:
                case LESSON_EXERCISE: // 习题/测验
                    length = String.format(
                            AppContextUtil.getString(R.string.ele_lesson_exercise_question),
                            resource.getDuration());
                    break;
                case LESSON_VIDEO:
                case LESSON_NDR_VIDEO:
                    // The duration is treated as seconds and multiplied by 1000L to get
                    // milliseconds, which keeps the product a long. For example, 90 becomes 90000
                    // ms before TimeUtils formats it without the extra flag.
                    length = TimeUtils.millisToString(resource.getDuration() * 1000L, false);
                    break;
                default:
                    break;
            }

            return length;
        }
    }

    /**
     * Binds only the title. It is set from the catalog when item data is present, and no text is
     * changed when the data is null.
     */
    public static class ChapterViewHolder extends BaseStudyViewHolder<PlatformCatalog> {

        protected TextView mTvTitle;

        public ChapterViewHolder(View root) {
            super(root);
        }

        @Override
        public void onBindView(View root) {
            mTvTitle = (TextView) root.findViewById(R.id.tv_catalog_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformCatalog> item) {
            PlatformCatalog catalog = item.getData();
            if (catalog != null) {
                mTvTitle.setText(catalog.getTitle());
            }
        }
    }

    /**
     * Fills a list slot with the placeholder layout and binds no data to it.
     */
    public static class PlaceholderViewHolder extends BaseStudyViewHolder<PlatformResource> {

        public PlaceholderViewHolder(View root) {
            super(root);
        }

        @Override
        public void onBindView(View root) {
            // No Implement here.

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            // No Implement here.
        }


    }
}
