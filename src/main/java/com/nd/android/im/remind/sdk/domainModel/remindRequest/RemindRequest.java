/*
 * Wraps one reminder request record (a RemindRequestBean) from the server and exposes its fields
 * through IRemindRequest, turning stored millisecond timestamps into Date objects and type strings
 * into RemindType values. accept and refuse each build a cold Observable that calls the HTTP
 * service only when subscribed. On a matching reply they write the new auth status back into the
 * same bean that getAuthStatus and getData read. The getters read mData directly and so expect an
 * instance built with a bean; only accept and refuse check for a missing one.
 */
package com.nd.android.im.remind.sdk.domainModel.remindRequest;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindRequestHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindRequestBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindRequestResult;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.enumConst.RemindAuthStatus;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.sdk.utils.UserCenterUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 提醒信息
 *
 */
public class RemindRequest implements IRemindRequest, Serializable {
	/**
	 * Backing record shared by every getter; accept and refuse change its auth status in place, so
	 * a caller holding the object from getData sees the change.
	 */
	private RemindRequestBean mData = null;


	public RemindRequest() {
	}

	public RemindRequest(RemindRequestBean pData) {
		this.mData = pData;
	}

	private RemindRequestCache getCacheService() {
		return RemindRequestCache.getInstance();
	}

	private IRemindRequestHttpService getHttpService() {
		return RemindServiceFactory.getInstance().getRemindRequestHttpService();
	}


	@Override
	public String getAuthStatus() {
		return this.mData.getAuthStatus();
	}

    @Override
    public String getRemindID() {
        return this.mData.getRemindID();
    }

    @Override
    public boolean isExpired() {
        // Expired once the current time passes the remind time plus
        // BusinessConfig.Alarm_EXPIRE_DELAY; for a reminder due at 10:00 this stays false until
        // 10:00 plus that delay has elapsed, and is still false at exactly that instant because
        // the comparison is strict.
        return System.currentTimeMillis() > this.getRemindTime().getTime() + BusinessConfig.Alarm_EXPIRE_DELAY;
    }

    /**
     * 接受
     */
	@Override
	public Observable<Boolean> accept() {
        // With no bean there is no ID to send, so a single false is emitted and no network call is
        // made.
        if(mData == null) {
            return Observable.just(false);
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    // Runs on whatever scheduler the subscriber chose; the blocking HTTP call
                    // happens once per subscription, so subscribing twice sends the request twice.
                    RemindRequestResult result = getHttpService().AcceptRequest(mData.getRemindID());
                    // Success needs a non-null result whose request ID equals this remind ID
                    // ignoring case; any other reply yields false and leaves the stored auth
                    // status unchanged.
                    if(result != null && result.getRequestID().equalsIgnoreCase(mData.getRemindID())) {
                        mData.setAuthStatus(RemindAuthStatus.Accept.getValue());
                        pSubscriber.onNext(true);
                        pSubscriber.onCompleted();
                    } else {
                        pSubscriber.onNext(false);
                        pSubscriber.onCompleted();
                    }
                } catch (DaoException pE) {
                    // A DaoException is logged and passed to onError, so callers see an error
                    // rather than a false value.
                    ThrowableExtension.printStackTrace(pE);
                    pSubscriber.onError(pE);
                }
            }
        });
    }

    /**
     * 拒绝
     */
    @Override
    public Observable<Boolean> refuse() {
        // Same null guard, ID check and error path as accept, but calls RefuseRequest and records
        // RemindAuthStatus.Refuse on success.
        if(this.mData == null) {
            return Observable.just(false);
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    RemindRequestResult result = getHttpService().RefuseRequest(mData.getRemindID());
                    if(result != null && result.getRequestID().equalsIgnoreCase(mData.getRemindID())) {
                        mData.setAuthStatus(RemindAuthStatus.Refuse.getValue());
                        pSubscriber.onNext(true);
                        pSubscriber.onCompleted();
                    } else {
                        pSubscriber.onNext(false);
                        pSubscriber.onCompleted();
                    }
                } catch (DaoException pE) {
                    ThrowableExtension.printStackTrace(pE);
                    pSubscriber.onError(pE);
                }
            }
        });
    }

	/**
	 * 获取数据
	 */
	public RemindRequestBean getData() {
		return this.mData;
	}

	//region remind info
    @Override
    public String getBizCode() {
        return this.mData.getBizCode();
    }

    @Override
    public String getTitle() {
        return this.mData.getTitle();
    }

    @Override
    public boolean isCyclic() {
        // Requests are always reported as non-cyclic, whatever strategies the bean holds.
        return false;
    }

	@Override
	public long getSender() {
		return this.mData.getSender();
	}

	@Override
	public Observable<IUser> getSenderInfo() {
		// Resolves the sender's numeric ID to a user profile through UserCenterUtils;
		// getReceiverInfo does the same for the receiver.
		return UserCenterUtils.getUserInfo(this.getSender());
	}

	@Override
	public long getReceiver() {
		return this.mData.getReceiver();
	}

	@Override
	public Observable<IUser> getReceiverInfo() {
		return UserCenterUtils.getUserInfo(this.getReceiver());
	}

	@Override
	public Date getCreateTime() {
		// A new Date is built from the stored milliseconds on every call, so changing the returned
		// object does not alter the bean.
		return new Date(this.mData.getCreateTime());
	}

	@Override
	public Date getUpdateTime() {
		return new Date(this.mData.getUpdateTime());
	}

	@Override
	public Date getRemindTime() {
		return new Date(this.mData.getRemindTime());
	}

    @Override
    public List<RemindType> getRemindType() {
        List<RemindType> result = new ArrayList<>();
        // Each stored string is matched by RemindType.getType ignoring case; unknown strings come
        // back null and are dropped, so ["clock", "FAX"] yields [CLOCK], and a missing list yields
        // an empty one.
        if(this.mData.getRemindType() != null) {
            for (String item:this.mData.getRemindType()) {
                RemindType type = RemindType.getType(item);
                if(type != null) {
                    result.add(type);
                }
            }
        }
        return result;
    }

    @Override
    public List<AlarmContentText> getContentText() {
        return this.mData.getContentText();
    }

    @Override
    public List<BaseAlarmContent> getContentOthers() {
        return this.mData.getContentOthers();
    }

    @Override
    public List<BaseRemindStrategy> getStrategies() {
        return this.mData.getStrategies();
    }

    @Override
    public List<String> getReceivers() {
        return this.mData.getReceivers();
    }


    //endregion

}
