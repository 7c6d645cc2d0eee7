package com.syvitix.AndroidCore;

/** A page of the framework. */
public interface ITdxUIViewBase {
    /** Hears from a page what happens in it (a login done, a choice made...). */
    interface tdxCreatorListener {
        void OnNotifyCreator(String szAction, String szParam);
    }
}
