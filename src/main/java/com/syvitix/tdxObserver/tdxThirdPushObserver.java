package com.syvitix.tdxObserver;

import java.util.Observable;
import java.util.Observer;

/** Waits for the service connection news (of tdxServiceConnObservable) on behalf of a pushed message. */
public class tdxThirdPushObserver implements Observer {
    public interface tdxThirdPushObserverListener {
        void OntdxThirdPushObserverListener(Object theData);
    }

    private tdxThirdPushObserverListener mListener;

    public void SettdxThirdPushObserverListener(tdxThirdPushObserverListener listener) {
        mListener = listener;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (mListener != null) {
            mListener.OntdxThirdPushObserverListener(arg);
        }
    }
}
