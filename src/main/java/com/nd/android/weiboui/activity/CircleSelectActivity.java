/*
 * Lets the user check several publishing scopes from the named square menu items, with those
 * matching the passed "selected_scopes" checked first. The checked scopes are returned under the
 * same key when the send item is tapped. The scopes list and the list view share positions, which
 * is how checked rows map back to scopes. An empty choice is refused only when
 * "prrams_is_can_result_null" is false; when the extra is missing, empty is allowed.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发布的作用域：广场栏目中的作用域，可多选（已选的 "selected_scopes" 先勾上），确定后以
 * "selected_scopes" 交回；"prrams_is_can_result_null" 为 false 时至少要选一个。
 */
public class CircleSelectActivity extends WeiboBaseActivity {

    /**
     * Holds only the named scopes in list order, so index i here is row i of the list view.
     */
    private final List<MicroblogScope> scopes = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = setContentList(getString(R.string.weibo_circle_select_title));
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (MicroblogScope scope : SquareMenuManager.INSTANCE.getSquareItemList()) {
            // Unnamed scopes are left out of both lists together, which keeps the positions
            // aligned.
            if (scope.scopeName != null) {
                scopes.add(scope);
                names.add(scope.scopeName);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<MicroblogScope> selected = (ArrayList<MicroblogScope>) getIntent().getSerializableExtra("selected_scopes");
        if (selected != null) {
            for (int i = 0; i < scopes.size(); i++) {
                for (MicroblogScope s : selected) {
                    // A row is checked when any passed scope is on the same branch, so one passed
                    // scope may check several rows.
                    if (scopes.get(i).isSameBranch(s)) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected looks for.
        menu.add(0, 1, 0, R.string.weibo_compose_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<MicroblogScope> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < scopes.size(); i++) {
            // SparseBooleanArray.get gives false for positions never touched.
            if (checked.get(i)) {
                result.add(scopes.get(i));
            }
        }
        // Returns true without finishing, so the page stays open until something is checked.
        if (result.isEmpty() && !getIntent().getBooleanExtra("prrams_is_can_result_null", true)) {
            return true;
        }
        Intent data = new Intent();
        data.putExtra("selected_scopes", result);
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }
}
