/*
 * Lets a user manage one group role: it lists the owner, the acting user and the members who hold
 * the role, and lets members be added or removed. The activity reads the group, the role being
 * appointed and the user's own role from the intent. It builds an AppointMembersPresenter and then
 * acts as that presenter's view. The presenter drives the title, the adapter, the overflow menu
 * and the member chooser through the view callbacks. The chooser's result comes back through
 * onActivityResult and is handed to the presenter. MemberAdapter and MemberViewHolder render the
 * fixed list layout and send delete and add taps back to the presenter.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMembersChooseActivity;
import com.nd.module_im.group.setting.presenter.AppointMembersPresenter;
import com.nd.module_im.group.setting.presenter.impl.AppointMembersPresenterImpl;
import com.nd.module_im.group.setting.callback.GroupSettingCallback;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupSettingTransferAppointActivity extends BaseIMCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AppointMembersPresenter.AppointMembersView, GroupSettingCallback {

    private AppointMembersPresenter presenter;
    private long groupId;
    /**
     * The role that chosen members are appointed to. It is given to the presenter at construction
     * and again in appointMembers.
     */
    private int roleId;
    private RecyclerView memberList;
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Stays null until onCreateOptionsMenu has run, so anything touching it must check for null.
     */
    private MenuItem appointMenuItem;
    /**
     * Holds the current background member load so that a new load or onDestroy can cancel it.
     */
    private Subscription loadSubscription;
    /**
     * The current user's role id. RoleMemberChecker compares each candidate's role id against it.
     */
    private int myRoleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_appoint);
        Intent intent = getIntent();
        // Missing extras fall back to 0. Note the group key here is "group", unlike "groupId" in
        // the role list screen.
        groupId = intent.getLongExtra("group", 0);
        roleId = intent.getIntExtra("roleId", 0);
        myRoleId = intent.getIntExtra("myRoleId", 0);
        // initViews builds the presenter from groupId and roleId, so it must run after these
        // fields are read from the intent.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 响应返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    private void initViews() {
        memberList = (RecyclerView) findViewById(R.id.rv_group_members);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(linearLayoutManager);

        // The presenter gets this activity as its view together with the role and group ids it
        // works on.
        presenter = new AppointMembersPresenterImpl(this, roleId, groupId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showAppointMenu() {
        // If the presenter asks before the menu has been created, nothing changes here, and the
        // item is created hidden below.
        if (appointMenuItem != null) {
            appointMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_setting_appoint, menu);
        appointMenuItem = menu.findItem(R.id.chat_menu_setting);
        appointMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Records an analytics event before the role management web page is opened.
                EventAspect.triggerEvent("IM_group_set_1", "\u7fa4\u804c\u4f4d");
                // Builds the web page address from the role system base URL, the manage route and
                // the group id; for example, group 42 gives the base followed by
                // "/group/position/#/manage?gid=42".
                String url = GroupFactory.getRoleSystemH5BaseUrl() + "/group/position/#/manage?gid=" + groupId;
                AppFactory.instance().goPage(GroupSettingTransferAppointActivity.this, url);
                return true;
            }
        });
        // The menu item starts hidden and only appears once the presenter calls showAppointMenu.
        appointMenuItem.setVisible(false);
        return true;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void setToolbarTitle(String memberCount) {
        // The count arrives already formatted as text and is placed into the title string
        // resource.
        toolbar.setTitle(getString(R.string.im_chat_group_add_member, memberCount));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        memberList.setAdapter(adapter);
    }

    @Override
    public void startMemberChooser(List<String> managers) {
        // Opens the group member chooser for this group. At most 30 members can be picked, and the
        // message shown past that limit carries the same 30. RoleMemberChecker decides which
        // members can be ticked, and the title names the manager role.
        Intent intent = GroupMembersChooseActivity.getIntent(this, groupId, null, null,
                                                             new RoleMemberChecker(managers, myRoleId), null,
                                                             false, 30, getActivityContext().getString(R.string.im_chat_group_member_too_many_member_selected, 30),
                                                             null, getActivityContext().getString(R.string.im_chat_group_add_group_manager, presenter.getManagerRoleName()), false

        );
        intent.putExtra("role_id", presenter.getManagerRoleId());
        // Request code 10001 is the one that onActivityResult matches to treat the result as a
        // member selection.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void loadMembers() {
        // Any earlier load still running is cancelled so that only the latest result is added.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // presenter.getMembers runs on the network scheduler, because subscribeOn applies
                // wherever it appears in the chain. Its list is then delivered on the main thread
                // to presenter.addMembers.
                subscriber.onNext(presenter.getMembers());
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> mems) {
                presenter.addMembers(mems);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed load is only logged. Nothing is shown to the user and the list stays as
                // it was.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // A missing result intent or an empty selection leaves the role unchanged, and
                    // nothing is sent to the presenter.
                    List<String> selectedMembers = data != null ? data.getStringArrayListExtra("select_group_members") : null;
                    if (selectedMembers != null && selectedMembers.size() > 0) {
                        presenter.appointMembers(roleId, selectedMembers);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh(new AppointMembersPresenter.AppointRefreshListener() {
            @Override
            public void onRefreshFinished() {
                // The presenter calls back once its refresh is done, and only then is the swipe
                // spinner stopped.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Used by the member chooser to decide row by row whether a member may be picked for the role.
     * It needs the URIs of current managers and the user's own role id.
     */
    static class RoleMemberChecker implements GroupMembersChooseActivity.IMemberCheckableChecker {
        List<String> uris;
        int myRoleId;

        public RoleMemberChecker(List<String> managers, int role) {
            super();
            this.uris = managers;
            this.myRoleId = role;
        }

        @Override
        public boolean isCheckable(RoleInfo role, List<RoleInfo> roleAll, GroupMember member) {
            // A member can be ticked only if their role id is strictly greater than myRoleId and
            // they are not already in the managers list; for example, with myRoleId 2 a role-3
            // member not in the list is checkable, while a role-2 member never is. The role and
            // roleAll arguments are not used.
            return member.getRoleId() > myRoleId && !uris.contains(member.getUri());
        }
    }

    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // The pending load is cancelled before teardown so that its result is not delivered to a
        // destroyed activity.
        cancelLoad();
        super.onDestroy();
    }

    /**
     * Lays out a fixed list. Position 0 is an owner label, 1 is the creator as a plain member and
     * 2 is the manager header with a count. Positions 3 up to members.size()+2 are removable
     * managers, and the last position is the add button. For example, with 2 managers there are 6
     * rows, and rows 3 and 4 are members while row 5 is the add button.
     */
    public static class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {

        AppointMembersPresenterImpl.AppointMemberActionListener presenter;
        LayoutInflater inflater;
        List<String> members;
        String creatorName;
        Context context;
        String ownerName;
        String managerRoleName;

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(MemberViewHolder holder) {
            releaseHolder(holder);
        }

        public MemberAdapter(Context context, List<String> members, String creatorname, AppointMembersPresenterImpl.AppointMemberActionListener presenter, String ownername, String managerRoleName) {
            inflater = LayoutInflater.from(context);
            this.members = members;
            this.creatorName = creatorname;
            this.context = context;
            this.ownerName = ownername;
            this.managerRoleName = managerRoleName;
            this.presenter = presenter;
        }

        /**
         * Replaces the list and redraws every row.
         */
        public void setMembers(List<String> members) {
            this.members = members;
            notifyDataSetChanged();
        }

        /**
         * Swaps the list without notifying the RecyclerView, so the caller must trigger a redraw
         * itself before the item count is used again.
         */
        public void resetMembers(List<String> members) {
            this.members = members;
        }

        public MemberViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.im_chat_item_group_appoint_member, parent, false);
            MemberViewHolder holder = new MemberViewHolder(view, presenter);
            return holder;
        }

        public void bindItem(MemberViewHolder holder, int position) {
            switch (position) {
                case 0: // 群主
                    holder.showLabel(ownerName);
                    break;
                case 1: // 操作者
                    holder.showMember(creatorName);
                    break;
                case 2: // 群经理标题
                    // The header text is built from the manager role name and the current number
                    // of managers.
                    holder.showLabel(context.getString(R.string.im_chat_group_role_manager, managerRoleName, members.size()));
                    break;
                default:
                    if (position == members.size() + 3) { // 添加群管理员按钮
                        holder.showAddButton(context.getString(R.string.im_chat_group_role_add_member, managerRoleName));
                    } else {// 群管理员成员
                        // Subtracting 3 skips the three fixed rows above, so position 3 shows
                        // members.get(0).
                        holder.showRemovableMember(members.get(position - 3));
                    }
                    break;
            }
            // Dividers appear only from position 4 onward, that is between manager rows and above
            // the add button; the first manager row has none.
            holder.setDividerVisible(position > 3);

        }

        @Override
        public int getItemCount() {
            // Four rows are always present (owner, creator, header and add button), so an empty
            // manager list still gives 4 rows.
            return members.size() + 4;
        }

        /**
         * Cancels the holder's pending name lookups so that a late result cannot write an old
         * member's name into a reused row.
         */
        public void releaseHolder(MemberViewHolder holder) {
            super.onViewRecycled(holder);
            holder.releaseSubscriptions();
        }
    }

    /**
     * A single holder type is reused for labels, members, removable members and the add button.
     * Each show method therefore resets visibility, background and boundUri itself. boundUri
     * decides what taps do: the delete button acts only when a member URI is bound, and an avatar
     * tap asks to add a member only when nothing is bound, as on the add button row.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        View dividerView;
        Button deleteButton;
        View itemView;
        String boundUri;
        /**
         * Name lookups for removable rows and for plain member rows are tracked separately. Each
         * show method cancels only its own earlier lookup before starting a new one.
         */
        Subscription memberNameSubscription;
        Subscription displayNameSubscription;
        AppointMembersPresenterImpl.AppointMemberActionListener presenter;

        public MemberViewHolder(View itemView, AppointMembersPresenterImpl.AppointMemberActionListener presenter) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

            deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
            dividerView = itemView.findViewById(R.id.v_divider);
            this.itemView = itemView;
            this.presenter = presenter;
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundUri != null) {
                        MemberViewHolder.this.presenter.onRemoveMember(boundUri);
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundUri == null) {
                        MemberViewHolder.this.presenter.onAddMember();
                    }
                }
            });
        }

        void showLabel(String name) {
            avatarView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color9));
            // A label row binds no URI, so its hidden delete button does nothing.
            boundUri = null;
        }

        void showMember(String name) {
            avatarView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color7));
            if (displayNameSubscription != null) {
                displayNameSubscription.unsubscribe();
            }
            // The display name is resolved asynchronously from the contact cache for the user URI
            // and set on the main thread when it arrives.
            displayNameSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    nameView.setText(charSequence.toString());
                }
            });
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, name, avatarView, true);

            // Binding the URI makes avatar taps on this row do nothing, since the add action needs
            // boundUri to be null.
            boundUri = name;
        }

        void setDividerVisible(boolean visible) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void showRemovableMember(String name) {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color7));
            if (memberNameSubscription != null) {
                memberNameSubscription.unsubscribe();
            }
            memberNameSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    nameView.setText(charSequence.toString());
                }
            });
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, name, avatarView, true);
            // With the URI bound, the visible delete button removes this member through the
            // presenter.
            boundUri = name;
        }

        void showAddButton(String name) {
            avatarView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
            // The add icon replaces any avatar left from the row's earlier use. With boundUri
            // null, tapping it calls onAddMember.
            avatarView.setImageResource(R.drawable.group_setting_appoint_btn_add);
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color7));
            boundUri = null;
        }

        void releaseSubscriptions() {
            if (memberNameSubscription != null) {
                memberNameSubscription.unsubscribe();
                memberNameSubscription = null;
            }
            if (displayNameSubscription != null) {
                displayNameSubscription.unsubscribe();
                displayNameSubscription = null;
            }
        }
    }
}
