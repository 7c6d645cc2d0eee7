package com.syvitix.ViewV2;

/** Tagged on a view added to a fixed tab: told when the tab shows it (1) or leaves it (2). */
public interface ZdyTabAddViewListener {
    void onAddViewChanged(int state);
}
