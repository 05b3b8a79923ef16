/*
 * Activity base that, after the parent's create step, finds the toolbar with the id from
 * getToolbarId and installs it as the support action bar if it exists.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.zjyx.R;

public abstract class BaseToolbarEleActivity extends BaseActivity {

    protected Toolbar mToolbar;

    protected Toolbar getToolbar( ) {return mToolbar;}

    @Override
    protected void onBaseCreate( Bundle savedInstanceState ) {
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        if(mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Subclasses override this to use a different toolbar id.
     */
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    /**
     * Call only after onBaseCreate has found a toolbar, since getToolbar() is used directly.
     */
    protected void setClickNavigationToFinish() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
