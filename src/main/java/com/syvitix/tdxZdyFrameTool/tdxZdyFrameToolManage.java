/*
 * Keeps a static map from string keys to tool classes and builds tool objects from it by
 * reflection. InitZdxFrameTool fills the map with fixed keys. CreateZdyFrameTool looks up a class
 * by the item's ID, then by its type, calls that class's public Context constructor, attaches the
 * callback and hands the item to the new tool. The map is created on the first registration, so
 * creation returns null until something has been registered, and any reflection failure is printed
 * and also gives null.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import com.syvitix.FrameCfg.tdxItemInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class tdxZdyFrameToolManage {
    /**
     * Stays null until the first RegisterToolsClassInfo call; CreateZdyFrameTool treats null as an
     * empty registry.
     */
    private static HashMap<String, Class<?>> mMapToolsClassInfo = null;

    /**
     * Registering an id that is already present replaces its class, because HashMap.put overwrites
     * the old value.
     */
    public static void RegisterToolsClassInfo(String id, Class<?> Tool){
        if(mMapToolsClassInfo == null){
            mMapToolsClassInfo = new HashMap<String, Class<?>>();
        }
        mMapToolsClassInfo.put(id, Tool);
    }

    /**
     * 功能说明: 注册Tools
     */
    public static void InitZdxFrameTool(){
        RegisterToolsClassInfo("AddZxg2", ZdyToolAddZxg.class);
        RegisterToolsClassInfo("FenShi", ZdyToolFenShi.class);
        RegisterToolsClassInfo("GGMore", ZdyToolShare.class);
        RegisterToolsClassInfo("GGTrade", ZdyToolGGTrade.class);
        RegisterToolsClassInfo("ToolZsxs", ZdyToolZsxs.class);
        RegisterToolsClassInfo("WebMore", ZdyWebMore.class);
        // One class serves the three bottom trade keys; each instance gets its own item info
        // through InitFrameTool.
        RegisterToolsClassInfo("BOTTOM_BUY", ZdyToolTradeBtn.class);
        RegisterToolsClassInfo("BOTTOM_SELL", ZdyToolTradeBtn.class);
        RegisterToolsClassInfo("BOTTOM_CANCEL", ZdyToolTradeBtn.class);
        RegisterToolsClassInfo("ToolNull", ZdyToolPublic.class);
    }

    /**
     * 功能说明: 根据Tool配置, 获取对应的Tool类对象
     * 参数说明:
     * 			@ItemInfo  	作为ID或者Type查找
     *          @CallBackListener  回调接口
     */
    public static tdxZdyFrameToolBase CreateZdyFrameTool(
            Context context,
            tdxItemInfo ToolItemInfo,
            tdxZdyFrameToolBase.tdxToolBarCallBackListener CallBackListener) {

        if(ToolItemInfo == null || mMapToolsClassInfo == null){
            return null;
        }

        // The ID match wins and the type is only a fallback, e.g. an unregistered ID whose type is
        // "ToolNull" produces a ZdyToolPublic.
        Class<?> ToolClass = mMapToolsClassInfo.get(ToolItemInfo.mstrID);
        if(ToolClass == null){
            ToolClass = mMapToolsClassInfo.get(ToolItemInfo.mstrType);
        }

        if(ToolClass == null){
            return null;
        }

        tdxZdyFrameToolBase ZdyFrameTool = null;
        Constructor<?> ctor;
        try {
            Class<Context> paramType = Context.class;
            Class<?>[] ctsClass = {paramType};

            // Only a public constructor taking exactly one Context is found; any other signature
            // raises NoSuchMethodException and the method returns null.
            ctor = ToolClass.getConstructor(ctsClass);

            ZdyFrameTool = (tdxZdyFrameToolBase) ctor.newInstance(context);
            // The listener is set before InitFrameTool, so it is already in place while the tool
            // initialises from the item.
            ZdyFrameTool.SetToolBacCallBackListener(CallBackListener);
            ZdyFrameTool.InitFrameTool(ToolItemInfo);
            return ZdyFrameTool;
        } catch (NoSuchMethodException e ) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
