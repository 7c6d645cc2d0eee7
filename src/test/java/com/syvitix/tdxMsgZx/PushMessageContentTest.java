/*
 * Checks that opening a push ends on MsgClickContentView, showing the message fetched from a
 * MsgServer, and that the server's readFlag for that id turns "1". The push comes either as a
 * click handled by tdxRecPushMsg or as the intent a vendor channel starts tdxAuxiliaryActivity
 * with. Each test builds TdxAndroidActivity afresh and finds the shown page through tdxAppFuncs'
 * view manager. Because fetches finish asynchronously, each step waits, through the inherited
 * waitFor, for the expected view and texts before it asserts. texts gathers TextView text
 * depth-first in child order, so list rows can be picked by index.
 */
package com.syvitix.tdxMsgZx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxAuxiliaryActivity;
import com.syvitix.AndroidCore.tdxRecPushMsg;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.broker.MsgServer;

/** A push (the framework's or a vendor's) opens the message's content from the message service and marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushMessageContentTest extends UserPageTestBase {
    private MsgServer mMsgs;
    private ActivityController<TdxAndroidActivity> frame;

    @Before
    public void startFrame() {
        mMsgs = MsgServer.start();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        frame.pause().stop().destroy();
    }

    private static UIViewBase current() {
        // A push or a list click lands on the view manager's current view, so every wait first
        // checks that view's type.
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    private static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * content carries the message id, and other is a JSON string holding OPEN "1", escaped once
     * because it sits inside a JSON string value; push("m1") sets content to "m1".
     */
    private static String push(String id) {
        return "{\"title\":\"t\",\"content\":\"" + id + "\",\"type\":\"1\",\"other\":\"{\\\"OPEN\\\":\\\"1\\\"}\"}";
    }

    @Test
    public void frameworkPushOpensItsContentAndMarksItRead() {
        new tdxRecPushMsg(frame.get()).onNotificationMessageClicked(frame.get(), push("m1"));
        waitFor(() -> current() instanceof MsgClickContentView && texts(current().GetShowView()).contains("新股申购提醒"));
        ArrayList<String> shown = texts(current().GetShowView());
        assertTrue(shown.toString(), shown.contains("新股申购提醒"));
        // This view joins content and signature with CRLF, unlike the "。 --" line MsgActivity
        // shows for the same message.
        assertTrue(shown.toString(), shown.contains("明日可申购新股远航物流(09881)。\r\n--小助手"));
        waitFor(() -> "1".equals(mMsgs.msgs.get("m1").readFlag));
        assertEquals("1", mMsgs.msgs.get("m1").readFlag);
        assertEquals("0", mMsgs.msgs.get("m2").readFlag);
    }

    @Test
    public void vendorPushStartsTheAuxiliaryActivityWhichOpensTheContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tdxAuxiliaryActivity.class)
                .putExtra("tdxmsg_msgID", "m2").putExtra("tdxmsg_msgtype", "1");
        tdxAuxiliaryActivity relay = Robolectric.buildActivity(tdxAuxiliaryActivity.class, intent).setup().get();
        // The relay finishes itself at once and starts TdxAndroidActivity. The content for m2
        // still opens, so the extras reach the frame through that start.
        assertTrue(relay.isFinishing());
        assertEquals(TdxAndroidActivity.class.getName(), shadowOf(relay).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> current() instanceof MsgClickContentView && texts(current().GetShowView()).contains("账户安全提示"));
        assertTrue(texts(current().GetShowView()).contains("账户安全提示"));
        waitFor(() -> "1".equals(mMsgs.msgs.get("m2").readFlag));
        assertEquals("1", mMsgs.msgs.get("m2").readFlag);
    }

    @Test
    public void pushOfAnUnknownMessageSaysSo() {
        new tdxRecPushMsg(frame.get()).onNotificationMessageClicked(frame.get(), push("m404"));
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        // The page still switches to the content view; only its loading text, with four leading
        // spaces, remains.
        assertTrue(current() instanceof MsgClickContentView);
        assertTrue(texts(current().GetShowView()).contains("    正在请求数据,请稍后..."));
    }

    @Test
    public void messageCentreListsTheMessagesAndTheirReadState() {
        // Opens the message list through the module code XXZX.
        TdxUtil.openNativeModule("XXZX");
        // Two texts mean both rows are drawn. Each row is one TextView: the title, a newline, then
        // time, source and read state separated by three spaces.
        waitFor(() -> current() instanceof MsgZxContentScrollView && texts(current().GetShowView()).size() == 2);
        ArrayList<String> rows = texts(current().GetShowView());
        assertEquals("新股申购提醒\n2026-12-17 09:30   系统消息   未读", rows.get(0));
        assertEquals("账户安全提示\n2026-12-16 18:00   安全中心   未读", rows.get(1));

        // a row opens its content; back on the list it reads as read
        ((ViewGroup) ((ViewGroup) current().GetShowView()).getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> current() instanceof MsgClickContentView && "1".equals(mMsgs.msgs.get("m2").readFlag));
        // Going back must show the list again with m2 refreshed from the server as 已读.
        frame.get().onBackPressed();
        waitFor(() -> current() instanceof MsgZxContentScrollView && texts(current().GetShowView()).get(1).endsWith("已读"));
        assertEquals("账户安全提示\n2026-12-16 18:00   安全中心   已读", texts(current().GetShowView()).get(1));
    }
}
