/*
 * Holds one process-wide pair of repositories, a clock-in one and a token one, both created
 * together when the shared manager is first built.
 */
package com.nd.social3.clockin.sdk.repository;

import com.nd.social3.clockin.sdk.repository.clockin.ClockInRepository;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.cs.IToken;
import com.nd.social3.clockin.sdk.repository.cs.TokenRepository;

public class RepositoryManager {

	private static volatile RepositoryManager repository;

	private IClockIn mIClockInRepository;

	private IToken mTokenRepository;

	private RepositoryManager(){
		mIClockInRepository = new ClockInRepository();
		mTokenRepository = new TokenRepository();
	}
	
	/**
	 * Double-checked locking: the second null check inside the lock stops a thread that waited on
	 * the lock from building a second manager, and with it a second pair of repositories.
	 */
	public static RepositoryManager getRepository(){
		if(repository == null){
			synchronized (RepositoryManager.class) {
				if(repository == null){
					repository = new RepositoryManager();
				}
			}
		}
		return repository;
	}
	
	public IClockIn getClockInRepository(){
		return mIClockInRepository;
	}

	public IToken getTokenRepository() { return mTokenRepository;}
	
}
