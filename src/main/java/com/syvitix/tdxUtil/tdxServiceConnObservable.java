package com.syvitix.tdxUtil;

import android.os.Bundle;

import java.util.Observable;

/** Tells its observers when a framework service session has connected (a Bundle with nErrFlag and SessionName). */
public class tdxServiceConnObservable extends Observable {

	public void NotifyServiceConn(String strSessionName, int nErrFlag)
	{
		Bundle bundle = new Bundle();
		bundle.putString("nErrFlag", String.valueOf(nErrFlag));
		bundle.putString("SessionName", strSessionName);
		setChanged();
		notifyObservers(bundle);
	}
}
