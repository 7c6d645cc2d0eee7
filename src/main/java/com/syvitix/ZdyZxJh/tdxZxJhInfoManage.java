/*
 * Keeps the ordered lists of shown and hidden focus cards and persists each as a JSON array under
 * the "show" and "unshow" keys of a tdxSharedReferences store. The constructor reloads both lists
 * from that store. LoadJhXml or LoadJhXmlFromFile parses the findcfg.xml item definitions into
 * mJhInfoList and mRecJhInfoMap, and only a successful parse goes on to SetZxJhInfo, which merges
 * them into the stored lists. Every merge ends in ResetCacheJhInfo, which registers each visible
 * item with tdxFrameCfgV3 and writes both lists back. ExChangeVisiblePosition reorders cards in
 * memory only, and FlushCache must be called afterwards to persist the new order.
 */
package com.syvitix.ZdyZxJh;

import android.content.Context;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxZxJhInfoManage {
    /**
     * KEY_NAME names the preference store, and KEY_SHOW and KEY_UNSHOW are the keys for the
     * visible and hidden JSON arrays.
     */
    private static final String KEY_NAME = "tdxZxJh";
    private static final String KEY_SHOW = "show";
    private static final String KEY_UNSHOW = "unshow";

    /**
     * Set by ExChangeVisiblePosition and cleared by ResetCacheJhInfo, so FlushCache writes only
     * after a swap that has not yet been saved.
     */
    private boolean mIsItemEdited = false;//标记自定义资讯聚焦卡片顺序是否改变过
    private tdxSharedReferences mShareReference;

    private ArrayList<tdxItemInfo> mJhInfoList = new ArrayList<>();//记录本次findcfg.xml主题定义数据源
    //记录显示的资讯聚焦tdxItemInfo
    private ArrayList<tdxItemInfo> mVisibleJhInfoList = new ArrayList<>();
    //记录未显示的资讯聚焦tdxItemInfo
    private ArrayList<tdxItemInfo> mUnVisibleJhInfoList = new ArrayList<>();
    //记录从缓存中读取的资讯聚焦配置，方便后续比较数据变化
    private HashMap<String, tdxItemInfo> mCacheJhInfoMap = new HashMap<>();
    //记录最近一次读取的资讯聚焦findcfg.xml数据
    private HashMap<String,tdxItemInfo> mRecJhInfoMap = new HashMap<>();
    /**
     * The visible list loads before the hidden one, and both also fill mCacheJhInfoMap by ID, so a
     * hidden item sharing an ID with a visible one overwrites the visible one's map entry.
     */
    public tdxZxJhInfoManage(Context cont)
    {
        mShareReference = new tdxSharedReferences(cont, KEY_NAME);
        LoadVisibleJhInfo();
        LoadUnVisbelJhInfo();
    }

    public ArrayList<tdxItemInfo> GetVisibleList() {
        return mVisibleJhInfoList;
    }

    protected void LoadUnVisbelJhInfo(){
        mUnVisibleJhInfoList.removeAll(mUnVisibleJhInfoList);
        // A missing or empty value leaves the list empty; a malformed array is logged, and items
        // parsed before the failure are kept.
        String jsonInfo = mShareReference.getStringValue(KEY_UNSHOW);
        if (jsonInfo != null && !jsonInfo.isEmpty()){
            try {
                JSONArray arr = new JSONArray(jsonInfo);
                for (int i = 0; i < arr.length(); i ++){
                    JSONObject object = arr.getJSONObject(i);
                    tdxItemInfo temp = CreateTdxItemInfoByJsonObject(object);
                    // The map holds the same objects as the list, which lets SetZxJhInfo update
                    // listed cards in place through the map.
                    mCacheJhInfoMap.put(temp.mstrID, temp);
                    mUnVisibleJhInfoList.add(temp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void LoadVisibleJhInfo(){
        // The list is emptied in place rather than replaced, so a reference obtained from
        // GetVisibleList keeps seeing the current contents.
        mVisibleJhInfoList.removeAll(mVisibleJhInfoList);
        String jsonInfo = mShareReference.getStringValue(KEY_SHOW);
        if (jsonInfo != null && !jsonInfo.isEmpty()){
            try {
                JSONArray arr = new JSONArray(jsonInfo);
                for (int i = 0; i < arr.length(); i ++){
                    JSONObject object = arr.getJSONObject(i);
                    tdxItemInfo temp = CreateTdxItemInfoByJsonObject(object);
                    mCacheJhInfoMap.put(temp.mstrID, temp);
                    mVisibleJhInfoList.add(temp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * optString yields an empty string for a missing key, so every string field read here is
     * non-null.
     */
    protected tdxItemInfo CreateTdxItemInfoByJsonObject(JSONObject object){
        tdxItemInfo item = new tdxItemInfo();
        item.mstrID = object.optString("ID");          //标题ID号(主栏目)
        item.mstrTitle = object.optString("Title");          //标题名称
        item.mstrImage = object.optString("Image");        //标题图片编号
        item.mstrType = object.optString("Type");        //标题所在分类
        item.mstrRunTag = object.optString("RunTag");
        item.mstrRunParam = object.optString("RunParam");
        item.mstrTool = object.optString("Tool");
        // Example: Tool "a,b" gives {"a","b"}, while an empty Tool gives a one-element array
        // holding an empty string.
        if(item.mstrTool != null)
            item.mToolBarUnit = item.mstrTool.split(",");
        // An empty RunParam leaves mRunParams at whatever tdxItemInfo sets by default.
        if(item.mstrRunParam != null && !item.mstrRunParam.isEmpty())
            item.mRunParams = item.mstrRunParam.split(";");// 运行参数
        return item;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null field comes back as an empty
     * string when read through CreateTdxItemInfoByJsonObject.
     */
    protected JSONObject CreateJsonObjectByTdxItemInfo(tdxItemInfo item){
        JSONObject object = new JSONObject();
        try {
            object.put("ID", item.mstrID);
            object.put("Title", item.mstrTitle);
            object.put("Image", item.mstrImage);
            object.put("Type", item.mstrType);
            object.put("RunTag", item.mstrRunTag);
            object.put("RunParam", item.mstrRunParam);
            object.put("Tool", item.mstrTool);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Clearing first means a failed parse leaves the visible and hidden lists untouched, because
     * SetZxJhInfo runs only when LoadZxJhXml returns a positive value.
     */
    protected void LoadJhXml(String jhXmlInfo){
        mRecJhInfoMap.clear();
        mJhInfoList.removeAll(mJhInfoList);
        InputStream is = new ByteArrayInputStream(jhXmlInfo.getBytes());
        if (LoadZxJhXml(is) > 0)
            SetZxJhInfo();
    }

    protected void LoadJhXmlFromFile(){
        mRecJhInfoMap.clear();
        mJhInfoList.removeAll(mJhInfoList);
        String xmlPath = tdxAndroidCore.GetUserPath() + "findcfg.xml";
        // When the file is absent this returns with mJhInfoList already cleared but the visible
        // and hidden lists and the store left as they were.
        if (!tdxStaticFuns.isExist(xmlPath))
            return;
        try {
            InputStream is = new FileInputStream(tdxAndroidCore.GetUserPath() + "findcfg.xml");
            try {
                if (LoadZxJhXml(is) > 0)
                    SetZxJhInfo();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
//* 加载资讯聚焦findcfg.xml文件
    public int  LoadZxJhXml(InputStream Str)
    {
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(Str, "UTF-8");
            int event = pullParser.getEventType();
            // Holds the Tool attribute of the latest Items element and is applied to every Item
            // that follows it; an Items without Tool sets it to null, leaving mToolBarUnit unset
            // for its items.
            String strTool = "";
            while (event != XmlPullParser.END_DOCUMENT){
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name =  pullParser.getName();
                        if(name.equals("Items"))
                            strTool = pullParser.getAttributeValue(null, "Tool");
                        else if(name.equals("Item")){
                            tdxItemInfo Item = new tdxItemInfo();
                            Item.mstrID = pullParser.getAttributeValue(null, "ID"); //标题ID号(主栏目)
                            Item.mstrTitle = pullParser.getAttributeValue(null, "Title"); //标题名称
                            Item.mstrImage = pullParser.getAttributeValue(null, "Image"); //标题图片编号
                            Item.mstrType = pullParser.getAttributeValue(null, "Type"); //标题所在分类
                            Item.mstrRunTag = pullParser.getAttributeValue(null, "RunTag");
                            String strHideFlag = pullParser.getAttributeValue(null, "HideFlag");
                            // A non-numeric HideFlag becomes 0, and a missing one leaves the
                            // default hide state of tdxItemInfo.
                            if(strHideFlag != null && !strHideFlag.isEmpty()){
                                try{
                                    Item.SetHideFlag(Integer.parseInt(strHideFlag));
                                }catch (Exception e1){
                                    Item.SetHideFlag(0);
                                }
                            }
                            Item.mstrRunParam = pullParser.getAttributeValue(null, "RunParam");
                            if(Item.mstrRunParam != null && !Item.mstrRunParam.isEmpty())
                                Item.mRunParams = Item.mstrRunParam.split(";"); //运行参数
                            Item.mstrTool = strTool; //工具栏配置
                            if(Item.mstrTool != null)
                                Item.mToolBarUnit = Item.mstrTool.split(",");
                            // A repeated ID replaces the earlier map entry, but both items remain
                            // in mJhInfoList.
                            mRecJhInfoMap.put(Item.mstrID, Item);
                            mJhInfoList.add(Item);
                        }
                        break;
                    // Closing tags need no action, since strTool stays in force until the next
                    // Items opens.
                    case XmlPullParser.END_TAG:
                        name =  pullParser.getName();
                        if(name.equals("Items"))
                        {
                        }
                        else if(name.equals("Item"))
                        {
                        }
                        break;
                    default:
                        break;
                }
                event = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    protected void SetZxJhInfo(){
        // Reloading from the store makes the merge start from the saved state, so any swap not yet
        // flushed by FlushCache is discarded here.
        mCacheJhInfoMap.clear();
        LoadVisibleJhInfo();
        LoadUnVisbelJhInfo();
        //判断mJhInfoList中是否为空的，如果空的将显示列表和隐藏列表中均清空，并重置缓存
        if (mJhInfoList.size() == 0){
            mVisibleJhInfoList.removeAll(mVisibleJhInfoList);
            mUnVisibleJhInfoList.removeAll(mUnVisibleJhInfoList);
            ResetCacheJhInfo();
            return;
        }
        //判断显示列表和隐藏列表中是否均为空的，如果两者均为空的，将mJhInfoList中项依次按HideFlag值放入显示列表或隐藏列表中
        if (mVisibleJhInfoList.size() == 0  && mUnVisibleJhInfoList.size() == 0){
            tdxItemInfo item;
            for (int i = 0; i < mJhInfoList.size();i++){
                item = mJhInfoList.get(i);
                if (!item.IsHideItem()) {
                    mVisibleJhInfoList.add(item);
                }else{
                    mUnVisibleJhInfoList.add(item);
                }
            }
            ResetCacheJhInfo();
            return;
        }

        //两者不均为空，将显示列表中在mJhInfoList中不存在的项删除
        ArrayList<tdxItemInfo> deleteNodes = new ArrayList<>();
        tdxItemInfo item;
        for (int i = 0; i < mVisibleJhInfoList.size(); i ++){
            item = mVisibleJhInfoList.get(i);
            if (!mRecJhInfoMap.containsKey(item.mstrID)){
                deleteNodes.add(item);
            }
        }
        for (int i = 0; i < deleteNodes.size();i ++){
            item = deleteNodes.get(i);
            mVisibleJhInfoList.remove(item);
        }
        //将隐藏列表中在mJhInfoList中不存在的项删除
        deleteNodes.removeAll(deleteNodes);
        for (int i = 0; i < mUnVisibleJhInfoList.size(); i ++){
            item = mUnVisibleJhInfoList.get(i);
            if (!mRecJhInfoMap.containsKey(item.mstrID)){
                deleteNodes.add(item);
            }
        }
        for (int i = 0; i < deleteNodes.size(); i ++){
            item = deleteNodes.get(i);
            mUnVisibleJhInfoList.remove(item);
        }

        tdxItemInfo itemInCache;
        //mJhInfoList中的项依次判读是否在缓存中存在，
        //如果不存在，根据HideFlag值放入显示列表或隐藏列表中
        //如果存在，更新缓存对应项的所有值
        for (int i = 0; i < mJhInfoList.size();i++){
            item = mJhInfoList.get(i);
            if (!mCacheJhInfoMap.containsKey(item.mstrID)){
                if (!item.IsHideItem()){
                    mVisibleJhInfoList.add(item);
                }else{
                    mUnVisibleJhInfoList.add(item);
                }
            }else{
                itemInCache = mCacheJhInfoMap.get(item.mstrID);
                // The cached object is the one held in the visible or hidden list, so copying into
                // it refreshes the card where it already sits.
                itemInCache.CopyFromOtherTdxItemInfo(item);
            }
        }

        //重置缓存
        ResetCacheJhInfo();
    }


    /**
     * 重置资讯缓存信息为最新
     */
    protected void ResetCacheJhInfo(){

        // The flag is cleared because this write persists any pending reorder.
        mIsItemEdited = false;

        JSONArray showArray = new JSONArray();
        for (int i = 0; i < mVisibleJhInfoList.size(); i ++ ){
            tdxItemInfo item = mVisibleJhInfoList.get(i);
            //重置显示资讯数据源
            tdxFrameCfgV3.getInstance().AddTdxItemInfo(item);
            //更新显示sharedPreference
            showArray.put(CreateJsonObjectByTdxItemInfo(item));
        }

        mShareReference.putValue(KEY_SHOW, showArray.toString());
        JSONArray unShowArray = new JSONArray();
        for (int i = 0; i < mUnVisibleJhInfoList.size(); i ++ ){
            tdxItemInfo item = mUnVisibleJhInfoList.get(i);
            //更新隐藏sharedPreference
            unShowArray.put(CreateJsonObjectByTdxItemInfo(item));
        }

        mShareReference.putValue(KEY_UNSHOW, unShowArray.toString());
    }


    /**
     * 交换显示列表中两个位置的卡片
     */
    public void ExChangeVisiblePosition(int from, int to){
        // Out-of-range indexes are ignored and leave the edited flag unchanged; from equal to to
        // is accepted and still marks the list as edited.
        if (from < 0 || to < 0 || from >= mVisibleJhInfoList.size() || to >= mVisibleJhInfoList.size())
            return;
        tdxItemInfo fromObject = mVisibleJhInfoList.get(from);
        tdxItemInfo toObject = mVisibleJhInfoList.get(to);
        mVisibleJhInfoList.set(from, toObject);
        mVisibleJhInfoList.set(to, fromObject);
        // Only memory changes here; the new order reaches the store through FlushCache, and is
        // lost if SetZxJhInfo reloads first.
        mIsItemEdited = true;
    }

    /**
     * 资讯聚焦卡片顺序调整完毕后调用，如果改变则重置缓存
     */
    public void FlushCache(){
        // Skips the write when nothing was swapped since the last reset.
        if (mIsItemEdited){
            ResetCacheJhInfo();
        }
    }
}
