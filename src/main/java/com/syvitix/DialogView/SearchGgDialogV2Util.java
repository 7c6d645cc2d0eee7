/*
 * Reads an XML file from the user directory into two in-memory lists: recommended stock-pick
 * entries and wealth-product entries. The constructor creates both lists and can call
 * LoadTjxgInfo, which opens the file and passes the stream to LoadPyxgCfgInfo. The parser
 * remembers the last section tag it saw and adds each "item" tag to the list for that section.
 * Counts and index getters read the lists afterwards, and ClearData empties both. Loading appends,
 * so calling LoadTjxgInfo again without ClearData adds the same entries a second time.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchGgDialogV2Util {

	/**
	 * Section markers kept in the parser's nType so that an "item" tag is added to the list of the
	 * section it follows.
	 */
	private  static final int ID_TJXG = 1;
	private  static final int ID_LCCP = 2;
	protected Context mContext = null;
	/**
	 * Fixed at 4 in this class; nothing here changes it, and GetTjxgColNum only returns it.
	 */
	protected int mColNum = 4;
	
	//推荐选股列表
	protected ArrayList<tdxTjxgInfo> mListTjxgInfo = null;
	/**
	 * Non-static inner class, so each instance is tied to an outer instance. The parser overwrites
	 * every default with getAttributeValue, which returns null for a missing attribute, so parsed
	 * entries can hold null where the XML leaves a field out.
	 */
	public class tdxTjxgInfo {
		public String 	mszName = ""; //选股名称
		public String   mDomain = "6";
		public String 	mHostType = "0";
		public String 	mSortColId = "0";//排名列索引
		public String 	mSortType = "1";//排名方式
		public String 	mMask = "0";
		public String 	mShowNum = "10";
	};
	
	//理财产品列表
	protected ArrayList<tdxLccpInfo> mListLccpInfo = null;
	public class tdxLccpInfo {
		public String 	mszName = ""; //产品名称
		public String 	mszDate = ""; //日期
		public String 	mszUrl = "";  //链接地址
	};
	
	public SearchGgDialogV2Util(Context padContext, boolean isLoad) {
		this.mContext = padContext;
		
		mListTjxgInfo = new ArrayList<tdxTjxgInfo>();
		mListLccpInfo = new ArrayList<tdxLccpInfo>();
		
		// With isLoad false both lists stay empty until LoadTjxgInfo is called.
		if (isLoad == true) {
			LoadTjxgInfo();
		}
	}
	
	public void ClearData() {
		if (mListTjxgInfo != null) {
			mListTjxgInfo.clear();
		}
		if (mListLccpInfo != null) {
			mListLccpInfo.clear();
		}
	}
	
	//获取推荐选股的列数 
	public int GetTjxgColNum(){
		return mColNum;
	}
	
	//获取推荐选股的条数 
	public int GetTjxgInfoNum() {
		return mListTjxgInfo.size();
	}
	
	public tdxTjxgInfo GetTjxgInfoByIndex(int dwIndex) {
		// An out-of-range index, such as -1 or size(), returns null rather than throwing, so
		// callers must check the result.
		if (dwIndex >=0  && dwIndex < mListTjxgInfo.size()) {
			return mListTjxgInfo.get(dwIndex);
		}
		return null;
	}
	
	public int GetLccpInfoNum() {
		return mListLccpInfo.size();
	}
	
	public tdxLccpInfo GetLccpInfoByIndex(int dwIndex) {
		if (dwIndex >=0  && dwIndex < mListLccpInfo.size()) {
			return mListLccpInfo.get(dwIndex);
		}
		return null;
	}
	
	//加载用户目录下的 syscfg/pyxg_tjxg.xml 文件
	public void LoadTjxgInfo() {
		//判断pyxg_tjxg.xml文件是否存在
		String szFileName = "syscfg/pyxg_tjxg.xml";
		// If the file is missing the method returns quietly and leaves the lists as they were.
		if (tdxStaticFuns.isExist(tdxAndroidCore.GetUserPath()+szFileName) == false) {
			return;
		}
		InputStream inputStream = null;
		// Parse and I/O errors are only printed; items added before the failure stay in the lists.
		try {
			inputStream = new FileInputStream(tdxAndroidCore.GetUserPath()+szFileName);
			LoadPyxgCfgInfo(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream whether parsing succeeded or failed.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//解析加载 pyxg_tjxg.xml 文件
	private void LoadPyxgCfgInfo(InputStream inputStream) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser(); 
		parser.setInput(inputStream, "UTF-8"); 
		int type = parser.getEventType();
		// Stays 0 until a section tag appears, so "item" tags before any section are ignored. It
		// is not reset on end tags, so a later "item" outside a section still goes to the last
		// section seen.
		int nType = 0;
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("tjxgitems")) {
					nType = ID_TJXG;
				} else if (parser.getName().equals("lccpitems")) {
					nType = ID_LCCP;
				} else if (parser.getName().equals("item")) {
					if (nType == ID_TJXG) {
						tdxTjxgInfo info = new tdxTjxgInfo();
						info.mszName = parser.getAttributeValue(null, "Name");
						info.mDomain = parser.getAttributeValue(null, "Domain");
						info.mHostType = parser.getAttributeValue(null, "HostType");
						info.mSortColId = parser.getAttributeValue(null, "SortColID"); //排名列索引
						info.mSortType = parser.getAttributeValue(null, "SortType");//排名方式
						info.mMask = parser.getAttributeValue(null, "Mask");
						info.mShowNum = parser.getAttributeValue(null, "ShowNum");
						mListTjxgInfo.add(info);
					} else if (nType == ID_LCCP) {
						tdxLccpInfo info = new tdxLccpInfo();
						info.mszName = parser.getAttributeValue(null, "Name");//产品名称
						info.mszDate = parser.getAttributeValue(null, "Date");//日期
						info.mszUrl = parser.getAttributeValue(null, "Url");//链接地址
						mListLccpInfo.add(info);
					}
				}	
				break;
			default:
				break;
			}
			// Advances to the next event; the loop ends at END_DOCUMENT.
			type = parser.next();
		}
	}
}
