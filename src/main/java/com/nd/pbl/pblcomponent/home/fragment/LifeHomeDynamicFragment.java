/*
 * Shows one home-page card whose content is fetched for the current user by
 * CardCmd.loadDynamicData and drawn as one of three panels: a task list, a topic with a picture
 * and text, or a statistics list. loadData fetches only after afterCreate has set isCreateDone,
 * and every path through its callback ends in loadFinish. Each panel comes from a ViewStub that is
 * inflated on first use and kept in a field. Each panel setter hides all three panels before
 * showing its own. Rows are built by LinearList with the nested view holders, and a single shared
 * click listener per list reads the holder from the clicked row's tag.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 首页 -动态
 */
public class LifeHomeDynamicFragment extends LifeRefreshBaseFragment {
    private static final String TAG = "LifeHomeDynamicFragment";

    /**
     * Stays false until afterCreate runs, so a refresh before the layout exists only calls
     * loadFinish and never reaches the view lookups below.
     */
    private boolean isCreateDone;

    /**
     * Panel roots stay null until their ViewStub is inflated, which is why hideAllView checks each
     * one for null.
     */
    private View mViewTask;
    /**
     * Looked up once from mViewTopic after it is inflated; a null image field means neither child
     * view has been looked up yet.
     */
    private ImageView starapp_life_fragment_dynamic_topic_image;
    private TextView starapp_life_fragment_dynamic_topic_text;
    private View mViewTopic;
    private View mViewDyanmicStatics;


    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_dynamic;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        isCreateDone = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        // The flag is set before loadData starts, so a second pull during the same request returns
        // here instead of starting another fetch.
        if (mIsRefreshing) {
            return;
        }

        mIsRefreshing = true;

        loadData();
    }

    @Override
    public void loadData() {
        // Ends the refresh state at once, because there is no view to fill yet.
        if (!isCreateDone) {
            loadFinish();
            return;
        }

        CardCmd.loadDynamicData(weakWrap(new StarCallBack<DynamicInfo>() {
            @Override
            public void onSuccess(DynamicInfo result) {
                // A null result, dynamic or type skips all drawing, but loadFinish below still
                // runs.
                if (result != null && result.getDynamic() != null && result.getDynamic().getType() != null) {

                    // The cast assumes the fragment's root view sits in a LinearLayout; the width
                    // is forced to MATCH_PARENT once content arrives.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getView().getLayoutParams();
                    if (layoutParams != null && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT){
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    // The type string is first mapped to a number and then dispatched; for example
                    // "TOPIC" gives 1 and calls setTopicData. An unknown type stays at -1, matches
                    // neither switch, and leaves whatever panel was showing before unchanged.
                    int viewType = -1;
                    switch (result.getDynamic().getType()) {
                        case "TASK":
                            viewType = 0;
                            break;
                        case "TOPIC":
                            viewType = 1;
                            break;
                        case "STATICS":
                            viewType = 2;
                            break;
                        default:
                            break;
                    }
                    switch (viewType) {
                        case 0:
                            setTaskData(result.getDynamic().getTasks());
                            break;
                        case 1:
                            setTopicData(result.getDynamic().getTopic());
                            break;
                        case 2:
                            setStatisData(result.getDynamic().getStatis());
                            break;
                        default:
                            break;
                    }
                }

                // Runs for both the drawn and the skipped case, so the refresh state always ends
                // on success.
                loadFinish();
            }

            @Override
            public void onFail(Exception e) {
                // A failed fetch leaves the panels as they were and only ends the refresh.
                loadFinish();
            }
        }), URLParam.getUserId());
    }

    /**
     * Panels that were never inflated are null and are skipped, so this is safe to call before any
     * panel exists.
     */
    private void hideAllView() {
        if (mViewTask != null) {
            mViewTask.setVisibility(View.GONE);
        }
        if (mViewTopic != null) {
            mViewTopic.setVisibility(View.GONE);
        }
        if (mViewDyanmicStatics != null) {
            mViewDyanmicStatics.setVisibility(View.GONE);
        }
    }

    private void setTaskData(DynamicInfo.Task[] tasks) {
        hideAllView();
        // With no tasks every panel stays hidden, so the card shows nothing.
        if (tasks == null || tasks.length == 0) {
            return;
        }

        if (mViewTask == null) {
            // A ViewStub can be inflated only once, because it removes itself from the hierarchy;
            // keeping the result in mViewTask stops a second lookup of the stub.
            View view = ((ViewStub) findView(R.id.view_stub_dynamic_task)).inflate();
            mViewTask = view;
        }
        mViewTask.setVisibility(View.VISIBLE);
        // Built once and shared by every task row; the handler expects each row's tag to be its
        // TaskViewHolder.
        if (mTaskClickListener == null) {
            mTaskClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskViewHolder holder = (TaskViewHolder) v.getTag();
                    if (holder == null || holder.task == null || holder.task.getType() == null || holder.task.getLink() == null) {
                        return;
                    }
                    // A "current" task with link "sign" fires the doSign event, and one with link
                    // "dailyCompletion" fires addDailyCompletion. Any other link, for any type,
                    // opens the filled link page unless isCompensationTask has already taken it.
                    if ("current".equals(holder.task.getType())) {
                        switch (holder.task.getLink()) {
                            case "sign":
                                SettingCmd.pblDoEvent(getContext(), "doSign");
                                break;
                            case "dailyCompletion":
                                SettingCmd.pblDoEvent(getContext(), "addDailyCompletion");
                                break;
                            default:
                                if (!isCompensationTask(holder.task)) {
                                    URLParam.goPage(getContext(), replaceTaskLinkParam(holder.task));
                                }
                                break;
                        }
                    } else {
                        if (!isCompensationTask(holder.task)) {
                            URLParam.goPage(getContext(), replaceTaskLinkParam(holder.task));
                        }
                    }
                    // Sent for every click that passes the guard, whichever branch ran above.
                    new DataAnalytics(getActivity()).sendSimpleEvent("me_app001001007001");
                }
            };
        }
        // Rebuilds the rows in the panel's list container from the tasks array, using the item
        // layout and TaskViewHolder.
        LinearList.init((ViewGroup) mViewTask.findViewById(R.id.starapp_life_fragment_dynamic_task_ll),
                tasks, R.layout.starapp_life_fragment_dynamic_task_item, TaskViewHolder.class, mTaskClickListener);
    }

    private String replaceTaskLinkParam(DynamicInfo.Task task) {
        // Fills the {task_name} and {task_code} placeholders. For example, "x?n={task_name}" with
        // the name "Read" becomes "x?n=Read". A null name or code is filled in as empty text.
        return task.getLink().replace("{task_name}", task.getName() == null ? "" : task.getName())
                .replace("{task_code}", task.getCode() == null ? "" : task.getCode());
    }

    /**
     * 代偿任务
     * task.getLink()格式为：?bussiness_id=xxx。
     *
     * @return 代偿任务处理，返回true。
     */
    private boolean isCompensationTask(DynamicInfo.Task task) {
        // Checking also acts: a link such as "?bussiness_id=…" starts the compensation request and
        // returns true at once, without waiting for the reply. Calling this twice for the same
        // task therefore sends two requests.
        if (task.getLink().startsWith("?bussiness_id=")) {
            Map<String, String> dataMap = ProtocolUtils.parseParam(task.getLink());

            TaskCmd.taskCompensation(weakWrap(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap result) {
                    // On success, an event is posted so that listeners reload their data and show
                    // the compensated task.
                    EventBus.postEvent("event_pblcomponent_me_fragment_on_load_data");
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // A failure is only logged, and the user sees no message.
                    Logger.e(TAG, "taskCompensation onFail : " + e);
                }
            }), dataMap.get("bussiness_id"));
            return true;
        }
        return false;
    }

    private void setTopicData(DynamicInfo.Topic topic) {
        hideAllView();
        // The topic panel is shown when it has a picture or text; with neither, all panels stay
        // hidden.
        if (topic == null || (TextUtils.isEmpty(topic.getPic1()) && TextUtils.isEmpty(topic.getText()))) {
            return;
        }

        if (mViewTopic == null) {
            View view = ((ViewStub) findView(R.id.view_stub_dynamic_topic)).inflate();
            mViewTopic = view;
        }
        mViewTopic.setVisibility(View.VISIBLE);
        // Both child views are looked up together, so testing only the image field covers the text
        // field too.
        if (starapp_life_fragment_dynamic_topic_image == null) {
            starapp_life_fragment_dynamic_topic_image = (ImageView) mViewTopic.findViewById(R.id.starapp_life_fragment_dynamic_topic_image);
            starapp_life_fragment_dynamic_topic_text = (TextView) mViewTopic.findViewById(R.id.starapp_life_fragment_dynamic_topic_text);
        }

        // This check trims spaces but the guard above does not. A picture of only spaces with
        // empty text therefore shows the panel with both child views hidden.
        if (topic.getPic1() != null && topic.getPic1().trim().length() > 0) {
            starapp_life_fragment_dynamic_topic_image.setVisibility(View.VISIBLE);
            // The image is requested at the screen width in pixels.
            GlideImageLoader.with(this)
                    .loadImage(topic.getPic1(),
                            ImagePreProcessUtils.getWidthPixels(getContext()),
                            starapp_life_fragment_dynamic_topic_image,false);
        } else {
            starapp_life_fragment_dynamic_topic_image.setVisibility(View.GONE);
        }
        if (topic.getText() != null && topic.getText().trim().length() > 0) {
            starapp_life_fragment_dynamic_topic_text.setVisibility(View.VISIBLE);
            starapp_life_fragment_dynamic_topic_text.setText(topic.getText());
            // The content description is set only when there is text, so a topic without text
            // keeps any earlier description.
            mViewTopic.setContentDescription(topic.getText());
        } else {
            starapp_life_fragment_dynamic_topic_text.setVisibility(View.GONE);
        }
    }

    private void setStatisData(DynamicInfo.Statis[] statis) {
        hideAllView();
        // An empty statistics array leaves every panel hidden.
        if (statis == null || statis.length == 0) {
            return;
        }

        if (mViewDyanmicStatics == null) {
            View view = ((ViewStub) findView(R.id.view_stub_dynamic_statis)).inflate();
            mViewDyanmicStatics = view;
        }
        mViewDyanmicStatics.setVisibility(View.VISIBLE);
        // Created once and shared by every statistics row; rows with a blank link are disabled in
        // onDataChange, which normally keeps their clicks from reaching here.
        if (mStatisClickListener == null) {
            mStatisClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisViewHolder holder = (StatisViewHolder) v.getTag();
                    if (holder == null || holder.data == null) {
                        return;
                    }
                    URLParam.goPage(getContext(), holder.data.getLink());
                }
            };
        }
        LinearList.init((ViewGroup) mViewDyanmicStatics.findViewById(R.id.starapp_life_fragment_dynamic_statis_ll),
                statis, R.layout.starapp_life_fragment_dynamic_statis_item, StatisViewHolder.class, mStatisClickListener);
    }

    /**
     * Created lazily by the setters and kept for the fragment's life, so a refresh reuses the same
     * listener.
     */
    private View.OnClickListener mTaskClickListener;
    private View.OnClickListener mStatisClickListener;


    /**
     * Holds one task row's views and its bound task, which the task click listener reads to decide
     * what to do.
     */
    public static class TaskViewHolder implements LinearList.ViewHolder<DynamicInfo.Task> {

        private DynamicInfo.Task task;
        private ImageView image;
        private TextView title;
        private TextView desc;
        private TextView reward;

        /**
         * Static, so it is shared by every holder. A value of 0 means the resource has not been
         * read yet; if the resource itself is 0, it is read again on every bind.
         */
        private static int imageType;

        @Override
        public void onCreateView(int position, View convertView, ViewGroup parent) {

            // The first row hides its divider line.
            if (position == 0) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            }

            image = (ImageView) convertView.findViewById(R.id.starapp_life_task_item_image);
            title = (TextView) convertView.findViewById(R.id.starapp_life_task_item_title);
            desc = (TextView) convertView.findViewById(R.id.starapp_life_task_item_desc);
            reward = (TextView) convertView.findViewById(R.id.starapp_life_task_item_reward);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onDataChange(int position, View convertView, ViewGroup parent, DynamicInfo.Task data) {
            this.task = data;

            if (imageType == 0) {
                imageType = convertView.getResources().getInteger(R.integer.starapp_life_home_dynamic_fragment_task_left_img_type);
            }

            // Type 1 cycles through four backgrounds by position, so position 5 gives 5 % 4 = 1
            // and img_1. Type 2 picks by place among the parent's current children: a single child
            // gets img_0; with three children, positions 0, 1 and 2 get img_1, img_2 and img_3.
            // Any other type sets no background.
            if (imageType == 1) {
                switch (position % 4) {
                    case 0:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0));
                        break;
                    case 1:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1));
                        break;
                    case 2:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2));
                        break;
                    case 3:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3));
                        break;
                }
            } else if (imageType == 2) {
                if (parent.getChildCount() == 1) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0));
                } else if (position == 0) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1));
                } else if (position < parent.getChildCount() - 1) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2));
                } else {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(convertView.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3));
                }
            }

            // A null name is shown as empty text.
            if (data.getName() != null) {
                title.setText(data.getName());
            } else {
                title.setText("");
            }

            if (data.getDesc() != null && data.getDesc().length() > 0) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(data.getDesc());
            } else {
                desc.setVisibility(View.GONE);
            }

            // The reward text is shown as given, with no null or empty check.
            reward.setText(data.getRewardText());
        }
    }

    /**
     * Holds one statistics row's views and its data, which the statistics click listener reads for
     * the link.
     */
    public static class StatisViewHolder implements LinearList.ViewHolder<DynamicInfo.Statis> {
        private DynamicInfo.Statis data;
        private TextView title;
        private TextView reward;

        @Override
        public void onCreateView(int position, View convertView, ViewGroup parent) {
            // The first row hides its divider line.
            if (position == 0) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            title = (TextView) convertView.findViewById(R.id.item_title);
            reward = (TextView) convertView.findViewById(R.id.item_reward);
        }

        @Override
        public void onDataChange(int position, View convertView, ViewGroup parent, DynamicInfo.Statis data) {
            this.data = data;
            if (data.getTitle() != null) {
                title.setText(data.getTitle());
            } else {
                title.setText("");
            }
            // The value is shown with its unit appended, so stat "12" and unit "km" give "12km";
            // an empty stat hides the value view.
            if (!TextUtils.isEmpty(data.getStat())) {
                reward.setVisibility(View.VISIBLE);
                reward.setText(data.getStat() + data.getUnit());
            } else {
                reward.setVisibility(View.GONE);
            }
            // The row is enabled only when its link has non-blank text, so a null or space-only
            // link makes the row inert.
            convertView.setEnabled(!(data.getLink() == null || data.getLink().trim().length() <= 0));
        }
    }
}
