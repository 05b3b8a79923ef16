/*
 * Feeds a pinned-section list with groups, each row showing the group's avatar and its name
 * followed by a level label. setGroups replaces the data: in grouped mode it sorts the passed list
 * with a pinyin comparator over each group's sort key and builds one section title per group, and
 * in plain mode it keeps the given order and hides the headers. getView reuses one holder per row,
 * and bindGroupItem starts an asynchronous name lookup. That lookup's subscription is kept both on
 * the holder and in a shared composite, so a rebind cancels the row's old lookup and
 * clearSubscriptions cancels all of them. Scroll events go to the base adapter first, then to an
 * optional extra listener.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionAdapter;
import com.nd.module_im.common.widget.pinnedListView.SectionedData;
import com.nd.module_im.group.level.GroupLevelNameProvider;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.group.util.PinyinComparator2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class GroupListAdapter extends PinnedSectionAdapter<Group> {
    /**
     * The adapter's own backing list. setGroups clears and refills it rather than replacing the
     * reference, so getData keeps returning this same instance.
     */
    private List<Group> groups = new ArrayList<>();
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Set once in the constructor. True turns on sorting, section titles and pinned headers; false
     * shows groups in the given order with headers hidden.
     */
    private boolean grouped = true;
    /**
     * Holds the live row-name subscriptions so clearSubscriptions can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupListAdapter(boolean grouped) {
        this.grouped = grouped;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end of the list instead of throwing.
        return getGroup(position);
    }

    /**
     * Caches the row's views and the row's current name subscription, which is kept so the next
     * bind of the same recycled row can cancel it.
     */
    private static class GroupItemHolder {
        ImageView iconView;
        TextView nameView;
        TextView headerText;
        FrameLayout headerContainer;

        Subscription subscription;

        public GroupItemHolder(View layout) {
            iconView = (ImageView) layout.findViewById(R.id.group_head_image);
            nameView = (TextView) layout.findViewById(R.id.group_name);
            headerText = (TextView) layout.findViewById(R.id.header_text);
            headerContainer = (FrameLayout) layout.findViewById(R.id.fl_pinned_header);
        }
    }

    /**
     * Does nothing when either argument is null; position is used only to pick the section header
     * text.
     */
    private void bindGroupItem(GroupItemHolder holder, final Group group, int position) {
        if (group == null || holder == null) {
            return;
        }
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), v.getContext());
            }
        });
        // A recycled row may still have a lookup in flight for its previous group. Cancelling it
        // keeps a late result from overwriting this group's name, and removing it keeps the
        // composite from filling with dead entries.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
            subscriptions.remove(holder.subscription);
        }

        // combineLatest emits only once both sources have produced a value. The first source emits
        // the tagged group name once and completes, so every level-label emission is paired with
        // that same name, and the row text is rebuilt as name followed by label.
        holder.subscription = Observable.combineLatest(Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                emitGroupName(subscriber);
            }

            private void emitGroupName(Subscriber<? super CharSequence> subscriber) {
                subscriber.onNext(GroupUtil.getGroupNameWithTag(group));
                subscriber.onCompleted();
            }

        }), GroupLevelNameProvider.getInstance().observeLevelName(holder.nameView.getContext().getApplicationContext(),
                String.valueOf(group.getGid()), 20, Math.round(holder.nameView.getTextSize()), false), new Func2<CharSequence, CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence nameSeq, CharSequence levelSeq) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(nameSeq);
                builder.append(levelSeq);
                return builder;
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence o) {
                        setNameText(o);
                    }

                    private void setNameText(CharSequence charSequence) {
                        holder.nameView.setText(charSequence);
                    }
                });
        subscriptions.add(holder.subscription);
        // In grouped mode the base adapter fills the header text for this position; otherwise the
        // header container is hidden so the row shows no header.
        if (grouped) {
            bindSectionHeader(holder.headerText, null, position);
        } else {
            holder.headerContainer.setVisibility(View.GONE);
        }

        AvatarManger.instance
                .displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), holder.iconView, true);

        // This listener replaces the one set at the top of the method on the same view, so a tap
        // records the settings event before opening the avatar target.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventAspect.triggerEvent("IM_group_home","群组设置");

                AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, "" + group.getGid(), view.getContext());
            }
        });
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // position indexes the base adapter's section array, and each entry is cast to
        // SectionedData.Section to read its title.
        return ((SectionedData.Section)getSections()[position]).getTitle();
    }

    @Override
    public boolean matchesFilter(Group group, CharSequence filterText) {
        // Null or empty filter text matches every group. Otherwise the match is a case-insensitive
        // substring test on the sort key in the default locale, so filter "Zh" matches the key
        // "zhangsan".
        if (!TextUtils.isEmpty(filterText)) {
            String sequencer = getGroupSortKey(group);
            return !TextUtils.isEmpty(sequencer) && sequencer.toLowerCase(Locale.getDefault())
                    .contains(filterText.toString().toLowerCase(Locale.getDefault()));
        } else {
            return true;
        }
    }

    @Override
    public List<Group> getData() {
        return groups;
    }

    @Override
    public View getView(int position, View view, final ViewGroup viewGroup) {
        // A convert view without a GroupItemHolder tag is not reused; a fresh row is inflated with
        // the IM theme and given a new holder.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof GroupItemHolder)) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = StyleUtils
                    .getThemeInflater(context, R.style.im_chat_IMModuleTheme);
            view = inflater.inflate(R.layout.im_chat_groups_list_item, viewGroup, false);
            view.setTag(new GroupItemHolder(view));
        }
        GroupItemHolder holder = (GroupItemHolder) view.getTag();
        // For a position past the end of the list the view is returned without being bound.
        if (groups != null && position < groups.size()) {
            Group group = groups.get(position);
            bindGroupItem(holder, group, position);
        }
        return view;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    /**
     * The current data is always cleared first, so a null or empty argument leaves an empty list
     * and still refreshes the view.
     */
    public void setGroups(List<Group> groups) {
        this.groups.clear();
        if (groups == null || groups.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (!grouped) {
            this.groups.addAll(groups);
            notifyDataSetChanged();
        } else {
            final PinyinComparator2 comparator = new PinyinComparator2();
            // Collections.sort reorders the caller's list in place before it is copied, so the
            // caller sees the sorted order too. Keys are compared with PinyinComparator2, and each
            // key falls back to the group id when the full sequencer is empty.
            Collections.sort(groups, new Comparator<Group>() {
                public int compareGroups(Group lhs, Group rhs) {
                    return comparator.compare(getGroupSortKey(lhs),
                            getGroupSortKey(rhs));

                }
                @Override
                public int compare(Group lhs, Group rhs) {
                    return this.compareGroups(lhs, rhs);
                }
            });
            this.groups.addAll(groups);

            // Titles are built from the already sorted list, so title i belongs to the group at
            // position i.
            String[] sectionTitles = buildSectionTitles(groups);
            SectionedData sectionedData = new SectionedData(sectionTitles, true);
            setSections(sectionedData);
            notifyDataSetChanged();
        }
    }

    /**
     * Falls back to the group id as text when the sequencer is null or empty, so the result is
     * never empty: a group with gid 1024 and no sequencer sorts and filters as "1024".
     */
    public String getGroupSortKey(Group group) {
        String sort = group.getFullSequencer();
        return TextUtils.isEmpty(sort) ? group.getGid() + "" : sort;
    }

    private String[] buildSectionTitles(List<Group> groups) {
        List<String> sectionTitles = new ArrayList<>();
        if (groups != null) {
            for (Group group : groups) {
                String sort = getGroupSortKey(group);
                // charAt(0) cannot fail because getGroupSortKey never returns an empty string. A
                // key starting with a letter or digit is used whole as the title, so "zhangsan"
                // stays "zhangsan"; any other first character, as in "_x", gives "#".
                if(Character.isDigit(sort.charAt(0)) || Character.isLetter(sort.charAt(0))){
                    sectionTitles.add(sort);
                }else{
                    sectionTitles.add("#");
                }
            }
        }
        String[] array = new String[sectionTitles.size()];
        return sectionTitles.toArray(array);
    }

    public Group getGroup(int position) {
        return groups != null && position < groups.size() ? groups.get(position) : null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The base adapter gets each event first, then the optional listener set through
        // setOnScrollListener.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * clear unsubscribes and removes every tracked lookup but leaves the composite usable, so rows
     * bound afterwards can still add their subscriptions.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
    }

}
