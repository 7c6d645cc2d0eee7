/*
 * Checks utility rules that need no engine. AES encryption of a phone number round-trips only with
 * the same password, and bad input decrypts to an empty string. The number parsers skip grouping
 * commas and unit text and fall back on defaults. Settings written through one tdxSharedReferences
 * instance read back through another and across int and long. A JIXCommon reply table and an error
 * are turned into JSON result arrays.
 */
package com.syvitix.tdxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FwUtilRulesTest {

    @Test
    public void phoneNumberEncryptsAndDecryptsOnlyWithItsPassword() {
        String cipher = new AESUtil("key1").encrypt("13800138000");
        assertNotEquals("13800138000", cipher);
        assertEquals("13800138000", new AESUtil("key1").decrypt(cipher));
        // Both a wrong password and input that is not Base64 give an empty string rather than an
        // exception.
        assertEquals("", new AESUtil("other").decrypt(cipher));
        assertEquals("", new AESUtil("key1").decrypt("not-base64!"));
    }

    @Test
    public void numbersParseLeniently() {
        assertEquals(1234.5, tdxTransfersDataTypeUtil.GetParseDouble("1,234.5元"), 1e-9);
        // 12.7 gives 12, so the fraction is dropped, and a leading space before a minus sign is
        // accepted.
        assertEquals(12, tdxTransfersDataTypeUtil.GetParseInt("12.7"));
        assertEquals(-3, tdxTransfersDataTypeUtil.GetParseInt(" -3股"));
        // The second argument is returned when no number can be read, and GetParseFloat(null)
        // gives 0.
        assertEquals(7, tdxTransfersDataTypeUtil.GetParseInt("abc", 7));
        assertEquals(0.0f, tdxTransfersDataTypeUtil.GetParseFloat(null), 0f);
    }

    @Test
    public void settingsReadBackAcrossTypes() {
        Context ctx = RuntimeEnvironment.getApplication();
        tdxSharedReferences pref = new tdxSharedReferences(ctx);
        pref.putValue("textsize", 2);
        pref.putValue("AccountProtection", true);
        assertEquals(2, new tdxSharedReferences(ctx).getIntValue("textsize"));
        // The int stored as 2 reads back as the long 2L, so the default -1 is not used.
        assertEquals(2L, pref.getLongValue("textsize", -1));
        assertEquals("", pref.getStringValue("missing"));
        // A nine-digit account keeps its first three and last three characters with three stars
        // between them: 100123456 becomes 100***456.
        assertEquals("100***456", TradeAccountProtection.getInstance(ctx).getProtectedAccount("100123456"));
    }

    @Test
    public void replyTableBecomesResultSet() throws Exception {
        JIXCommon jix = new JIXCommon();
        jix.CreateStructToNodeWrite(1114);
        jix.SetItemValue(140, "600519");
        jix.SetItemValue(141, "贵州茅台", true);
        jix.SetItemValue(140, "000001");
        jix.SetItemValue(141, "平安银行", true);
        // The result array puts the row count at index 2 of element 0 and column names such as
        // F141 in element 1. The second row's name sits at index 1 of element 4.
        JSONArray rs = new JSONArray(tdxResultInfoUtil.getResultJsonFromIX(jix));
        assertEquals(2, rs.getJSONArray(0).getInt(2));
        assertEquals("F141", rs.getJSONArray(1).getString(1));
        assertEquals("平安银行", rs.getJSONArray(4).getString(1));
        // The error form puts the code and the message at positions 0 and 1 of the first element.
        JSONArray err = new JSONArray(tdxResultInfoUtil.getErrorRetunInfo(-1, "获取失败"));
        assertEquals(-1, err.getJSONArray(0).getInt(0));
        assertEquals("获取失败", err.getJSONArray(0).getString(1));
    }
}
