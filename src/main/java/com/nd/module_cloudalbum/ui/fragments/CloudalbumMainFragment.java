/*
 * Shows one owner's cloud albums in a two-column grid that can scroll, and handles creating,
 * renaming and deleting albums through dialogs that may run a censor check first. onCreateView
 * binds the views, then initData builds the adapter and presenter and asks for data. The presenter
 * answers through the View callbacks (setAlbumList, setCategorySpecialAlbumList,
 * setPilotAlbumExtList, addAlbum, updateAlbum, setDeleteAlbum), which change mAlbumList and then
 * notify the adapter. The adapter's long-click position marks the one album in edit mode, and most
 * user actions clear it. One-time guide overlays are driven by boolean preferences in the
 * "guide_info" store.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.censor.CensorManager;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.adapter.ProfoliosPagerAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumListPresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.NetWorkUtils;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.CircleIndicator;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.VolumeProgressBar;
import com.nd.module_popup.util.AccessibilityUtil;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's View and as its BaseAction, so the presenter can start activities for
 * result and get a Context through this fragment. It also listens for swipe-to-refresh.
 */
public class CloudalbumMainFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CloudalbumListPresenter.View, BaseAction {

    private NDStandardDialog mDialogEditAlbum;
    private NDStandardDialog mDialogDeleteAlbum;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private View headerView;
    private ViewPager mViewPager;
    private VolumeProgressBar mVolumeProgress;
    private GridSpacingItemDecoration mGridSpacingItemCollection;
    private CloudalbumListPresenter mListPresenter;
    private NDStandardDialog mDialogAddAlbum;
    private AlbumDisplayAdapter mAlbumDisplayAdapter;
    private ProfoliosPagerAdapter mPagerAdapter;
    private HighLight mHighLightNormalAlbum;
    private HighLight mHighLightDefaultAlbum;
    private List<Album> mAlbumList = new ArrayList<>();
    private List<PilotAlbumExt> mPilotAlbumExts = new ArrayList<>();
    /**
     * Category-special albums shown in the header pager. The pager shows PER_PAGE_COUNT albums on
     * each page and is rebuilt on each non-empty result.
     */
    private List<Album> mPortfoliosList;
    /**
     * Albums per header page, used to work out the page count. For example, 9 albums give 2 pages
     * and 8 albums give 1.
     */
    private final int PER_PAGE_COUNT = 8;
    /**
     * List index of the album whose delete was confirmed. setDeleteAlbum removes that entry once
     * the presenter reports success, then resets this to -1.
     */
    private int tempLongClickPosition = -1;
    /**
     * Adapter position of the first category 0 album, with one added when a header is present. It
     * is set while the normal-album guide is prepared.
     */
    private int tempNormalAlbumListFirstPosition = -1;
    private TextView tvEditDialogErrorTips;
    private TextView tvTitleDialog;
    /**
     * Makes the spacing decoration swap in setCategorySpecialAlbumList happen only on the first
     * non-empty result.
     */
    private boolean isFistGetData = true;
    private View mContainer;
    /**
     * The normal-album guide needs more adapter entries than this, so at least 2.
     */
    private final int DEFAULT_ALBUM_COUNT = 1;
    private TextView tvAddDialogErrorTips;
    //tracks which dialogs are showing, so the edit and delete dialogs don't open together
    private HashMap<DialogInterface, Boolean> isShown = new HashMap<>(2);

    public CloudalbumMainFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_main, container, false);
        initView(view);
        initData();
        return view;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 257) {
                if (data != null) {
                    Album album = data.getParcelableExtra("album");
                    // -1 means the extra is missing. The range checks below then skip any local
                    // update for it.
                    int albumPosition = data.getIntExtra("album_position", -1);
                    // The refreshAlbumList flag takes priority: it reloads everything and ignores
                    // the album and position extras.
                    if (data.getBooleanExtra("refreshAlbumList", false)) {
                        onRefresh();
                    } else if (album == null) {
                        if (albumPosition >= 0 && mAlbumList != null && albumPosition < mAlbumList.size()) {
                            mAlbumList.remove(albumPosition);
                            mAlbumDisplayAdapter.notifyDataSetChanged();
                        }
                    } else if (albumPosition >= 0 && mAlbumList != null && albumPosition < mAlbumList.size()) {
                        // Copies the returned title into the local entry. The cover is replaced
                        // only when the returned image has a non-empty src, so a blank image never
                        // wipes the existing cover.
                        mAlbumList.get(albumPosition).setTitle(CommonUtils.valueOf(album.getTitle()));
                        if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                            mAlbumList.get(albumPosition).setImage(album.getImage());
                        }
                        // With a header at adapter position 0, every album sits one place later.
                        // For example, the album at list index 2 is adapter item 3.
                        if (mAlbumDisplayAdapter.hasHeadView()) {
                            mAlbumDisplayAdapter.notifyItemChanged(albumPosition + 1);
                        } else {
                            mAlbumDisplayAdapter.notifyItemChanged(albumPosition);
                        }
                    }
                }
            } else if (requestCode == 16385) {
                if ((data != null)) {
                    if (data.getBooleanExtra("refreshAlbumList", false)) {
                        onRefresh();
                    }
                }
            }
        }
    }

    private void initData() {
        // Two columns. setupRecyclerViewHeader later widens position 0 to span both columns when a
        // header exists.
        mRecyclerView.setLayoutManager(new GridLayoutManager(CloudalbumMainFragment.this.getActivity(), 2));
        mGridSpacingItemCollection = new GridSpacingItemDecoration(CloudalbumMainFragment.this.getActivity(), false);
        mRecyclerView.addItemDecoration(mGridSpacingItemCollection);
        mPortfoliosList = new ArrayList<>();
        mAlbumDisplayAdapter = new AlbumDisplayAdapter(CloudalbumMainFragment.this.getActivity(), mAlbumList, getAlbumOwner());
        mRecyclerView.setAdapter(mAlbumDisplayAdapter);
        mListPresenter = new CloudalbumListPresenterImpl(this);
        // Shows the spinner before the first request. cleanPending or swipeLayoutStopRefresh turns
        // it off.
        mSwipeLayout.setRefreshing(true);
        refreshData(mForceRequestWhenInit);
        // Only the owner's own albums can enter edit mode by long press.
        if (ImUtil.isCurrentUser(mOwnerUri)) {
            mAlbumDisplayAdapter.setLongClickable(true);
        } else {
            mAlbumDisplayAdapter.setLongClickable(false);
        }
        mAlbumDisplayAdapter.setOnItemClickLitener(new AlbumDisplayAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // This is read before notifyLongClickItem clears it. A tap on the album that is in
                // edit mode therefore only leaves edit mode and does not open the album. A tap on
                // any other album leaves edit mode and opens it.
                int beforeClickPosition = mAlbumDisplayAdapter.getLongClickPosition();
                notifyLongClickItem();
                if (beforeClickPosition != position
                        && position >= 0
                        && position < mAlbumList.size())
                    if (mAlbumList.get(position).getCategory() == 3) {//门面相册
                        if (ImUtil.isCurrentUser(mOwnerUri)) {
                            CloudalbumPortraitActivity.launchForResult(CloudalbumMainFragment.this, mAlbumList.get(position), position, 16385, mOwnerUri, mOwnerType,getPhotoTask());
                        } else {
                            CloudalbumPhotoListActivity.launchForResult(CloudalbumMainFragment.this, mAlbumList.get(position), position, 257, mOwnerUri, mOwnerType,getPhotoTask());
                        }
                    } else if (mAlbumList.get(position).getCategory() == 4) {//先锋相册
                        // Looks for the extension whose pilot album id equals this album's. If
                        // several match, the last match wins. If none match, null is passed to the
                        // photo list.
                        PilotAlbumExt pilotAlbumExt = null;
                        for (int i = 0; i < mPilotAlbumExts.size(); i++) {
                            PilotAlbumExt temp = mPilotAlbumExts.get(i);
                            if (temp != null && temp.getPilotAlbum() != null && mAlbumList.get(position) != null) {
                                if (temp.getPilotAlbum().getPilotAlbumId().equals(mAlbumList.get(position).getPilotAlbumId())) {
                                    pilotAlbumExt = temp;
                                }
                            }
                        }
                        CloudalbumPhotoListActivity.launchForResult(CloudalbumMainFragment.this, mAlbumList.get(position), position, pilotAlbumExt, 257, mOwnerUri, mOwnerType,getPhotoTask());
                    } else {//普通相册
                        CloudalbumPhotoListActivity.launchForResult(CloudalbumMainFragment.this, mAlbumList.get(position), position, 257, mOwnerUri, mOwnerType,getPhotoTask());
                    }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only category 0 albums enter edit mode. Long presses on other categories are
                // ignored.
                if (mAlbumList != null && !mAlbumList.isEmpty()) {
                    if (mAlbumList.get(position).getCategory() == 0) {
                        mAlbumDisplayAdapter.setLongClickPosition(position);
                        mAlbumDisplayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mAlbumDisplayAdapter.setOnItemDeleteListener(new AlbumDisplayAdapter.OnItemDeleteAlbumListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemDeleteAlbum(View view, int position) {
                if (mAlbumList != null) {
                    // The position is kept because the delete finishes later, when the presenter
                    // calls setDeleteAlbum.
                    tempLongClickPosition = position;
                    showDeleteAlbumDialog(mAlbumList.get(position));
                }
            }
        });
        mAlbumDisplayAdapter.setmOnItemRenameListener(new AlbumDisplayAdapter.OnItemRenameAlbumListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemRename(View view, int position) {
                if (mAlbumList != null) {
                    showEditAlbumDialog(mAlbumList.get(position));
                }
            }
        });
        mAlbumDisplayAdapter.setOnFooterViewClickInterface(new AlbumDisplayAdapter.OnFooterViewClickInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFootViewClickLintener() {
                // A tap on the footer leaves edit mode before the create dialog opens.
                notifyLongClickItem();
                showAddAlbumDialog();
            }
        });
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // The spinner's vertical offset set here is zeroed while the normal-album guide is
        // prepared, then restored afterwards.
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        // The header is only inflated here. setupRecyclerViewHeader attaches it to the adapter
        // once category-special albums arrive.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_activity_main_head, (ViewGroup) view.findViewById(android.R.id.content), false);
        mContainer = view.findViewById(R.id.id_container);
    }

    /**
     * True only when the dialog exists and the map records it as currently showing.
     * DialogDismissListener writes false on dismiss.
     */
    private boolean isShown(Dialog dialog) {
        return dialog != null && isShown.get(dialog);
    }

    /**
     * Does nothing while the delete dialog is open. Each call inflates a fresh content view and
     * rebinds tvEditDialogErrorTips, so setEditAlbumErrTip writes into the dialog now on screen.
     */
    private void showEditAlbumDialog(final Album album) {
        if (isShown(mDialogDeleteAlbum)) {
            return ;
        }
        final Context context = getActivity();
        View view = getActivity().getLayoutInflater().inflate(R.layout.cloudalbum_add_album, null);
        tvEditDialogErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
        tvTitleDialog = (TextView) view.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);

        final CensorTextEditor censorEditor = (CensorTextEditor) view.findViewById(R.id.edt_titile);
        censorEditor.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        // The editor is set up the same way as in showAddAlbumDialog. Keep both in step when
        // changing the censor settings.
        censorEditor.setCheckStragtegy(17);
        censorEditor.setCensorHighlightTextColor(CensorSettings.getCensorHighlightTextColor());
        censorEditor.setToastWhenCensorCheckEnable(false);
        // The cursor goes to the end of the empty editor. Once the current title has been filled
        // in, it moves to the end of the title.
        censorEditor.setSelection(censorEditor.getText().length());
        censorEditor.addTextChangedListener(new IDialogTextWatch(tvEditDialogErrorTips));
        if (!TextUtils.isEmpty(album.getTitle())) {
            CommonUtils.setTextWithEmotion(censorEditor, album.getTitle());
            censorEditor.setSelection(album.getTitle().length());
        }
        tvTitleDialog.setText(R.string.cloudalubm_rename);
        // The old dialog's key is dropped before the field is replaced, so the map only tracks the
        // current edit dialog.
        isShown.remove(mDialogEditAlbum);
        mDialogEditAlbum = new NDStandardDialogBuilder(getActivity())
                .contentAreaView(view)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {

                        // The switch is read on each click, so a change in censor settings applies
                        // from the next confirm.
                        final boolean isCensorEnable = CensorSettings.isCensorEnabled();

                        // Clears the previous error before the title is checked again.
                        tvEditDialogErrorTips.setVisibility(View.INVISIBLE);
                        tvEditDialogErrorTips.setText("");
                        // A blank or all-whitespace title is rejected here without calling the
                        // presenter, and the tip is read out for accessibility.
                        if (TextUtils.isEmpty(censorEditor.getText().toString().trim())) {
                            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
                            tvEditDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                            AccessibilityUtil.announceForAccessibility(tvEditDialogErrorTips, tvEditDialogErrorTips.getText().toString(), 0);
                        } else {
                            if (album == null) {
                                ToastUtils.display(CloudalbumMainFragment.this.getActivity(), R.string.cloudalbum_rename_album_failure);
                            } else if (isCensorEnable) {
                                censorEditor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onCensorStart() {

                                    }

                                    @Override
                                    public void onCensorResult(CensorResult censorResult) {
                                        // When the check does not intercept, the trimmed raw
                                        // content is sent. REPLACE asks the user to confirm before
                                        // sending. Both FORBID modes show an inline error and
                                        // leave the dialog open. Any other mode does nothing.
                                        if (!censorResult.isShouldIntercept()) {
                                            mListPresenter.editAlbum(album, censorEditor.getRawContent().trim(),null);
                                        } else {
                                            if ("REPLACE".equals(censorResult.getCensorMode())) {
                                                DefaultCensorDialogBuilder.censorReplaceDialog(context, getString(R.string.cloudalbum_censor_replace_remind), new Runnable() {
                                                    {
                                                        if (Boolean.FALSE) {
                                                            System.out.println(Hack.class);
                                                        }
                                                    }

                                                    @Override
                                                    public void run() {
                                                        mListPresenter.editAlbum(album, censorEditor.getRawContent().trim(), null);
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
                                    }

                                    @Override
                                    public void onCensorFailure(Throwable throwable) {
                                        // A failed censor check shows a toast and leaves the
                                        // dialog open for another try.
                                        ToastUtils.display(CloudalbumMainFragment.this.getActivity(), R.string.cloudalbum_rename_album_failure);
                                    }
                                });
                            // when censor switch closed
                            } else {
                                mListPresenter.editAlbum(album, censorEditor.getText().toString().trim(),null);
                            }
                        }
                        // Without the censor check, the dialog closes right after the request is
                        // sent. With the check, it stays open until updateAlbum closes it after a
                        // successful rename, or until the user cancels.
                        if (!isCensorEnable && !TextUtils.isEmpty(censorEditor.getText().toString().trim())) {
                            dialog.dismiss();
                        }
                    }


                })
                .addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();
        // The flag is recorded only after show() returns. The dismiss listener below sets it back
        // to false and also leaves edit mode.
        isShown.put(mDialogEditAlbum, true);
        if (mDialogEditAlbum != null) {
            mDialogEditAlbum.setOnDismissListener(new CloudalbumMainFragment.DialogDismissListener());
        }
    }

    /**
     * Does nothing while the rename dialog is open. Confirm sends the album id to the presenter
     * and closes at once. The grid entry is removed only when the presenter calls setDeleteAlbum.
     */
    private void showDeleteAlbumDialog(final Album album) {
        if (isShown(mDialogEditAlbum)) {
            return;
        }
        isShown.remove(mDialogDeleteAlbum);
        mDialogDeleteAlbum = new NDStandardDialogBuilder(getActivity())
                .content(String.format(getString(R.string.cloudalbum_sure_to_delete_album), CommonUtils.valueOf(album.getTitle())))
                .addButton(new NDDialogButtonConfig(getString(R.string.imcommon_confirm)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        mListPresenter.deleteAlbum(album.getAlbumId());
                        dialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(getString(android.R.string.cancel)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();
        isShown.put(mDialogDeleteAlbum, true);
        mDialogDeleteAlbum.setOnDismissListener(new DialogDismissListener());
    }

    private void setupRecyclerViewHeader() {
        // The header is added only once. The pager pages below are rebuilt on every call.
        if (mAlbumDisplayAdapter.getHeaderView() == null) {
            mAlbumDisplayAdapter.addHeaderView(headerView);
        }
        mViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) headerView.findViewById(R.id.indicator);
        mVolumeProgress = (VolumeProgressBar) headerView.findViewById(R.id.volumeProgress);
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        if (mPortfoliosList != null && !mPortfoliosList.isEmpty()) {
            // Rounds up to whole pages. For example, 8 albums give 1 page, 9 give 2 and 17 give 3.
            int pageCount = (mPortfoliosList.size() % PER_PAGE_COUNT == 0) ? mPortfoliosList.size() / PER_PAGE_COUNT : (mPortfoliosList.size() / PER_PAGE_COUNT) + 1;
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                // Each page fragment gets the full list plus its page index, along with the owner
                // and photo-task settings held by this fragment.
                CloudalbumProfoliosFragment profoliosFragment = new CloudalbumProfoliosFragment(mPortfoliosList, pageIndex);
                profoliosFragment.setOwnerUri(mOwnerUri);
                profoliosFragment.setOwnerType(mOwnerType);
                profoliosFragment.setPhotoTaskId(mPhotoTaskId);
                profoliosFragment.setPhotoTaskName(mPhotoTaskName);
                profoliosFragment.setPhotoTaskNameMulti(mPhotoTaskNameMulti);
                fragmentList.add(profoliosFragment);
            }
            mPagerAdapter = new ProfoliosPagerAdapter(getChildFragmentManager(), fragmentList);
            // The pager height and indicator visibility are set before the adapter is attached.
            setViewPagerHeight(indicator);
            mViewPager.setAdapter(mPagerAdapter);
            indicator.setViewPager(mViewPager);

            GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            // Position 0 is the header here, so it spans both columns while every album takes one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    //重设ViewPager高度
    private void setViewPagerHeight(CircleIndicator indicator) {
        // One row is a quarter of the window width plus 21 dp. Up to 4 albums take one row and
        // more take two. For example, a 1080 px window with dip2px(21) = 63 gives 333 px, or 666
        // px for 5 to 8 albums. The indicator only shows when there is more than one page, that is
        // more than 8 albums.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        // When the fragment is detached, no height or indicator change is applied.
        if (CloudalbumMainFragment.this.getActivity() != null) {
            int rowCount = 4;
            int height = (DimenUtils.getWindowWidth(getActivity()) / rowCount)
                    + DimenUtils.dip2px(getActivity(), 21);
            //column count is 4
            int columnCount = 4;
            if (mPortfoliosList.size() <= columnCount) {
                layoutParams.height = height;
            } else {
                layoutParams.height = height * 2;
            }

            if (mPortfoliosList.size() <= PER_PAGE_COUNT) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            mViewPager.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing until initData has created the presenter. needRequest is passed through to
     * decide whether the presenter fetches from the network.
     */
    public void refreshData(boolean needRequest) {
        if (mListPresenter != null) {
            mListPresenter.getCloudalbumList(needRequest);
        }

    }

    @Override
    public void loading(boolean pull) {



    }

    @Override
    public void pending() {
    }

    @Override
    public void cleanPending() {
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Shows the presenter's error and also leaves edit mode.
     */
    @Override
    public void errorToast(String message) {
        ToastUtils.display(this.getActivity(), message);
        notifyLongClickItem();
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.display(this.getActivity(), getString(msgId));
    }

    /**
     * Replaces the entry whose album id matches the returned album. If none matches, the current
     * long-click position is used for the notify. It then leaves edit mode and refreshes that
     * single item, adding one for the header. The rename dialog is closed in every case, including
     * a null album.
     */
    @Override
    public void updateAlbum(Album album) {
        int position = this.mAlbumDisplayAdapter.getLongClickPosition();
        if (album != null && (mAlbumList != null && !mAlbumList.isEmpty())) {
            for (int x = 0, s = mAlbumList.size(); x < s; x++) {
                if (album.getAlbumId().equals(mAlbumList.get(x).getAlbumId())) {
                    mAlbumList.set(x, album);
                    position = x;
                    break;
                }
            }
            this.mAlbumDisplayAdapter.setLongClickPosition(-1);
            if (this.mAlbumDisplayAdapter.getHeaderView() == null) {
                this.mAlbumDisplayAdapter.notifyItemChanged(position);
            } else {
                this.mAlbumDisplayAdapter.notifyItemChanged(position + 1);
            }
        }
        if (mDialogEditAlbum != null && mDialogEditAlbum.isShowing()) {
            mDialogEditAlbum.dismiss();
        }
    }

    @Override
    public void addAlbum(Album album) {
        if (mDialogAddAlbum != null && mDialogAddAlbum.isShowing()) {
            mDialogAddAlbum.dismiss();
        }
        // Inserts the new album after the number of category 1, 3 and 4 albums. For example, with
        // [cat3, cat1, cat0] the count is 2, so it lands before the cat0 album.
        mAlbumList.add(getNormalAlbumListFirstPosition(), album);

        // The first time the owner adds an album, the adapter is reattached and the normal-album
        // guide is shown. Otherwise only a refresh is done.
        if (isShowNormalAlbumGuide() && ImUtil.isCurrentUser(mOwnerUri)) {
            mRecyclerView.setAdapter(mAlbumDisplayAdapter);
            mAlbumDisplayAdapter.notifyDataSetChanged();
            showNormalAlbumGuide();
        } else {
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAlbumList(List<Album> albumList) {
        // The footer is turned on for every result, including an empty one.
        mAlbumDisplayAdapter.setIsShowFooterView(true);
        // The list is cleared even when the new list is null or empty, so an empty result empties
        // the grid. The adapter is notified in both cases.
        mAlbumList.clear();
        mAlbumDisplayAdapter.notifyDataSetChanged();
        if (albumList != null && !albumList.isEmpty()) {
            mAlbumList.addAll(albumList);
            mAlbumDisplayAdapter.notifyDataSetChanged();
            // Despite the name, showDefaultAlbumGuide only shows the normal-album guide. It is
            // tried only for the owner while the default-guide flag is still true.
            if (isShowDefaultAlbumGuide() && ImUtil.isCurrentUser(mOwnerUri)) {
                showDefaultAlbumGuide();
            }
            // Stores the id of each category 3 album for the owner. With several, the last one in
            // the list is the one kept.
            for (Album album : mAlbumList) {
                if (album.getCategory() == 3 && ImUtil.isCurrentUser(mOwnerUri)) {
                    savePortraitAlbumId(album.getAlbumId());
                }
            }
        }
    }

    @Override
    public void setCategorySpecialAlbumList(List<Album> categorySpecialAlbumList) {
        mPortfoliosList.clear();
        if (categorySpecialAlbumList != null && !categorySpecialAlbumList.isEmpty()) {
            // On the first non-empty result, the spacing decoration is replaced with the header
            // variant (true flag). The new decoration is not stored in mGridSpacingItemCollection.
            if (isFistGetData) {
                isFistGetData = false;
                if (mGridSpacingItemCollection != null) {
                    mRecyclerView.removeItemDecoration(mGridSpacingItemCollection);
                }
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), true));
            }
            mPortfoliosList.addAll(categorySpecialAlbumList);
            // The header is added only the first time. The pages and pager height are rebuilt
            // for every result.
            setupRecyclerViewHeader();
        }
    }

    @Override
    public void setPilotAlbumExtList(List<PilotAlbumExt> categoryPilotAlbumExtList) {
        if (categoryPilotAlbumExtList != null && !categoryPilotAlbumExtList.isEmpty()) {
            mPilotAlbumExts = categoryPilotAlbumExtList;
        }
    }

    @Override
    public void setDeleteAlbum() {
        if (tempLongClickPosition >= 0 && tempLongClickPosition < mAlbumList.size()) {
            mAlbumList.remove(tempLongClickPosition);
        }
        tempLongClickPosition = -1;
        if (mAlbumDisplayAdapter != null) {
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
        EventBus.postEvent("action_force_refresh_timeline");
    }

    @Override
    public void setAddAlbumErrTip(@NonNull String msg) {
        if (tvAddDialogErrorTips != null) {
            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
            tvAddDialogErrorTips.setText(msg);
            AccessibilityUtil.announceForAccessibility(tvAddDialogErrorTips, msg, 0);
        }
    }

    /**
     * Turns the spinner off only if it is running. The guide calls this before it changes the
     * spinner offset.
     */
    private void swipeLayoutStopRefresh() {
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setEditAlbumErrTip(@NonNull String msg) {
        if (tvEditDialogErrorTips != null) {
            tvEditDialogErrorTips.setVisibility(View.VISIBLE);
            tvEditDialogErrorTips.setText(msg);
            AccessibilityUtil.announceForAccessibility(tvEditDialogErrorTips, msg, 0);
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtils.isNetConnect(getContext())) {
            refreshData(true);
        } else {
            refreshData(false);
        }
        if (mAlbumDisplayAdapter != null) {
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike rename and delete, this dialog is not tracked in isShown and has no dismiss listener.
     * Each call builds a fresh view and rebinds tvAddDialogErrorTips for setAddAlbumErrTip.
     */
    public void showAddAlbumDialog() {
        final Context context = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_add_album, null);
        tvAddDialogErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
        tvTitleDialog = (TextView) view.findViewById(R.id.tv_title);
        tvTitleDialog.setVisibility(View.VISIBLE);

        final CensorTextEditor censorEditor = (CensorTextEditor) view.findViewById(R.id.edt_titile);
        censorEditor.setCensorActionDelegate(CensorManager.getInstance().getCensorActionDelegate());
        censorEditor.setCheckStragtegy(17);
        censorEditor.setCensorHighlightTextColor(CensorSettings.getCensorHighlightTextColor());
        censorEditor.setToastWhenCensorCheckEnable(false);
        // set cursor last
        censorEditor.setSelection(censorEditor.getText().length());

        censorEditor.addTextChangedListener(new IDialogTextWatch(tvAddDialogErrorTips));
        tvTitleDialog.setText(R.string.cloudalbum_create_album);

        mDialogAddAlbum = new NDStandardDialogBuilder(getActivity())
                .contentAreaView(view)
                .addButton(new NDDialogButtonConfig(R.string.imcommon_confirm) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        // The censor switch is read on every confirm. The dialog is never
                        // dismissed here; addAlbum closes it on success.
                        final boolean isCensorEnable = CensorSettings.isCensorEnabled();
                        tvAddDialogErrorTips.setVisibility(View.INVISIBLE);
                        tvAddDialogErrorTips.setText("");
                        // An empty or all-whitespace name shows the tip and stops before the
                        // presenter is called.
                        if (TextUtils.isEmpty(censorEditor.getText().toString().trim())) {
                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                            tvAddDialogErrorTips.setText(R.string.cloudalbum_add_album_tips);
                        } else {
                            if (isCensorEnable) {
                                censorEditor.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onCensorStart() {

                                    }

                                    @Override
                                    public void onCensorResult(CensorResult censorResult) {
                                        // The same mode handling as the rename dialog: no
                                        // interception sends the name, REPLACE confirms first, and
                                        // both FORBID modes show the inline error.
                                        if (!censorResult.isShouldIntercept()) {
                                            mListPresenter.addAlbum(censorEditor.getRawContent().trim());
                                        } else {
                                            if ("REPLACE".equals(censorResult.getCensorMode())) {
                                                DefaultCensorDialogBuilder.censorReplaceDialog(context, getString(R.string.cloudalbum_censor_replace_remind), new Runnable() {
                                                    {
                                                        if (Boolean.FALSE) {
                                                            System.out.println(Hack.class);
                                                        }
                                                    }

                                                    @Override
                                                    public void run() {
                                                        mListPresenter.addAlbum(censorEditor.getRawContent().trim());
                                                    }
                                                }).show();
                                            } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode())) {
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
                                    }

                                    @Override
                                    public void onCensorFailure(Throwable throwable) {
                                        // Unlike rename, a failed censor check is shown as the
                                        // inline tip rather than a toast.
                                        if (tvAddDialogErrorTips != null) {
                                            tvAddDialogErrorTips.setVisibility(View.VISIBLE);
                                            tvAddDialogErrorTips.setText(R.string.cloudalbum_censor_check_error);
                                        }
                                    }
                                });
                            } else {
                                mListPresenter.addAlbum(censorEditor.getText().toString());
                            }
                        }
                    }
                })
                .addButton(new NDDialogButtonConfig(R.string.imcommon_cancel) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Counts category 1, 3 and 4 albums anywhere in the list, skipping nulls. An empty list gives
     * 0. addAlbum uses the count as the insert index, so the new album follows those albums when
     * they lead the list.
     */
    public int getNormalAlbumListFirstPosition() {
        int tempPosition = 0;
        if (mAlbumList == null || mAlbumList.isEmpty()) {
            return tempPosition;
        }
        for (Album temp : mAlbumList) {
            if (temp != null && (temp.getCategory() == 1 || temp.getCategory() == 3 || temp.getCategory() == 4)) {
                tempPosition++;
            }
        }
        return tempPosition;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves edit mode when the fragment pauses, so no album stays in delete/rename state
        // after returning.
        if (mAlbumDisplayAdapter != null) {
            notifyLongClickItem();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void startActivityForResultAction(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    @NonNull
    public Context getContextAction() {
        return getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The flag defaults to true, so the guide is offered until saveDefaultAlbumGuideInfo(false)
     * runs.
     */
    public boolean isShowDefaultAlbumGuide() {
        return SharedPreferenceUtil.getBooleanPreference(getActivity(), "guide_info", "is_show_defaultalbum_guide", true);
    }

    public void saveDefaultAlbumGuideInfo(boolean isShow) {
        SharedPreferenceUtil.saveBooleanPreference(getActivity(), "guide_info", "is_show_defaultalbum_guide", isShow);
    }

    /**
     * Defaults to true. It is set to false when the guide's tips are tapped, on
     * resetLongClickPosition while the overlay shows, or in onDestroy once an overlay exists.
     */
    public boolean isShowNormalAlbumGuide() {
        return SharedPreferenceUtil.getBooleanPreference(getActivity(), "guide_info", "is_show_normalalbum_guide", true);
    }

    public void saveNormalAlbumGuideInfo(boolean isShow) {
        SharedPreferenceUtil.saveBooleanPreference(getActivity(), "guide_info", "is_show_normalalbum_guide", isShow);
    }

    /**
     * Saved in the same "guide_info" store as the guide flags. setAlbumList calls this for the
     * owner's category 3 albums.
     */
    public void savePortraitAlbumId(String albumId) {
        SharedPreferenceUtil.saveStringPreference(getActivity(), "guide_info", "get_portrait_album_id_guide", albumId);
    }

    //显示引导层方法统一封装
    private void showDefaultAlbumGuide() {
        // Needs at least one category 0 album, the normal-guide flag still true and the owner
        // viewing. It never changes the default-guide flag.
        if (hasNormalAlbum() && isShowNormalAlbumGuide() && ImUtil.isCurrentUser(mOwnerUri)) {
            showNormalAlbumGuide();
        }
    }

    /**
     * Puts the first category 0 album into edit mode, waits 200 ms for the grid to lay it out,
     * then attaches a two-layer overlay to that item's view. The spinner offset is zeroed during
     * this and restored in the delayed task.
     */
    private void showNormalAlbumGuide() {
        swipeLayoutStopRefresh();
        final int normalDataIndex = getFirstNormalAlbumIndex();

        // At least 2 entries are needed, and the guide targets the first category 0 album.
        if (normalDataIndex >= 0 && mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getData() != null && mAlbumDisplayAdapter.getData().size() > DEFAULT_ALBUM_COUNT) {
            if (mSwipeLayout != null) {
                mSwipeLayout.setProgressViewOffset(true, 0, 0);
            }
            tempNormalAlbumListFirstPosition = normalDataIndex;
            if (mAlbumDisplayAdapter.getHeaderView() != null) {
                tempNormalAlbumListFirstPosition = normalDataIndex + 1;//temp header view,need add 1 position.
            }
            // setLongClickPosition takes the list index, while notifyItemChanged takes the adapter
            // position, which includes the header.
            mAlbumDisplayAdapter.setLongClickPosition(normalDataIndex);
            mAlbumDisplayAdapter.notifyItemChanged(tempNormalAlbumListFirstPosition);
            mRecyclerView.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    View view;
                    int position = normalDataIndex;
                    if (mAlbumDisplayAdapter.getHeaderView() == null) {
                        position = normalDataIndex;
                    } else {
                        position = normalDataIndex + 1;
                    }
                    // The position is checked against the number of attached child views. If it
                    // falls outside them, no overlay is shown, but the spinner offset is still
                    // restored below.
                    if (position < mRecyclerView.getChildCount()) {
                        view = mRecyclerView.getLayoutManager().getChildAt(position);
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        // If the fragment lost its activity during the delay, this returns before
                        // building the overlay and without restoring the spinner offset.
                        if (CloudalbumMainFragment.this.getActivity() == null) {
                            return;
                        }
                        mHighLightNormalAlbum = new HighLight(CloudalbumMainFragment.this.getActivity());
                        mHighLightNormalAlbum.addHighLight(view, R.layout.cloudalbum_layout_guide_normal_album,
                                new HighLight.OnPosCallback() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        // The first layer sits flush right and 90 dp above the
                                        // bottom margin it is given.
                                        int outerArcHeight = DimenUtils.dip2px(getActivity(), 90);
                                        marginInfo.rightMargin = 0;
                                        marginInfo.bottomMargin = bottomMargin - outerArcHeight;
                                    }
                                }, null);

                        mHighLightNormalAlbum.addHighLight(view, R.layout.cloudalbum_layout_guide_tips,
                                new HighLight.OnPosCallback() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.rightMargin = 0f;
                                        marginInfo.bottomMargin = 2f;
                                        marginInfo.leftMargin = 0f;
                                    }
                                }, new HighLight.OnViewClickLintener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void click() {
                                        // Tapping the tips layer stores the flag, removes the
                                        // overlay and takes the album out of edit mode.
                                        saveNormalAlbumGuideInfo(false);
                                        mHighLightNormalAlbum.remove();
                                        mAlbumDisplayAdapter.setLongClickPosition(-1);
                                        mAlbumDisplayAdapter.notifyDataSetChanged();
                                    }
                                });

                        if (CloudalbumMainFragment.this.isAdded()) {
                            mHighLightNormalAlbum.show();
                        }
                    }
                    // getResources needs an attached fragment, so a detached one falls back to a
                    // fixed 60 px offset.
                    if (CloudalbumMainFragment.this.isAdded()) {
                        mSwipeLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
                    } else {
                        mSwipeLayout.setProgressViewOffset(true, 0, 60);
                    }
                }
            }, 200);
        }
    }

    /**
     * Returns the list index of the first category 0 album, or -1 when there is none. The guide is
     * skipped on -1.
     */
    private int getFirstNormalAlbumIndex() {
        for (int i = 0; i < mAlbumList.size(); i++) {
            Album album = mAlbumList.get(i);
            if (album != null && album.getCategory() == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the same answer as getFirstNormalAlbumIndex() >= 0, with an extra guard for a null
     * list.
     */
    public boolean hasNormalAlbum() {
        if (mAlbumList == null || mAlbumList.isEmpty()) {
            return false;
        }
        for (Album album : mAlbumList) {
            if (album != null && album.getCategory() == 0) {
                return true;
            }
        }
        return false;
    }

    private void notifyLongClickItem() {
        // Clears edit mode only when the stored position is a valid list index. For example, -1,
        // or 5 in a 3-album list, leaves the adapter untouched.
        int longClickPosition = mAlbumDisplayAdapter.getLongClickPosition();
        if (longClickPosition >= 0 && longClickPosition < mAlbumList.size()) {
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True whenever the adapter holds any long-click position other than -1, without checking it
     * against the list size.
     */
    public boolean isLongClickPositionEnable() {
        if (mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getLongClickPosition() != -1) {
            return true;
        }
        return false;
    }

    /**
     * Also removes a visible normal-album guide and saves its flag, because the guide is tied to
     * the edit-mode item.
     */
    public void resetLongClickPosition() {
        if (mAlbumDisplayAdapter != null && mAlbumDisplayAdapter.getLongClickPosition() != -1) {
            if (mHighLightNormalAlbum != null && mHighLightNormalAlbum.isShowing()) {
                saveNormalAlbumGuideInfo(false);
                mHighLightNormalAlbum.remove();
            }
            mAlbumDisplayAdapter.setLongClickPosition(-1);
            mAlbumDisplayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attached to the rename and delete dialogs. Any dismissal, from confirm, cancel or
     * updateAlbum, marks that dialog as not shown and leaves edit mode.
     */
    class DialogDismissListener implements DialogInterface.OnDismissListener {
        DialogDismissListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            isShown.put(dialog, false);
            notifyLongClickItem();
        }
    }

    public ArrayList<Album> getAlbumList() {
        // The cast holds because mAlbumList is created as an ArrayList and never reassigned. The
        // caller receives the live list, not a snapshot.
        return (ArrayList<Album>) mAlbumList;
    }

    public ArrayList<PilotAlbumExt> getPilotAlbumExts() {
        // Returns whatever list the presenter last supplied through setPilotAlbumExtList, or the
        // initial empty ArrayList if none has been supplied.
        return (ArrayList<PilotAlbumExt>) mPilotAlbumExts;
    }
}
