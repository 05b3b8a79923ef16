/*
 * Shows chat text as danmaku in the app's own DanmakuView. onViewCreated creates the presenter
 * with this fragment. addDanmaku hands text and an own-message flag to the presenter, and the
 * fragment serves as the contract view through addDanmakuIntoView, the view width and
 * canOperateView. The view is shown on resume and hidden on pause. When the view goes, it is
 * cleared before the presenter is destroyed.
 */
package com.torsavio.chatroom.impl.danmaku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.danmaku.presenter.LiveDanmakuContract;
import com.torsavio.chatroom.core.danmaku.presenter.LiveDanmakuPresenter;
import com.torsavio.chatroom.impl.danmaku.view.DanmakuView;
import com.torsavio.chatroom.impl.danmaku.view.IDanmakuItem;
import com.nd.app.factory.zjyx.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SmartLiveDanmakuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SmartLiveDanmakuFragment extends BaseFragment implements LiveDanmakuContract.View {
    private DanmakuView mDanmakuView;
    private LiveDanmakuPresenter presenter;


    public SmartLiveDanmakuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment SmartLiveDanmakuFragment.
     */
    public static SmartLiveDanmakuFragment newInstance(String param1, String param2) {
        SmartLiveDanmakuFragment fragment = new SmartLiveDanmakuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    /**
     * Inflated with a null parent, so the container's layout params are not applied to the root
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.smart_chat_fragment_danmaku, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDanmakuView = (DanmakuView) view.findViewById(R.id.view_danmaku);
        // The presenter is created after the view lookup. Until then, addDanmaku does nothing
        // because presenter is null.
        presenter = new LiveDanmakuPresenter(this);
    }

    private void testDanmaku() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 1000 * 1000; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    presenter.rcvDanmaku("\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5", System.currentTimeMillis() % 7 == 0);
                }
            }
        }).start();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mDanmakuView != null){
            // The view is shown here and hidden in onPause, in step with the fragment's
            // visibility.
            mDanmakuView.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDanmakuView != null){
            mDanmakuView.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDanmakuView != null){
            // Nulling the view makes later addDanmakuIntoView calls do nothing. The presenter is
            // destroyed after the view is cleared.
            mDanmakuView.clear();
            mDanmakuView = null;
        }
        if(presenter != null){
            presenter.destroy();
        }
    }

    @Override
    public void addDanmakuIntoView(IDanmakuItem danmaku) {
        // Items are dropped before onViewCreated and after onDestroyView, when the view is null.
        if (mDanmakuView != null) {
            mDanmakuView.addItem(danmaku);
        }
    }

    public void addDanmaku(CharSequence message, boolean isMyMessage){
        // Unlike SmartLiveBiDanmakuFragment.addDanmaku, there is no chatroom status check here.
        // Text is forwarded as soon as the presenter exists.
        if (presenter != null) {
            presenter.rcvDanmaku(message, isMyMessage);
        }
    }

    @Override
    public int getDanmakuWidth() {
        // The view is read with no null check, so this is only valid between onViewCreated and
        // onDestroyView.
        return mDanmakuView.getWidth();
    }

    @Override
    public boolean canOperateView() {
        // Only detachment is checked, not whether the view still exists.
        return !isDetached();
    }
}
