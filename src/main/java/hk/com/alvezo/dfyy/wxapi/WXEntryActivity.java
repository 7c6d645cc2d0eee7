/*
 * Handles WeChat callbacks through the Umeng base activity.
 */
package hk.com.alvezo.dfyy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void finish() {
        super.finish();
        // Zero for both means no exit or entry transition plays.
        overridePendingTransition(0, 0);
    }
}
