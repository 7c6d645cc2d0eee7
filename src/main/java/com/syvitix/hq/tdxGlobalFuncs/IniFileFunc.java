/*
 * Stores and retrieves user display settings in INI-style files under the user data directory.
 * Every method appends a fixed relative file name to GetUserDataPath() and passes a section, key
 * and value to the profile read or write calls of the tdxAppFuncs singleton. No state is kept
 * between calls, so each read sees whatever the latest write left on disk. Paired getters and
 * setters must agree on file, section and key, and most of them normalize values on both sides so
 * that only 0 or 1, or a bounded index, reaches the file. copyFile is a standalone helper that
 * creates a destination file only when it is missing.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IniFileFunc {
    public static void WriteFxtZdyZq(int nZdyID,String sAction,int nValue,String sName)
    {
        // An empty action or name skips the whole write, so the V value is not stored either and a
        // section is never partly overwritten by this method.
        if(UtilFunc.IsEmpty(sAction) || UtilFunc.IsEmpty(sName))
            return;

        String m_sPath = tdxAppFuncs.getInstance().GetUserDataPath() + GetZdyZqFile();
        // Each ID gets its own section; ID 3, for example, uses section ZDYZQ3 holding keys V, A
        // and N, and the three getters below rebuild the same section name.
        final String sSection = "ZDYZQ" + nZdyID;
        tdxAppFuncs.getInstance().WritePrivateProfileInt(sSection, "V", nValue, m_sPath);
        tdxAppFuncs.getInstance().WritePrivateProfileString(sSection, "A", sAction, m_sPath);
        tdxAppFuncs.getInstance().WritePrivateProfileString(sSection, "N", sName, m_sPath);
    }
    public static int GetFxtZdyZqValue(int nZdyID)
    {
        String m_sPath = tdxAppFuncs.getInstance().GetUserDataPath() + GetZdyZqFile();
        final String sSection = "ZDYZQ" + nZdyID;
        // Returns 0 when the section or key is absent.
        return tdxAppFuncs.getInstance().GetPrivateProfileInt(sSection, "V", 0,m_sPath);
    }

    //获取自定义指标的Action
    public static String GetFxtZdyZqAction(int nZdyID)
    {
        String m_sPath = tdxAppFuncs.getInstance().GetUserDataPath() + GetZdyZqFile();
        final String sSection = "ZDYZQ" + nZdyID;
        return tdxAppFuncs.getInstance().GetPrivateProfileString(sSection, "A", "",m_sPath);
    }
    //获取自定义指标的Name
    public static String GetFxtZdyZqName(int nZdyID)
    {
        String m_sPath = tdxAppFuncs.getInstance().GetUserDataPath() + GetZdyZqFile();
        final String sSection = "ZDYZQ" + nZdyID;
        return tdxAppFuncs.getInstance().GetPrivateProfileString(sSection, "N", "",m_sPath);
    }

    /**
     * Copies only when the destination does not exist yet and the source does; otherwise it
     * returns without touching either file. An exception while opening or copying removes any
     * partially written destination and reaches the caller as an IOException.
     */
    public static void copyFile(String srcPath,String dstPath) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            File dstFile = new File(dstPath);
            if (dstFile.exists())
                return;

            File srcFile = new File(srcPath);
            if (!srcFile.exists())
                return;

            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int nLen;
            // read returns -1 at end of stream, and the > 0 test also stops the loop on a
            // zero-length read.
            while ((nLen = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, nLen);
            }
        }
        catch (Exception e)
        {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
                // Clearing the reference keeps the finally block from closing the stream a second
                // time, and closing before delete releases the file handle first.
                outStream = null;
                new File(dstPath).delete();
            }
            // Non-IO failures, such as a SecurityException from the stream constructors, are
            // wrapped so callers only need to handle IOException.
            throw (e instanceof IOException) ? (IOException) e : new IOException(e);
        } finally {
            // Runs on both the success and failure paths; after a failed copy only the input
            // stream can still be open here.
            if (inStream != null)
                inStream.close();
            if (outStream != null)
                outStream.close();
        }
    }

    //获取自选快速指标组合
    /**
     * [0] - [5] 为 自选快速指标组合
     * @param nZzIndex 自选索引
     * @return 指定自选的指标代码
     * */
    public static String GetFxtZbAcCode(int nZzIndex){
        // Indexes outside 0..5 yield an empty string without reading the file, the same result as
        // an unset slot.
        if(0 > nZzIndex || 5 < nZzIndex)
            return "";
        String sAcPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        String sSection = "HQGG";
        // Slot 2, for example, reads key FXTZB2 in section HQGG of hqgg.ini.
        String sKey = "FXTZB" + nZzIndex;
        return  tdxAppFuncs.getInstance().GetPrivateProfileString(sSection,sKey,"",sAcPath);
    }
    /**
     * 写入自选指标组合
     * */
    public static void WriteFxtZbAcCode(String sZbAcCode,int nZzIndex)
    {
        if(0 > nZzIndex || 5 < nZzIndex)
            return;
        String sAcPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        String sSection = "HQGG";
        String sKey = "FXTZB" + nZzIndex;
        // Null is stored as an empty string, which GetFxtZbAcCode then returns exactly as it would
        // for an unset slot.
        tdxAppFuncs.getInstance().WritePrivateProfileString(sSection,sKey,sZbAcCode == null ? "" : sZbAcCode,sAcPath);
    }
    /**
     * [0] - [5] 为 自选快速指标组合
     * @param nZzIndex 自选索引
     * @return 指定自选的指标代码
     * */
    public static String GetZstZbAcCode(int nZzIndex){
        if(0 > nZzIndex || 5 < nZzIndex)
            return "";
        String sAcPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        String sSection = "HQGG";
        // The ZSTZB prefix shares the section and file with FXTZB, but the two sets of slots are
        // independent even at the same index.
        String sKey = "ZSTZB" + nZzIndex;
        return  tdxAppFuncs.getInstance().GetPrivateProfileString(sSection,sKey,"",sAcPath);
    }


    /**
     * Shared by all four ZDYZQ methods, so changing it moves where both the writes and the reads
     * go.
     */
    public static String GetZdyZqFile(){
        return "syscfg/zdyzq.ini";
    }

    /**
     * 读取ZqtlShowZst标识，默认为显示
     */
    public static boolean IsZqtlShowZst() {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        // A missing key defaults to 1, so the flag reads as shown until a 0 is written; any stored
        // value other than 1 counts as hidden.
        boolean GbZqtlShowZst = (tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "ZqtlShowZst", 1, sPath) == 1);
        return GbZqtlShowZst;
    }
    /**
     * 设置ZqtlShowZst标识
     */
    public static void SetZqtlShowZstFlag(boolean GbZqtlShowZst)
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "ZqtlShowZst", GbZqtlShowZst ? 1 : 0, sPath);
    }

    // 美股五档盘前盘后时间展示
    public static int getMgTimeZoneFlag() {
        int nZoneFlag = 0;
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        // An absent key gives 1, and any stored value besides 1 collapses to 0.
        nZoneFlag = (tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "MgTimeZone", 1, sPath) == 1 ? 1 : 0);
        return nZoneFlag;
    }

    public static void setMgTimeZoneFlag(int nZoneFlag) {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        // Any argument other than 1 is stored as 0, matching the getter's mapping.
        tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "MgTimeZone", nZoneFlag == 1 ? 1 : 0, sPath);
    }

    /**
     * 美股第一栏目选择
     */
    public static int getMgFstSectionFlag() {
        int nSectionFlag = 0;
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        nSectionFlag = (tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "MgFstSection", 0, sPath));
        // Stored values outside 0..3 fall back to 0 instead of reaching callers.
        if(nSectionFlag < 0 || nSectionFlag > 3)
            nSectionFlag = 0;
        return nSectionFlag;
    }

    public static void setMgFstSectionFlag(int nSectionFlag) {
        // Out-of-range values are dropped without writing, leaving the previous setting in place.
        if(nSectionFlag < 0 || nSectionFlag > 3)
            return;
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "MgFstSection", nSectionFlag , sPath);
    }

    /**
     * 行情gg版本控制
     * */
    public static boolean WriteHqggZbVersionV2(boolean bV2Flag)
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        // The boolean returned by the write call is passed through unchanged to the caller.
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "ZbVersionV2", bV2Flag ? 1:0, sPath);
    }
    public static boolean IsHqggZbVersionV2()
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        // Unlike the zstcfg flags, any nonzero value counts as true, and a missing key reads as
        // false.
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "ZbVersionV2", 0, sPath) != 0;
    }
    /**
     * 写入盘口收起标识
     * */
    public static boolean WriteHqggPkShrinkFlag(boolean bShrinkFlag)
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "HqggPkShrinkFlag", bShrinkFlag ? 1:0, sPath);
    }
    /**
     * 获取盘口收起标识
     * */
    public static boolean IsHqggPkShrinkFlag()
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "HqggPkShrinkFlag", 0, sPath) != 0;
    }
    public static boolean IsHqHideListAddSign()
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/qscfg.ini";
        // Read-only here; no method in this class writes this key in qscfg.ini.
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQ", "HqHideListAddSign", 0, sPath) != 0;
    }
    /**
     * 写入分析图是否绘制多周期日线隐藏K线标识
     * 0：不绘制隐藏K线
     * 1：绘制隐藏K线
     * */
    public static boolean WriteFxtDrawHideKOnMinPeriodFlag(int nFlag)
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        // Any nonzero flag is stored as 1.
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "DrawHideKOnMinPeriod", nFlag == 0 ? 0 : 1,sPath);
    }
    /**
     * 读取分析图是否绘制多周期日线隐藏K线标识
     * 0：不绘制隐藏K线
     * 1：绘制隐藏K线
     * */
    public static boolean IsFxtDrawHideKOnMinPeriod()
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        // The default of 1 makes a missing key read as true, while the == 1 test makes a stored
        // value such as 2 read as false.
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "DrawHideKOnMinPeriod", 1,sPath) == 1;
    }
    /**
     * 写入分析图是否绘制指标涨跌图标标识
     * 0：不绘制
     * 1：绘制
     * */
    public static boolean writeDrawZbUpDownIconFlag(int nFlag)
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "DrawZbUpDownIcon", nFlag == 0 ? 0 : 1,sPath);
    }
    /**
     * 读取分析图是否绘制指标涨跌图标标识
     * 0：不绘制
     * 1：绘制
     * */
    public static boolean isDrawZbUpDownIcon()
    {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        // Here the default is 0, so drawing is off until 1 is written, whereas
        // DrawHideKOnMinPeriod defaults to on.
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "DrawZbUpDownIcon", 0,sPath) == 1;
    }

    public static int getFstShowIOPVFlag(){
        int nShowIOPVFlag = 0;
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        // Any nonzero stored value becomes 1, and an absent key gives 0.
        nShowIOPVFlag = (tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "EtfIOPV", 0, sPath) != 0 ? 1 : 0);
        return nShowIOPVFlag;
    }
    /**
     * 设置是否展示ETF的IOPV
     */
    public static void setFstShowIOPVFlag(int nShowIOPVFlag) {
        String sPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        // Any nonzero argument is stored as 1, so the getter only ever sees 0 or 1 from this
        // setter.
        tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "EtfIOPV", nShowIOPVFlag == 0 ? 0 : 1, sPath);
    }
}
