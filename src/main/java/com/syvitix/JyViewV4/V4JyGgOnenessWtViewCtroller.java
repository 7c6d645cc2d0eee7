/*
 * Drives a trading entry view. It keeps the list of quote methods (报价方式) that fits the current
 * kind of trade and the entry chosen from that list, shows the list in a pick-list dialog, builds
 * order requests of type 202 and routes their replies back to the view. Clicking VID_BJFS reads
 * the trade-kind string back from the view, reloads the matching list through InitBjfsList, resets
 * the choice to its first entry and opens the dialog filled from GetCurBjfsJsonArrayString. A pick
 * is stored by row index through SetTdxBjfs, so the dialog rows and mListCurBjfs must stay in the
 * same order.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan.tdxBjfs;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V4JyGgOnenessWtViewCtroller extends V2JyBaseViewCtroller
{
	public static final int DLG_XZBJFS = 2;	//选择报价方式弹出框ID
	public static final int VID_BJFS = 1;		//报价方式VID
	public static final int VID_VIEWID_FLAG = 10;		//交易类型标记VID
	public static final String FLAG_MGWT = "mgwt_202";	//迷股委托请求标记

	//选择报价方式相关
	protected ArrayList<tdxBjfs> mListCurBjfs = null;
	/**
	 * Chosen entry, taken from mListCurBjfs; it is reset to the first element on construction and
	 * in InitBjfsList, but SetListCurGGBjfs leaves it as it is.
	 */
	protected tdxBjfs mTdxBjfs = null;

	public V4JyGgOnenessWtViewCtroller(Context context)
	{
		super(context);
		//初始化报价方式
		tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
		mListCurBjfs = BjfsMan.GetGGBjfs();
		// Assumes the list from GetGGBjfs is non-empty; its first entry is the default choice.
		mTdxBjfs = mListCurBjfs.get(0);
	}
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onViewClick(View v)
	{
		//若是报价方式VID
		if(v.getId() == VID_BJFS)
		{
			UIDialogBase.OnTdxListViewListener bjfsListener = new UIDialogBase.OnTdxListViewListener()
			{
				@Override
				public void OnListViewClick(int Item)
				{
					//若开启了AO盘标记，点击了AO盘报价方式，且买卖标记为0，显示提示框
					if(mV2JyView instanceof V4JyGgOnenessWtView
							&& ((V4JyGgOnenessWtView)mV2JyView).GetAoBjfsFlag() >= 1 && IsAoBjfs(Item) && ((V4JyGgOnenessWtView)mV2JyView).GetMmFlag() == 0)
					{
						// Only when the view has the AO flag on, the picked entry is AO and the mm
						// flag is 0 is the pick refused with a message, and the current choice is
						// then left unchanged; every other pick is stored.
						mV2JyView.tdxMessageBox("尊敬的客户，阁下若要以竞价方式买入证券，请致电示例券商交易室热线+852 5550 0100");
					}
					else
					{
						// The choice is stored first so that GetCurTdxBjfs on the next line hands
						// the new entry to the button title.
						SetTdxBjfs(Item);	//设置报价方式
						mV2JyView.SetTdxBjfs(GetCurTdxBjfs());		//设置报价方式按钮标题内容
					}

				}
			};

			//弹出报价方式弹出框
			String ViewIdFlag = mV2JyView.GetCtrlStrById(VID_VIEWID_FLAG);
			// Reloading here moves the choice back to the first entry each time the dialog opens,
			// so a previous pick is not kept between openings.
			InitBjfsList(ViewIdFlag);	//重新初始化数据
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", bjfsListener);
		}
		// The base handler runs for every click, VID_BJFS included.
		super.onViewClick(v);
	}
	///////////////////////////////////////////////////////////////////////////
	//报价方式
	protected void InitBjfsList(String ViewIdFlag)
	{
		if(mListCurBjfs == null)
		{
			return;
		}
		// ONE_MGJY maps to the MG list; ONE_BGJY, ONE_HGTJY and ONE_SGTJY share the HGT list; any
		// other value, null or empty included, uses the GG list, and each branch moves the choice
		// to index 0.
		if(ViewIdFlag!= null && ViewIdFlag.equals("ONE_MGJY"))		//迷股交易
		{
			tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
			mListCurBjfs = BjfsMan.GetMgBjfs();
			mTdxBjfs = mListCurBjfs.get(0);
		}
		else if(ViewIdFlag!= null &&(ViewIdFlag.equals("ONE_BGJY") || ViewIdFlag.equals("ONE_HGTJY") || ViewIdFlag.equals("ONE_SGTJY")))			//港股通报价方式
		{
			tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
			mListCurBjfs = BjfsMan.GetHGTBjfs();
			mTdxBjfs = mListCurBjfs.get(0);
		}
		else
		{
			tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
			mListCurBjfs = BjfsMan.GetGGBjfs();
			mTdxBjfs = mListCurBjfs.get(0);
		}
	}
	//设置选择的报价方式，nBjfsNo：报价方式在当前列表中的位置
	public void SetTdxBjfs(int nBjfsNo)
	{
		if(mListCurBjfs == null)
		{
			return;
		}
		// nBjfsNo is a position in the current list, not a method number, so it must lie in
		// 0..size-1.
		mTdxBjfs = mListCurBjfs.get(nBjfsNo);
	}
	//判断报价方式编号为AO盘的
	public boolean IsAoBjfs(int nBjfsNo)
	{
		if(mListCurBjfs == null)
		{
			return false;
		}
		tdxBjfs ChoseBjfs = mListCurBjfs.get(nBjfsNo);
		if(ChoseBjfs == null)
		{
			return false;
		}
		else
		{
			// The stored method number mBjfsNo decides here, not the list position: an entry whose
			// number is 1 counts as AO.
			if(ChoseBjfs.mBjfsNo == 0x01)	// bjfs_no:1 ao盘
				return true;
		}
		return false;
	}
	//获取当前选择的报价方式
	public tdxBjfs GetCurTdxBjfs()
	{
		return mTdxBjfs;
	}
	//获取Json格式的报价方式（选择报价方式弹出框显示内容）
	public String GetCurBjfsJsonArrayString()
	{
		if(mListCurBjfs == null)
		{
			return null;
		}
		// Null entries are skipped, so row positions match list indexes only when the list holds
		// no nulls.
		int nBjfssize = mListCurBjfs.size();
		JSONArray BjfsStrlist = new JSONArray();
		for(int i=0;i<nBjfssize;i++)
		{
			tdxBjfs Bjfs = mListCurBjfs.get(i);
			if(Bjfs != null)
			{
				BjfsStrlist.put(Bjfs.mstrBjfsDes);
			}
		}
		// Example: entries described "A" and "B" give ["A","B"]; the result is null only when no
		// list is loaded.
		return BjfsStrlist.toString();	//json数组
	}
	//根据代码设置报价方式列表
	public void SetListCurGGBjfs(String szInCode)
	{
		//若代码为5位，则设置港股报价方式，否则设置XGBG报价方式
		if(szInCode!=null && szInCode.length() == 5)
		{
			// A 5-character code selects the GG list, anything else, null included, the XGBG list;
			// the current choice is not touched.
			tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
			mListCurBjfs = BjfsMan.GetGGBjfs();
		}
		else
		{
			tdxBjfsMan BjfsMan = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan();
			mListCurBjfs = BjfsMan.GetXGBGBjfs();
		}
	}
	@Override
	public void OnRecTqlData(String szSessionid,String stkCode,int nPos,String szCmd,String szFlag,JIXCommon JXComm)
	{
		// Replies tagged gpwt_202 or mgwt_202 are handed to the view under FLAG_RECEWT first,
		// before any error check.
		if(szFlag.equalsIgnoreCase("gpwt_202") || szFlag.equalsIgnoreCase(V4JyGgOnenessWtViewCtroller.FLAG_MGWT))	//迷股
		{
			mV2JyView.SetViewInfo("FLAG_RECEWT", JXComm);
		}
		// A non-zero nPos reports szCmd to the submit callback and stops; after that a non-zero
		// return number reports the error message; only a clean reply reaches SetViewInfo under
		// its own flag.
		if(nPos != 0)
		{
			mV2JyView.BtnWtSubmitBack(szFlag, szCmd);
			return;
		}
		if(JXComm.GetReturnNo() != 0)
		{
			mV2JyView.BtnWtSubmitBack(szFlag, JXComm.GetErrmsg());
			return;
		}
		mV2JyView.SetViewInfo(szFlag, JXComm);		//SetViewinfo(tag,data)
	}
	/**
	 * Returns -1 without sending when there is no current trading user or no parameter block,
	 * otherwise the SendReq result narrowed to int; the reply comes back tagged gpwt_202.
	 */
	public int ReqHgTwt202(String szCode,String szPrice,String szVol,int nFrom,int nTo, String ZhangHao)	//gpwt_202
	{
		//获取当前交易用户
		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(UserInfo == null)
		{
			return -1;
		}
		//初始化请求的协议参数
		tdxV2ReqParam pParam = CreateFixInfoReqParam();
		if(pParam == null)
			return -1;
		//设置协议参数
		pParam.SetParam(100,ZhangHao);
		pParam.SetParam(140,szCode);
		pParam.SetParam(145,szPrice);
		pParam.SetParam(144,szVol);
		pParam.SetParam(130,nFrom);
		pParam.SetParam(166,nTo);

		long errcode = tdxJyTCFullReq.SendReq(this, UserInfo.mstrSessionName, 202, "gpwt_202", pParam);
		return (int)errcode;
	}
	public int ReqHgTwt202(String szCode,String szPrice,String szVol,int nFrom,int nTo, String ZhangHao, String szGddm)	//gpwt_202
	{
		//获取当前交易用户
		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(UserInfo == null)
		{
			return -1;
		}
		//初始化请求的协议参数
		tdxV2ReqParam pParam = CreateFixInfoReqParam();
		if(pParam == null)
			return -1;
		//设置协议参数
		pParam.SetParam(100,ZhangHao);
		pParam.SetParam(140,szCode);
		pParam.SetParam(145,szPrice);
		pParam.SetParam(144,szVol);
		pParam.SetParam(130,nFrom);
		pParam.SetParam(166,nTo);
		// Field 135 is set only for a non-empty value, so null or empty gives the same request as
		// the six-argument form.
		if(szGddm!=null&&!szGddm.isEmpty())
		{
			pParam.SetParam(135,szGddm);
		}

		long errcode = tdxJyTCFullReq.SendReq(this, UserInfo.mstrSessionName, 202, "gpwt_202", pParam);
		return (int)errcode;
	}
		protected int ReqMgwt202(String szCode,String szPrice,String szVol,int nFrom,int nTo)
	{
		// The empty string makes the longer overload leave field 135 unset.
		return ReqMgwt202(szCode, szPrice, szVol, nFrom, nTo, "");
	}
	protected int ReqMgwt202(String szCode,String szPrice,String szVol,int nFrom,int nTo, String szGddm)
	{
		//获取当前交易用户
		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(UserInfo == null)
		{
			return -1;
		}
		//初始化请求的协议参数
		tdxV2ReqParam pParam = CreateFixInfoReqParam();
		if(pParam == null)
			return -1;
		//设置协议参数
		pParam.SetParam(100,"MG");
		pParam.SetParam(133,0);
		pParam.SetParam(140,szCode);
		pParam.SetParam(145,szPrice);
		pParam.SetParam(144,szVol);
		pParam.SetParam(130,nFrom);
		pParam.SetParam(166,nTo);
		if(szGddm!=null && !szGddm.isEmpty())
		{	//股东代码参数
			pParam.SetParam(135,szGddm);
		}

		// Tagging with FLAG_MGWT lets OnRecTqlData recognise the reply.
		long errcode = tdxJyTCFullReq.SendReq(this, UserInfo.mstrSessionName, 202, V4JyGgOnenessWtViewCtroller.FLAG_MGWT, pParam);
		return (int)errcode;
	}
}
