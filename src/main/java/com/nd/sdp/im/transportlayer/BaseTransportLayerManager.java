/*
 * Shared base for transport-layer managers. It holds the connection status under its own lock, the
 * current user id, and collaborators taken from factory singletons when an instance is created.
 * Status changes go through setConnectionStatusAndNotifyChanged, which swaps the value under the
 * lock and then, outside the lock, notifies the notification operator only if the value differs.
 * Observer registration edits a list kept by TransportLayerFactory, and startIM and stopIM simply
 * return false here.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.auth.EncryptFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.innnerManager.IPacketTransportObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;

public class BaseTransportLayerManager implements ITransportLayerManager {

	protected final Object mLoginLock = new Object();
	/**
	 * Rendered by getCurrentURI; the default 0 yields "0", which
	 * SDPMessageTransportOperator.ackMessage parses and then skips because it is not positive.
	 */
	protected long mCurrentUid = 0;
	protected boolean mNormalDown = false;
	protected int mHeartBeatTimerOverCounter = 0;
	protected IMConnectionLayerStatus mConnStatus = IMConnectionLayerStatus.Disconnected;
	private final Object mConnStatusLock = new Object();
	/**
	 * These initializers run at construction, so the factories must already be able to supply
	 * their objects when a manager is built.
	 */
	protected ITransportConfigManager mTransportConfig = TransportLayerFactory.getInstance().getTransportConfigManager();
	protected IPacketTransportObserver mPacketObserver = TransportLayerInnerFactory.getInstance().getPacketTransportObserver(); 
	protected ILoginInfoProvider mLoginProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();

	@Override
	public boolean startIM(long uid) {
		return false;
	}

	@Override
	public boolean stopIM() {
		return false;
	}

    @Override
    public void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer)
    {
    	// Null and already-registered observers are ignored, so each observer appears in the list
    	// at most once.
    	if (false == TransportLayerFactory.INSTANCE.getConnObserverList().contains(observer) && null != observer)
    	{
    		TransportLayerFactory.INSTANCE.getConnObserverList().add(observer);
    	}
        
    }

    @Override
    public void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer)
    {
    	if (true == TransportLayerFactory.INSTANCE.getConnObserverList().contains(observer) && null != observer)
    	{
    		TransportLayerFactory.INSTANCE.getConnObserverList().remove(observer);
    	}   	
    }
    
	protected void setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus status) {
		IMConnectionLayerStatus prevStatus;
		synchronized (mConnStatusLock) {
			prevStatus = mConnStatus;
			mConnStatus = status;
		}
		// Statuses are compared by getValue, so setting the same status twice notifies only once,
		// e.g. Connected then Connected; the callback runs outside mConnStatusLock so listeners do
		// not hold it.
		if (prevStatus.getValue() != status.getValue()) {
			notifyIMConnectionStatusChanged(status);
		}
	}

	protected void notifyIMConnectionStatusChanged(IMConnectionLayerStatus status) {
		TransportLayerFactory.getInstance().getNotificationOperator().onConnectionStatusChange(status.getValue());
	}

	@Override
	public IMConnectionLayerStatus getConnectionStatus() {
		return mConnStatus;
	}

	@Override
	public boolean isConnected() {
		return getConnectionStatus() == IMConnectionLayerStatus.Connected;
	}

	@Override
	public String getCurrentURI() {
		return "" + mCurrentUid;
	}

	protected void waitMillisec(long millisec) {
		try {
			// An interruption or any other exception ends the wait early; it is printed and not
			// rethrown, and the caller carries on.
			Thread.sleep(millisec);
		} 
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The request uses the login provider's user id rather than mCurrentUid, and the cast requires
	 * the auth provider to return an AuthRequestPacket.
	 */
	protected AuthRequestPacket genLoginReqPacket() {
		return (AuthRequestPacket) EncryptFactory.getInstance().getAuthProvider()
				.genAuthRequestPacket("" + mLoginProvider.getUserID(), mLoginProvider);
	}

}
