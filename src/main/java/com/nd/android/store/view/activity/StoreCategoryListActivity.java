/*
 * Lists the store's goods categories as rows and shows one StoreCategoryListFragment per category
 * in a shared container. Categories are fetched in the background while loading is blocked; on
 * success the rows are rebuilt and the first row is selected. Selecting a row hides the previous
 * category's fragment and adds or shows the chosen one, reusing fragments cached by category id.
 * In guest mode, a login starts a wallet-config fetch, and its completion reloads the category
 * list.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.DensityUtils2;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.fragment.StoreCategoryListFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class StoreCategoryListActivity extends NewStoreBaseActivity
        implements WalletConfigManager.ConfigStatusCallBack,
                   ISocialLoginListener {
    private LinearLayout mLlCategorys;
    /**
     * Passed to every fragment this activity creates; nothing here reassigns it.
     */
    private int shopId = 0;
    /**
     * Id of the category whose fragment is showing, 0 before any selection. replaceFragment reads
     * it as the outgoing category, so it is updated only after that call.
     */
    private int curCatId = 0;
    /**
     * Fragments are keyed by category id, so switching back to a category reuses the same instance
     * and its state.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Row currently highlighted; after a reload it still points to a removed view until selectItem
     * replaces it.
     */
    private TextView curCategory;

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreCategoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_category_list_activity);
        if(savedInstanceState != null && getSupportFragmentManager().getFragments() != null){
            // Restored fragments are not in the cache map, so they are removed and rebuilt on demand.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for(Fragment f : getSupportFragmentManager().getFragments()){
                // Only fragments in the list container are dropped; other restored fragments stay.
                if(f != null && f.getId() == R.id.fl_store_list){
                    restored.remove(f);
                }
            }
            restored.commit();
        }
        initView();
        initData();
        // The login listener is registered only for guests, while onDestroy unregisters in every
        // case.
        if(UserAdapterHelper.isGuestMode()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        }
    }

    @Override
    protected void onDestroy() {
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void initView(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.store_goods_category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLlCategorys = (LinearLayout) findViewById(R.id.ll_categorys);

    }

    private void initCategoryView(CategoryInfoList data){
        mLlCategorys.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Rows are added in the order the service returns, so child 0 is the first category, the
        // one selectItem(0) picks.
        for(int i = 0, len = data.getItems().size(); i < len; i++){
            CategoryInfo info = data.getItems().get(i);
            bindCategoryItem(inflater, info);
        }
    }
    private void bindCategoryItem(LayoutInflater inflater, CategoryInfo info){
        TextView textView = (TextView) inflater.inflate(R.layout.store_category_list_item, null);
        // The tag holds the category id that the click handler and selectItem read back.
        textView.setTag(info.getId());
        textView.setText(info.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // avoid redundancy
                int tempId = (int) v.getTag();
                if(tempId != curCatId){
                    // replaceFragment runs before curCatId changes so it can still find and hide
                    // the outgoing fragment.
                    replaceFragment(tempId);
                    if(curCategory != null){
                        curCategory.setSelected(false);
                        curCategory.setTextColor(getResources().getColor(R.color.store_category_item_default));
                    }
                    curCategory = (TextView) v;
                    curCategory.setSelected(true);
                    curCategory.setTextColor(getResources().getColor(R.color.store_category_item_select));
                    curCatId = tempId;
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils2.dipToPx(this, 50.0F));
        mLlCategorys.addView(textView, params);
    }


    private void initData(){
        // Loading stays blocked until one of the callbacks below unlocks it, on success and on
        // failure alike.
        lockLoadDataByBlock();
        StoreUtils.runInBackground(new BackgroundTask() {
            @Override
            public Object execute() throws Exception {
                return loadCategories();
            }
            public CategoryInfoList loadCategories()
                    throws Exception {
                return ServiceFactory.INSTANCE.getCategoryService().getCategoryList(0L, false);
            }
        }, new ResultCallback<CategoryInfoList>(this) {
            @Override
            public void onSuccess(CategoryInfoList result) {
                unLockLoadDataByBlock();
                // A null or empty result leaves the existing rows and fragment unchanged.
                if(result != null
                        && result.getItems() != null
                        && !result.getItems().isEmpty()){
                    initCategoryView(result);
                    // After a reload whose first category keeps the current id, only the highlight
                    // moves to the new row, because replaceFragment skips an unchanged id.
                    selectItem(0);
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.e(StoreCategoryListActivity.class, e.getMessage());
                unLockLoadDataByBlock();
            }
        });
    }

    @Override
    public void onWalletConfigLoadComplete() {
        // Reached after the wallet fetch started in onLogin, so a login reloads the categories.
        initData();
    }

    private void selectItem(final int position){
        TextView textView = (TextView) mLlCategorys.getChildAt(position);
        if(textView != null){
            int tempId = (int) textView.getTag();
            // The view check matters after a reload: the rows are new TextViews, so the highlight
            // is applied again even when the id is unchanged.
            if(tempId != curCatId || textView != curCategory){
                if(curCategory != null){
                    curCategory.setSelected(false);
                    curCategory.setTextColor(getResources().getColor(R.color.store_category_item_default));
                }
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.store_category_item_select));
                replaceFragment(tempId);
                curCategory = textView;
                curCatId = tempId;
            }
        }
    }

    /**
     * replace fragment
     * @param categoryId
     */
    private void replaceFragment(int categoryId){
        // Asking for the current id does nothing, which covers selectItem reapplying a highlight.
        if(categoryId != curCatId){
            Fragment fragment = fragments.get(categoryId);
            FragmentTransaction transaction;
            if(fragment == null){
                fragment = StoreCategoryListFragment.getInstance(shopId, categoryId);
                fragments.put(categoryId, fragment);
            }
            transaction = getSupportFragmentManager().beginTransaction();
            // curCatId still names the outgoing category here; its fragment is hidden rather than
            // removed, so its state is kept.
            Fragment curFragment = fragments.get(curCatId);
            if(curFragment != null){
                transaction.hide(curFragment);
            }
            // A cached fragment that was added earlier only needs showing; a new one is added to
            // the container.
            if(!fragment.isAdded()){
                transaction.add(R.id.fl_store_list, fragment).commit();
            }else{
                transaction.show(fragment).commit();
            }
        }
    }

    @Override
    public void onLogin() {
        // Completion comes back through onWalletConfigLoadComplete, which reloads the categories.
        WalletConfigManager.getInstance().fetchData(this);
    }

    @Override
    public void onLoginCancel() {

    }
}
