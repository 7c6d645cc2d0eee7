/*
 * Handles WeChat callbacks through the Umeng base activity.
 */
package hk.com.alvezo.dfyy.debug.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void finish() {
        super.finish();
        // Passing zero for both suppresses the closing animation.
        overridePendingTransition(0, 0);
    }
}
