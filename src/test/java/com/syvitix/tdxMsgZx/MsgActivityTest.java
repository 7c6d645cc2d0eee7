/*
 * Drives MsgActivity under Robolectric against a MsgServer that setUp starts before each test.
 * open launches the activity with the id in the tdxmsg_msgID extra, runs the main looper for 1200
 * ms, then gathers the text of every TextView in the window. Each test checks those texts, the
 * latest toast, or the readFlag the server keeps for each message. A readFlag starts at "0" and
 * must turn "1" only for the message that was opened.
 */
package com.syvitix.tdxMsgZx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.broker.MsgServer;

/** The message centre's detail page: it fetches the pushed message by its id, shows it and marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MsgActivityTest {
    private MsgServer mServer;

    @Before
    public void setUp() {
        // Set before any activity is built, so the singleton already holds the application context
        // when setup runs.
        tdxAppFuncs.getInstance().SetContext(RuntimeEnvironment.getApplication());
        mServer = MsgServer.start();
    }

    private List<String> open(String id) {
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class, new Intent().putExtra("tdxmsg_msgID", id)).setup().get();
        // Advances the paused main looper by 1200 ms of clock time, so tasks posted with a delay
        // inside that window also run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk in child order; a view that is both a TextView and a ViewGroup is added and
     * then descended into.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void openedMessageShowsAndIsMarkedRead() {
        List<String> texts = open("m1");
        assertTrue(texts.toString(), texts.contains("新股申购提醒"));
        assertTrue(texts.toString(), texts.contains("2026-12-17 09:30   系统消息"));
        assertTrue(texts.toString(), texts.contains("明日可申购新股远航物流(09881)。 --小助手"));
        // Only the opened id flips to "1"; m2 staying "0" shows that the read mark names the
        // requested message alone.
        assertEquals("1", mServer.msgs.get("m1").readFlag);
        assertEquals("0", mServer.msgs.get("m2").readFlag);
    }

    @Test
    public void unsignedMessageShowsContentOnly() {
        List<String> texts = open("m2");
        assertTrue(texts.toString(), texts.contains("请勿向他人透露交易密码。"));
        assertEquals("1", mServer.msgs.get("m2").readFlag);
    }

    @Test
    public void unknownMessageIsToastedAndPageKeepsLoadingText() {
        List<String> texts = open("m9");
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        // The loading text, with its four leading spaces, is still there because an unknown id
        // never replaces it.
        assertTrue(texts.toString(), texts.contains("    正在请求数据,请稍后..."));
    }

    @Test
    public void noMessageIdSendsNothing() {
        // Cleared so that a toast left by another test cannot decide the null check below.
        ShadowToast.reset();
        // An empty id must produce neither a toast nor a read mark, so m1 stays "0".
        open("");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("0", mServer.msgs.get("m1").readFlag);
    }
}
