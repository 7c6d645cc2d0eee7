/*
 * Click listener for a login-time dialog: button index 1 calls open2FAZcDialog with the saved
 * session and URL, and any other button does nothing.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIDialogBase;

class V2JyLoginViewCtrollerZxListener implements UIDialogBase.tdxDialogClickListener {
    final String szSessionName;
    final String sz2FAZxUrl;
    final V2JyLoginViewCtroller outer;

    V2JyLoginViewCtrollerZxListener(V2JyLoginViewCtroller v2JyLoginViewCtroller,
                                    String szSessionName, String sz2FAZxUrl) {
        this.outer = v2JyLoginViewCtroller;
        this.szSessionName = szSessionName;
        this.sz2FAZxUrl = sz2FAZxUrl;
    }

    @Override
    public void OnClickBtn(int index) {
        if( index==1 )//确定
        {
            outer.open2FAZcDialog(szSessionName,sz2FAZxUrl);
        }
    }
}
