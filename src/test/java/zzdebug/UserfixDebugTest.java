package zzdebug;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.alvezo.dfyy.tdx.TdxUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserfixDebugTest extends com.alvezo.dfyy.page.UserPageTestBase {
    @Test public void t() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("CUR0 " + tdxAppFuncs.getInstance().GetViewManage().GetCurView());
        System.out.println("ITEM " + tdxAppFuncs.getInstance().FindTdxItemInfoByKey("DF_ME_SETTING"));
        TdxUtil.openNativeModule("DF_ME_SETTING"); System.out.println("ITEM2 " + tdxAppFuncs.getInstance().FindTdxItemInfoByKey("DF_ME_SETTING"));
        ShadowLooper.idleMainLooper();
        System.out.println("CUR1 " + tdxAppFuncs.getInstance().GetViewManage().GetCurView());
    }
}
