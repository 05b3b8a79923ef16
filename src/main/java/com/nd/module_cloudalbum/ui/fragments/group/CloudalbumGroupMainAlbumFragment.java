/*
 * Shows one owner's albums (a group's or a user's) in a two-column grid with pull-to-refresh, and
 * lets users with the album-create permission add, rename and delete normal albums. The presenter
 * built in initData loads and changes albums and reports back through the View callbacks
 * (setAlbumList, addAlbum, updateAlbum, setDeleteAlbum, the error-tip setters), which change the
 * shared mAlbumList and then notify the adapter. A long click marks one normal album in the
 * adapter to reveal its rename and delete actions, and item taps, dialog dismissals, refreshes and
 * pauses clear that mark. Opening an album starts the photo list activity for a result, and
 * onActivityResult then patches the entry, removes it or reloads everything. A one-time highlight
 * guide, tracked in shared preferences, points at the first normal album.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.censor.CensorManager;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermissionManager;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.group.GroupAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.AccessibilityUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.NetWorkUtils;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.VolumeProgressBar;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumGroupMainAlbumFragment extends CloudalbumAbsFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        CloudalbumListPresenter.View, BaseAction {

    /**
     * Category codes compared with Album.getCategory(); the default, normal and portrait values
     * decide ordering, long-click eligibility, the guide target and the request code used to open
     * an album.
     */
    public static final int IS_DEFAULT_ALBUM = 1;
    public static final int IS_NORMAL_ALBUM = 0;
    public static final int IS_SPECIAL_ALBUM = 2;
    public static final int IS_PORTRAIT_ALBUM = 3;
    /**
     * The same list object is handed to the adapter in initData, so every add, remove or replace
     * must be followed by an adapter notify call; it is final and is cleared and refilled rather
     * than reassigned, which keeps the adapter's reference valid.
     */
    private final List<Album> mAlbumList = new ArrayList<>();
    private final int PER_PAGE_COUNT = 8;
    private final boolean isFistGetData = true;
    private final int DEFAULT_ALBUM_COUNT = 1;
    private GroupAlbumDisplayAdapter mAlbumDisplayAdapter;
    private RecyclerView mRecyclerView;
    private List<Album> mPortfoliosList;
    private SwipeRefreshLayout mSwipeLayout;
    private CloudalbumListPresenter mListPresenter;
    private VolumeProgressBar mVolumeProgress;
    private HighLight mHighLightDefaultAlbum;
    private HighLight mHighLightNormalAlbum;
    private View mContainer;
    private NDStandardDialog mDialogAddAlbum;
    private NDStandardDialog mDialogEditAlbum;
    private TextView tvAddDialogErrorTips;
    private TextView tvEditDialogErrorTips;
    private TextView tvTitleDialog;
    /**
     * Data index of the album whose delete was confirmed, held until the presenter calls
     * setDeleteAlbum, which carries no position of its own; -1 means no delete is pending.
     */
    private int tempLongClickPosition = -1;
    /**
     * Adapter position of the first normal album as computed by showNormalAlbumGuide: the data
     * index, plus one when the adapter has a header; -1 until a guide has been prepared.
     */
    private int tempNormalAlbumListFirstPosition = -1;
    /**
     * 分割item的类
     */
    private GridSpacingItemDecoration mGridSpacingItemCollection;

    /**
     * Needs initView to have run first, since it uses mRecyclerView and mSwipeLayout. The
     * presenter must exist before refreshData is called, because refreshData skips the load when
     * the presenter is null. The add-album footer is shown only when the current user holds
     * GRP_ALBUM_CREATE.
     */
    private void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mGridSpacingItemCollection = new GridSpacingItemDecoration(getActivity(), false);
        mRecyclerView.addItemDecoration(mGridSpacingItemCollection);
        mPortfoliosList = new ArrayList<Album>();
        mAlbumDisplayAdapter = new GroupAlbumDisplayAdapter(getActivity(), mAlbumList);
        mAlbumDisplayAdapter.setIsShowFooterView(hasPermission("GRP_ALBUM_CREATE"));
        mRecyclerView.setAdapter(mAlbumDisplayAdapter);
        mListPresenter = new CloudalbumListPresenterImpl(this);
        // The spinner stays on until the presenter calls cleanPending or the guide switches it
        // off.
        mSwipeLayout.setRefreshing(true);
        refreshData(mForceRequestWhenInit);
        mAlbumDisplayAdapter.setLongClickable(true);
        mAlbumDisplayAdapter.setOnItemClickLitener(new GroupAlbumDisplayAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Read before notifyLongClickItem resets it: tapping the album that is currently
                // marked only clears the mark and does not open the album.
                int pos = mAlbumDisplayAdapter.getLongClickPosition();
                notifyLongClickItem();
                if (pos != position && position >= 0 && position < mAlbumList.size() && mAlbumList.get(position) != null) {
                    Album album = mAlbumList.get(position);
                    // For the current user's own albums the owner type sent is "OWNER_TYPE_USER";
                    // portrait albums then use request code 16385, while every other case uses
                    // 257, and onActivityResult handles each code differently.
                    boolean isPersonal = ImUtil.isCurrentUser(mOwnerUri);
                    if (album.getCategory() == IS_PORTRAIT_ALBUM) {
                        CloudalbumPhotoListActivity.launchForResult(CloudalbumGroupMainAlbumFragment.this, album, position,
                                isPersonal ? 16385 : 257, mOwnerUri, isPersonal ? "OWNER_TYPE_USER" : mOwnerType, getPhotoTask());
                    } else {
                        CloudalbumPhotoListActivity.launchForResult(CloudalbumGroupMainAlbumFragment.this, album, position,
                                257, mOwnerUri, isPersonal ? "OWNER_TYPE_USER" : mOwnerType, getPhotoTask());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only normal albums can be marked, so default and portrait albums ignore long
                // clicks; the full redraw clears any previously marked item.
                if (hasPermission("GRP_ALBUM_CREATE")) {
                    if (mAlbumList != null && mAlbumList.get(position).getCategory() == IS_NORMAL_ALBUM) {
                        mAlbumDisplayAdapter.setLongClickPosition(position);
                        mAlbumDisplayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mAlbumDisplayAdapter.setOnItemDeleteLitener(new GroupAlbumDisplayAdapter.onItemDeleteAlbumLintener() {

            @Override
            public void onItemDeleteAlbum(View view, int position) {
                if (mAlbumList != null) {
                    // Kept for setDeleteAlbum, which removes the entry at this index once the
                    // presenter reports that the delete succeeded.
                    tempLongClickPosition = position;
                    showDeleteAbumDialog(mAlbumList.get(position));
                }
            }
        });

        mAlbumDisplayAdapter.setmOnItemRenameLitener(new GroupAlbumDisplayAdapter.onItemRenameAlbumLintener() {

            @Override
            public void onItemRename(View view, int position) {
                if (mAlbumList != null) {
                    showEditAlbumDialog(mAlbumList.get(position));
                }
            }
        });

        mAlbumDisplayAdapter.setOnFooterViewClickInterface(new GroupAlbumDisplayAdapter.onFooterViewClickInterface() {
            @Override
            public void onFootViewClickLintener() {
                // Clears any marked album before the create dialog opens.
                notifyLongClickItem();
                showAddAlbumDialog();
            }
        });
    }

    private void initView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // The progress offset set here is zeroed while the normal-album guide is laid out and
        // restored afterwards.
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen
                .cloudalbum_srlayout_offset));

        mContainer = view.findViewById(R.id.id_container);
    }

    /**
     * Clears the mark only when it is a valid index; with -1 or an index past the end of the list,
     * nothing is redrawn.
     */
    private void notifyLongClickItem() {
        int pos = mAlbumDisplayAdapter.getLongClickPosition();
        if (pos >= 0 && pos < mAlbumList.size()) {
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    private void showDefaultAlbumGuide() {
        // The guide needs at least one normal album and the preference flag still true, and it
        // appears only for a group owner or for the current user's own albums.
        if (hasNormalAlbum() && isShowNormalAlbumGuide() && ("OWNER_TYPE_GROUP".equals(mOwnerType) || ImUtil.isCurrentUser(mOwnerUri))) {
            showNormalAlbumGuide();
        }
    }

    private void showDeleteAbumDialog(final Album album) {
        // Confirming only asks the presenter to delete; the list changes later in setDeleteAlbum.
        // Dismissing the dialog in either way clears the long-click mark through DismissListener.
        new NDStandardDialogBuilder(getActivity())
                .content(String.format(getString(R.string.cloudalbum_sure_to_delete_album),
                        CommonUtils.valueOf(album.getTitle())))
                .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_confirm)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        mListPresenter.deleteAlbum(album.getAlbumId());
                        dialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(getString(android.R.string.cancel)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show()
                .setOnDismissListener(new DismissListener());
    }

    private void showEditAlbumDialog(final Album album) {
        final Context context = getActivity();
        // The error-tip view is kept in a field so that setEditAlbumErrTip can show presenter
        // errors inside this dialog.
        View dialogContentView = getActivity().getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        tvEditDialogErrorTips = (TextView) dialogContentView.findViewById(R.id.tv_error_tips);
        tvTitleDialog = (TextView) dialogContentView.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);

        final CensorTextEditor editor = (CensorTextEditor) dialogContentView.findViewById(R.id.edt_titile);
        editor.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        // Configured the same way as the editor in showAddAlbumDialog: censor delegate, check
        // strategy, highlight color, and no toast on censor checks.
        editor.setCheckStragtegy(17);
        editor.setCensorHighlightTextColor(CensorSettings.getCensorHighlightTextColor());
        editor.setToastWhenCensorCheckEnable(false);
        editor.setSelection(editor.getText().length());
        editor.addTextChangedListener(new IDialogTextWatch(tvEditDialogErrorTips));
        // Prefills the current title, which may contain emotion markup, and moves the cursor to
        // its end; an empty title leaves the editor blank.
        if (!TextUtils.isEmpty(album.getTitle())) {
            CommonUtils.setTextWithEmotion(editor, album.getTitle());
            editor.setSelection(album.getTitle().length());
        }
        tvTitleDialog.setText(R.string.cloudalubm_rename);
        mDialogEditAlbum = new NDStandardDialogBuilder(getActivity())
                .contentAreaView(dialogContentView)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        // The censor setting is read on every click, so a change takes effect
                        // without reopening the dialog.
                        boolean isOpenCensor = CensorSettings.isCensorEnabled();
                        tvEditDialogErrorTips.setVisibility(View.INVISIBLE);
                        tvEditDialogErrorTips.setText("");
                        // A blank or whitespace-only title shows the tip, announces it for
                        // accessibility, and leaves the dialog open.
                        if (TextUtils.isEmpty(editor.getText().toString().trim())) {
                            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
                            tvEditDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                            AccessibilityUtils.announceForAccessibility(tvEditDialogErrorTips, tvEditDialogErrorTips.getText().toString(), 0);
                        } else if (album == null) {
                            ToastUtils.display(getActivity(), R.string.cloudalbum_rename_album_failure);

                        } else if (isOpenCensor) {
                            // The check runs asynchronously. A pass, or accepting the replace
                            // dialog, sends the trimmed raw content; the two forbid modes show an
                            // error inside the dialog; a failure only toasts. On this path the
                            // dialog stays open, and updateAlbum dismisses it when the presenter
                            // reports success.
                            editor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                @Override
                                public void onCensorStart() {

                                }

                                @Override
                                public void onCensorResult(CensorResult censorResult) {
                                    if (!censorResult.isShouldIntercept()) {
                                        mListPresenter.editAlbum(album, editor.getRawContent().trim(), null);
                                    } else if ("REPLACE".equals(censorResult.getCensorMode())) {
                                        DefaultCensorDialogBuilder.censorReplaceDialog(
                                                context,
                                                CloudalbumGroupMainAlbumFragment.this.getString(R.string.cloudalbum_censor_replace_remind),
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mListPresenter.editAlbum(album,
                                                                editor.getRawContent().trim(), null);
                                                    }
                                                }).show();
                                    } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode())) {
                                        if (tvEditDialogErrorTips != null) {
                                            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvEditDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    } else if ("FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())) {
                                        if (tvEditDialogErrorTips != null) {
                                            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvEditDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    }
                                }

                                @Override
                                public void onCensorFailure(Throwable throwable) {
                                    ToastUtils.display(getActivity(), R.string.cloudalbum_rename_album_failure);
                                }
                            });
                        } else {
                            // Without censoring, the plain editor text is sent trimmed.
                            mListPresenter.editAlbum(album, editor.getText().toString().trim(), null);
                        }
                        // Closes at once only on the non-censor path with a non-blank title;
                        // otherwise the dialog remains for the tip or for the async result.
                        if (!isOpenCensor && !TextUtils.isEmpty(editor.getText().toString().trim())) {
                            dialog.dismiss();
                        }
                    }
                }).addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();

        // Dismissing the rename dialog clears the album's long-click mark.
        if (mDialogEditAlbum != null) {
            mDialogEditAlbum.setOnDismissListener(new DismissListener());
        }
    }

    private void showNormalAlbumGuide() {

        // Stops the refresh spinner before the overlay is built.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        final int normalDataIndex = getFirstNormalAlbumIndex();
        // Needs a normal album and more than one item in the adapter data; otherwise no guide
        // appears and the spinner offset is left unchanged.
        if (normalDataIndex >= 0 && mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getData() != null && mAlbumDisplayAdapter.getData().size() > 1) {

            if (mSwipeLayout != null) {
                // The spinner offset is zeroed while the guide is laid out and restored at the end
                // of the layout callback.
                mSwipeLayout.setProgressViewOffset(true, 0, 0);
            }
            // Adapter position of the first normal album: its index in the data, plus one when a
            // header view occupies position 0.
            tempNormalAlbumListFirstPosition = normalDataIndex;
            if (mAlbumDisplayAdapter.getHeaderView() != null) {
                tempNormalAlbumListFirstPosition++;
            }
            // The long click position is a data index, not an adapter position, so it stays the
            // data index while the notified item shifts with the header.
            mAlbumDisplayAdapter.setLongClickPosition(normalDataIndex);
            // Redraws only that item, so it shows its marked rename and delete state beneath the
            // guide.
            mAlbumDisplayAdapter.notifyItemChanged(tempNormalAlbumListFirstPosition);
            // Waits for the next layout pass so that the album's child view exists before it is
            // highlighted.
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Converts the data index to a child index among the views currently attached;
                    // for example, data index 1 with a header gives child 2. If that index is not
                    // less than the child count, no highlight is added.
                    int normalIndex = mAlbumDisplayAdapter.getHeaderView() == null ? normalDataIndex : normalDataIndex + 1;
                    View normalAlbumView = null;
                    if (normalIndex < mRecyclerView.getChildCount()) {
                        normalAlbumView = mRecyclerView.getLayoutManager().getChildAt(normalIndex);
                    }
                    if (normalAlbumView != null) {
                        // Returns early when the fragment has lost its activity, because HighLight
                        // needs one.
                        if (getActivity() == null) {
                            return;
                        }
                        mHighLightNormalAlbum = new HighLight(getActivity());

                        mHighLightNormalAlbum.addHighLight(normalAlbumView,
                                R.layout.cloudalbum_layout_guide_normal_album,
                                new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        // The guide layout's bottom margin is moved up by 90dp,
                                        // converted to pixels for the current screen density.
                                        int top = DimenUtils.dip2px(getActivity(), 90.0F);
                                        marginInfo.rightMargin = 0;
                                        marginInfo.bottomMargin = (float) ((double) bottomMargin - top);
                                    }
                                }, null);
                        mHighLightNormalAlbum.addHighLight(normalAlbumView,
                                R.layout.cloudalbum_layout_guide_tips,
                                new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.rightMargin = 0;
                                        marginInfo.bottomMargin = 2;
                                        marginInfo.leftMargin = 0;
                                    }
                                }, new HighLight.OnViewClickLintener() {
                                    @Override
                                    public void click() {
                                        // Tapping the tips persists the guide as seen, removes the
                                        // overlay and clears the mark it set.
                                        saveNormalAlbumGuideInfo(false);
                                        mHighLightNormalAlbum.remove();
                                        mAlbumDisplayAdapter.setLongClickPosition(-1);
                                        mAlbumDisplayAdapter.notifyDataSetChanged();
                                    }
                                });

                        if (isAdded()) {
                            mHighLightNormalAlbum.show();
                        }
                    }
                    // Restores the spinner offset; a detached fragment cannot read its resources,
                    // since Fragment.getResources throws when not attached, so a fixed 60 is used
                    // instead.
                    if (isAdded()) {
                        mSwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen
                                .cloudalbum_srlayout_offset));
                    } else {
                        mSwipeLayout.setProgressViewOffset(true, 0, 60);
                    }

                    // Removes itself so the guide is built only once per call.
                    mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * Linear scan for the first album of the normal category; returns -1 when there is none, and
     * null entries are skipped.
     */
    private int getFirstNormalAlbumIndex() {
        for (int i = 0; i < mAlbumList.size(); i++) {
            Album album = mAlbumList.get(i);
            if (album != null && album.getCategory() == IS_NORMAL_ALBUM) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops the spinner only when it is running; a null layout is ignored.
     */
    private void swipeLayoutStopRefresh() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void addAlbum(Album album) {
        // Closes the create dialog if it is still open when the presenter confirms the new album.
        if (mDialogAddAlbum != null && mDialogAddAlbum.isShowing()) {
            mDialogAddAlbum.dismiss();
        }
        // The new album goes at the index equal to the number of default albums; with [default,
        // normal, normal] it is inserted at index 1, directly after the default album.
        mAlbumList.add(getNormalAlbumListFirstPosition(), album);
        if (isShowNormalAlbumGuide() && ImUtil.isCurrentUser(mOwnerUri)) {
            // Re-setting the adapter before the guide rebinds the whole grid, and
            // showNormalAlbumGuide then marks the first normal album.
            mRecyclerView.setAdapter(mAlbumDisplayAdapter);
            mAlbumDisplayAdapter.notifyDataSetChanged();
            showNormalAlbumGuide();
        } else {
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cleanPending() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void errorToast(String errorString) {
        ToastUtils.display(getActivity(), errorString);
        // Any error also clears a pending long-click mark.
        notifyLongClickItem();
    }

    public ArrayList<Album> getAlbumList() {
        // Returns the live backing list, not a copy; the cast holds because the field is always an
        // ArrayList.
        return (ArrayList) mAlbumList;
    }

    /**
     * 获取普通相册的第一张位置
     */
    public int getNormalAlbumListFirstPosition() {
        // Counts default albums anywhere in the list; addAlbum uses this count as the insertion
        // index.
        int count = 0;
        if (mAlbumList != null && !mAlbumList.isEmpty()) {
            for (Album album : mAlbumList) {
                if (album != null && album.getCategory() == IS_DEFAULT_ALBUM) {
                    count++;
                }
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Context getContextAction() {
        return getContext();
    }

    public boolean hasAnyPermissionsOf(String... permissions) {
        // Only group owners are checked against GroupMemberPermissionManager for the current user;
        // every other owner type has all permissions.
        if (mOwnerType.equals("OWNER_TYPE_GROUP")) {
            return GroupMemberPermissionManager.getInstance().hasAnyPermission(mOwnerUri, ImUtil.getCurrentUidStr(), permissions);
        } else {
            return true;
        }
    }

    /**
     * 是否有普通相册
     */
    public boolean hasNormalAlbum() {
        if (mAlbumList != null && !mAlbumList.isEmpty()) {
            for (Album album : mAlbumList) {
                if (album != null && album.getCategory() == IS_NORMAL_ALBUM) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPermission(String permission) {
        if (mOwnerType.equals("OWNER_TYPE_GROUP")) {
            return GroupMemberPermissionManager.getInstance().hasPermission(mOwnerUri, ImUtil
                    .getCurrentUidStr(), permission);
        } else {
            return true;
        }
    }

    public boolean isLongClickPoitionEnable() {
        // True while an album is marked, meaning its rename and delete actions are shown.
        if (mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getLongClickPosition() != -1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowDefaultAlbumGuide() {
        // Both guide flags default to true, so a guide shows until saveDefaultAlbumGuideInfo or
        // saveNormalAlbumGuideInfo stores false.
        return SharedPreferenceUtil.getBooleanPreference(getActivity(), "guide_info", "is_show_defaultalbum_guide", true);
    }

    public boolean isShowNormalAlbumGuide() {
        return SharedPreferenceUtil.getBooleanPreference(getActivity(), "guide_info", "is_show_normalalbum_guide", true);
    }

    @Override
    public void loading(boolean show) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Result from opening an album: the refreshAlbumList flag forces a full reload;
            // otherwise a missing album means it was deleted and its entry is removed, and a
            // present album updates the title and cover. With a header, data position 2 is redrawn
            // as adapter item 3.
            if (requestCode == 257) {
                Album resultAlbum = data.getParcelableExtra("album");
                int position = data.getIntExtra("album_position", -1);
                boolean shouldUpdateAlbumList = data.getBooleanExtra("refreshAlbumList", false);
                if (shouldUpdateAlbumList) {
                    onRefresh();
                } else {
                    if (resultAlbum == null) {
                        if (position >= 0 && mAlbumList != null && position < mAlbumList.size()) {
                            mAlbumList.remove(position);
                            mAlbumDisplayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (position >= 0 && mAlbumList != null && position < mAlbumList.size()) {
                            mAlbumList.get(position).setTitle(CommonUtils.valueOf(resultAlbum.getTitle()));
                            // The cover is replaced only when the returned image has a non-empty
                            // source, so an album emptied of photos keeps its old cover.
                            if (resultAlbum.getImage() != null && !TextUtils.isEmpty(resultAlbum.getImage().getSrc())) {
                                mAlbumList.get(position).setImage(resultAlbum.getImage());
                            }
                            if (mAlbumDisplayAdapter.hasHeadView()) {
                                mAlbumDisplayAdapter.notifyItemChanged(position + 1);
                            } else {
                                mAlbumDisplayAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            } else if (requestCode == 16385) {
                // For the portrait-album request code only a full refresh is supported; there are
                // no in-place patches.
                boolean shouldUpdateAlbumList = data.getBooleanExtra("refreshAlbumList", false);
                if (shouldUpdateAlbumList) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, which uses the views it looks up.
        View view = inflater.inflate(R.layout.cloudalbum_fragment_main, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A guide overlay that was created is recorded as seen when the fragment is destroyed,
        // even if the user never tapped it.
        if (mHighLightDefaultAlbum != null) {
            saveDefaultAlbumGuideInfo(false);
        }
        if (mHighLightNormalAlbum != null) {
            saveNormalAlbumGuideInfo(false);
        }
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears any marked album so it isn't marked on return.
        if (mAlbumDisplayAdapter != null) {
            notifyLongClickItem();
        }
    }

    @Override
    public void onRefresh() {
        // The current network state is passed as the presenter's load flag; the mark is cleared
        // after the request is issued.
        refreshData(NetWorkUtils.isNetConnect(getContext()));
        if (mAlbumDisplayAdapter != null) {
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pending() {

    }

    /**
     * refresh album list
     */
    public void refreshData(boolean isFistGetData) {
        // The parameter shadows the constant field; calls made before initData creates the
        // presenter do nothing.
        if (mListPresenter != null)
            mListPresenter.getCloudalbumList(isFistGetData);
    }

    public void refreshData(boolean shouldRefreshAll, Album resultAlbum, int position) {
        // Same update rules as the request-code-257 branch of onActivityResult, for callers that
        // receive the photo list result some other way.
        if (shouldRefreshAll) {
            onRefresh();
        } else {
            if (resultAlbum == null) {
                if (position >= 0 && mAlbumList != null && position < mAlbumList.size()) {
                    mAlbumList.remove(position);
                    mAlbumDisplayAdapter.notifyDataSetChanged();
                }
            } else {
                if (position >= 0 && mAlbumList != null && position < mAlbumList.size()) {
                    mAlbumList.get(position).setTitle(CommonUtils.valueOf(resultAlbum.getTitle()));
                    if (resultAlbum.getImage() != null && !TextUtils.isEmpty(resultAlbum.getImage().getSrc())) {
                        mAlbumList.get(position).setImage(resultAlbum.getImage());
                    }
                    if (mAlbumDisplayAdapter.hasHeadView()) {
                        mAlbumDisplayAdapter.notifyItemChanged(position + 1);
                    } else {
                        mAlbumDisplayAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    public void resetLongClickPosition() {
        // Unlike notifyLongClickItem, this clears any mark other than -1 without checking it
        // against the list size.
        if (mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getLongClickPosition() != -1) {
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    public void saveDefaultAlbumGuideInfo(boolean isShowGuide) {
        // Guide flags and the portrait album id share the "guide_info" preference file under
        // separate keys.
        SharedPreferenceUtil.saveBooleanPreference(getActivity(), "guide_info", "is_show_defaultalbum_guide", isShowGuide);
    }

    public void saveNormalAlbumGuideInfo(boolean isShowGuide) {
        SharedPreferenceUtil.saveBooleanPreference(getActivity(), "guide_info", "is_show_normalalbum_guide", isShowGuide);
    }

    public void savePortraitAlbumId(String albumId) {
        SharedPreferenceUtil.saveStringPreference(getActivity(), "guide_info", "get_portrait_album_id_guide", albumId);
    }

    @Override
    public void setAddAlbumErrTip(String message) {
        // The tip view exists only after showAddAlbumDialog has run; before that, presenter errors
        // are dropped.
        if (tvAddDialogErrorTips != null) {
            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
            tvAddDialogErrorTips.setText(message);
        }
    }

    @Override
    public void setAlbumList(List<Album> albums) {
        // Footer visibility is re-evaluated on every load using the current permission.
        mAlbumDisplayAdapter.setIsShowFooterView(hasPermission("GRP_ALBUM_CREATE"));
        mAlbumList.clear();
        // An empty or null result leaves the list cleared.
        mAlbumDisplayAdapter.notifyDataSetChanged();
        // A null or empty result leaves the grid empty; otherwise the default-album guide flag and
        // the owner check gate showDefaultAlbumGuide, which then also checks the normal-album
        // flag.
        if (albums != null && !albums.isEmpty()) {
            mAlbumList.addAll(albums);
            mAlbumDisplayAdapter.notifyDataSetChanged();
            if (isShowDefaultAlbumGuide()) {
                if (("OWNER_TYPE_GROUP".equals(mOwnerType) || ImUtil.isCurrentUser(mOwnerUri))) {
                    showDefaultAlbumGuide();
                }
            }
        }
    }

    @Override
    public void setCategorySpecialAlbumList(List<Album> albums) {
    }

    @Override
    public void setDeleteAlbum() {
        // A stale or -1 position removes nothing, but the grid is still redrawn and the timeline
        // refresh event is still posted on EventBus.
        if (tempLongClickPosition >= 0 && tempLongClickPosition < mAlbumList.size()) {
            mAlbumList.remove(tempLongClickPosition);
        }
        tempLongClickPosition = -1;
        if (mAlbumDisplayAdapter != null) {
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
        EventBus.postEvent("action_refresh_class_time_line");
    }

    @Override
    public void setEditAlbumErrTip(String message) {
        if (tvEditDialogErrorTips != null) {
            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
            tvEditDialogErrorTips.setText(message);
            AccessibilityUtils.announceForAccessibility(tvEditDialogErrorTips, tvEditDialogErrorTips.getText().toString(), 0);
        }
    }

    @Override
    public void setPilotAlbumExtList(List<PilotAlbumExt> pilotAlbums) {

    }

    /**
     * The tip view is kept in a field for setAddAlbumErrTip. Unlike the rename dialog, this one
     * hides the tip with GONE, reports censor failures inside the dialog, and sets no dismiss
     * listener.
     */
    public void showAddAlbumDialog() {
        final Context context = getActivity();
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_add_album, null);
        tvAddDialogErrorTips = (TextView) dialogContentView.findViewById(R.id.tv_error_tips);
        tvTitleDialog = (TextView) dialogContentView.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);

        final CensorTextEditor editor = (CensorTextEditor) dialogContentView.findViewById(R.id.edt_titile);
        editor.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        editor.setCheckStragtegy(17);
        editor.setCensorHighlightTextColor(CensorSettings.getCensorHighlightTextColor());
        editor.setToastWhenCensorCheckEnable(false);
        editor.setSelection(editor.getText().length());
        editor.addTextChangedListener(new IDialogTextWatch(tvAddDialogErrorTips));
        tvTitleDialog.setText(R.string.cloudalbum_create_album);
        mDialogAddAlbum = new NDStandardDialogBuilder(getActivity())
                .contentAreaView(dialogContentView)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        boolean isOpenCensor = CensorSettings.isCensorEnabled();
                        // Clears the previous error before validating again.
                        tvAddDialogErrorTips.setVisibility(View.GONE);
                        tvAddDialogErrorTips.setText("");
                        if (TextUtils.isEmpty(editor.getText().toString().trim())) {
                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                            tvAddDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                        } else if (isOpenCensor) {
                            // The check runs asynchronously; a pass sends the trimmed raw content
                            // and closes the dialog, and the replace path sends and closes only
                            // after the user accepts.
                            editor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                @Override
                                public void onCensorStart() {

                                }

                                @Override
                                public void onCensorResult(CensorResult censorResult) {
                                    if (!censorResult.isShouldIntercept()) {
                                        mListPresenter.addAlbum(editor.getRawContent().trim());
                                        dialog.dismiss();
                                    } else if ("REPLACE".equals(censorResult.getCensorMode())) {
                                        DefaultCensorDialogBuilder.censorReplaceDialog(
                                                context,
                                                CloudalbumGroupMainAlbumFragment.this.getString(R.string.cloudalbum_censor_replace_remind),
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mListPresenter.addAlbum(editor.getRawContent().trim());
                                                        if (dialog != null && dialog.isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }).show();
                                    } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode())) {
                                        // Both forbid modes show the same error text in the dialog
                                        // and keep it open so the title can be edited.
                                        if (tvAddDialogErrorTips != null) {
                                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    } else if ("FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())) {
                                        if (tvAddDialogErrorTips != null) {
                                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    }
                                }

                                @Override
                                public void onCensorFailure(Throwable throwable) {
                                    if (tvAddDialogErrorTips != null) {
                                        tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                        tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                    }
                                }
                            });
                        } else {
                            // Without censoring, the trimmed plain text is sent to the presenter
                            // directly.
                            mListPresenter.addAlbum(editor.getText().toString().trim());
                        }
                        // On the censor path the dialog is closed by the listener above instead.
                        if (!isOpenCensor) {
                            dialog.dismiss();
                        }
                    }
                }).addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, final NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void startActivityForResultAction(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        // Lets the presenter start activities through the fragment, so their results arrive in
        // this fragment's onActivityResult.
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void toast(int stringResId) {
        ToastUtils.display(getActivity(), getString(stringResId));
    }

    @Override
    public void updateAlbum(Album album) {
        // Replaces the first entry whose album id matches and clears any mark; a null album or an
        // empty list skips this, but the rename dialog is still dismissed.
        if (album != null && !mAlbumList.isEmpty()) {
            int length = mAlbumList.size();
            for (int i = 0; i < length; i++) {
                if (album.getAlbumId().equals(mAlbumList.get(i).getAlbumId())) {
                    mAlbumList.set(i, album);
                    break;
                }
            }
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
        if (mDialogEditAlbum != null && mDialogEditAlbum.isShowing()) {
            mDialogEditAlbum.dismiss();
        }
    }

    /**
     * Shared by the delete and rename dialogs so that closing either one clears the long-click
     * mark.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            notifyLongClickItem();
        }
    }
}
