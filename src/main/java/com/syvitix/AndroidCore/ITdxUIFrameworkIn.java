package com.syvitix.AndroidCore;

/** What the framework module offers to pages: recording a voice note with its own screen. */
public interface ITdxUIFrameworkIn {
    void tdxStartBDRecord(UIViewBase ownerView, tdxModuleInterface.tdxActionResultListener listener);
}
