/*
 * A RelativeLayout entry for the friends list, set up in onFinishInflate, which labels its text
 * view with an icon and string, opens FriendActivity on click and then creates a
 * FriendContactPresenter bound to this view. The presenter reports unread request counts back
 * through onLoadUnreadRequestSucs and onLoadUnreadRequestFail, which show or hide a point view
 * that may first have to be inflated from a ViewStub. When the hosting Activity is a
 * NaviComponent, its DESTROY event calls the presenter's onDestroy.
 */
package com.nd.im.friend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.im.friend.ui.presenter.FriendContactContract;
import com.nd.im.friend.ui.presenter.impl.FriendContactPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;

import org.jetbrains.annotations.NotNull;

@Keep
public class FriendContactItemView extends RelativeLayout implements FriendContactContract.FriendContactView {

    private TextView mTvItem;
    private ImageView mIvPoint;
    private FriendContactContract mPresenter;

    public FriendContactItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FriendContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvItem = (TextView) findViewById(R.id.tv_item);
        // The plain resource icon is set first, so the text still has an icon when CommonSkinUtils
        // returns null; a non-null skinned drawable then replaces it.
        mTvItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_4in1_icon_friends, 0, 0);
        Drawable drawable = CommonSkinUtils.getDrawable(getContext(), R.drawable.chat_4in1_icon_friends);
        if (drawable != null) {
            mTvItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        mTvItem.setText(R.string.im_chat_friend);

        setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				FriendActivity.start(v.getContext());
			}
		});

        // Runs last, after mTvItem and the click listener are in place.
        initData();
    }

    private void initData() {
    	mPresenter = new FriendContactPresenter(this);
    	mPresenter.start();

		Activity activity = StyleUtils.contextWrapperToActivity(getContext());
		// With any other host, nothing here calls mPresenter.onDestroy.
		if (activity instanceof NaviComponent) {
			((NaviComponent) activity).addListener(Event.DESTROY, new Listener<Void>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Void val) {
					if (mPresenter != null) {
						mPresenter.onDestroy();
					}
				}
			});
		}
	}

	@Override
	public void onLoadUnreadRequestSucs(int count) {
		// A zero count only hides a point that already exists, and never inflates the stub just to
		// hide it.
		if (count == 0) {
			if (mIvPoint == null) {
				mIvPoint = (ImageView) findViewById(R.id.tv_unread_point);
			}
			if (mIvPoint != null) {
				mIvPoint.setVisibility(GONE);
			}
		} else {
			if (mIvPoint == null) {
				mIvPoint = (ImageView) findViewById(R.id.tv_unread_point);
				// The point is absent until the ViewStub is inflated; after inflate it is looked
				// up again by tv_unread_point, so that id must be present in the stub's layout.
				if (mIvPoint == null) {
					ViewStub stubPoint = (ViewStub) findViewById(R.id.stub_unread_point);
					stubPoint.inflate();

					mIvPoint = (ImageView) findViewById(R.id.tv_unread_point);
				}
			}
			mIvPoint.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onLoadUnreadRequestFail(@NotNull Throwable e) {
		// Failure hides the point the same way a zero count does, again without inflating the
		// stub.
		if (mIvPoint == null) {
			mIvPoint = (ImageView) findViewById(R.id.tv_unread_point);
		}
		if (mIvPoint != null) {
			mIvPoint.setVisibility(GONE);
		}
	}
}
