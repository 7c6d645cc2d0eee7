/*
 * Shows the full detail of one message. InitView builds a vertical page with a title, a time and
 * source line, a one-pixel divider, and a scroll area that holds images above the body text, then
 * asks the message service for the content of mSzMsgID. setBundleData has to run first, or the
 * request goes out with the empty default ID. The reply reaches OnRecTqlData, which hands it to
 * ResolverContent and then marks the message read. ResolverContent fills the views, shows images
 * already on disk, requests the missing ones through LoadImage, and saves the message for sharing.
 * Download replies arrive in OnTaapiServiceRec and are posted to mImageHandler, which rebuilds
 * each file path from mImagePath and adds the image.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgClickContentView extends UIViewBase
{
    //资讯详细信息
    private LinearLayout mLayout = null;
    /**
     * Message ID taken from the bundle key "msgzx_msgid". It is sent with both the content request
     * and the read-flag call.
     */
    private String mSzMsgID = "";
    private tdxTextView mTitle = null;//资讯标题
    private tdxTextView mTime = null;//时间
    private tdxTextView mFgx = null;//分割线
    private tdxTextView mTxtCont = null;//内容

    /**
     * 0 means the body uses the normal size and 1 means the enlarged size; onNotify flips it.
     */
    private int mTypeface = 0;//设置字体大小

    private LinearLayout mImageLayoutView = null;
    private LinearLayout.LayoutParams LP_imgView = null;
    /**
     * Directory prefix set by ResolverContent before any download starts. mImageHandler reuses it
     * to rebuild the same path that LoadImage was given.
     */
    private String mImagePath = "";

    private LinearLayout contentLayout = null;

    /**
     * Store named "SHARE_CONTENT" that ResolverContent overwrites with the currently shown
     * message.
     */
    private SharedPreferences sp; //分享数据存储

    // 获取内容
    private final static String SM_Click_Content = "SM_Click_Content";
    // 设置已读状态
    public static final String SM_SETREADFLAG_MSGCLICKCONTENTVIEW="SM_SETREADFLAG_MSGCLICKCONTENTVIEW";

    /**
     * Values for msg.what that OnTaapiServiceRec posts to mImageHandler, one for a finished
     * download and one for a failed one.
     */
    private final static int MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC = 1;
    private final static int MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR = -1;
    /**
     * Raw image list with brackets and quotes stripped, so ["a|b|c.png"] becomes a|b|c.png.
     * mImageHandler checks it for a comma to choose its branch.
     */
    private String newImgList = "";

    public MsgClickContentView(Context context)
    {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "详细内容";
        mPhoneTopbarType = 41;

        // Opened in the constructor so that sp exists before any reply reaches ResolverContent.
        sp = mContext.getSharedPreferences("SHARE_CONTENT",Context.MODE_PRIVATE);
    }

    @Override
    public void OnRecTqlData(String szCode, String szName, int nType, String szData, String szMark, JIXCommon mJixCommon)
    {
        super.OnRecTqlData(szCode, szName, nType, szData, szMark, mJixCommon);

        // szMark echoes the mark passed with the request, so replies are routed by which call sent
        // them.
        if(szMark.equals(SM_Click_Content))
        {
            //更新界面
            ResolverContent(szData);

            //设置已读
            try
            {
                // The read flag is set only after the content reply has been handled, with "1" as
                // the flag value. A failure is only printed and does not affect the page already
                // shown.
                if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null)
                    tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSetReadFlag(SM_SETREADFLAG_MSGCLICKCONTENTVIEW,mSzMsgID,"1",GenServiceSendID());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(szMark.equals(SM_SETREADFLAG_MSGCLICKCONTENTVIEW))
        {
            // 设置已读状态成功
        }
    }

    @Override
    public View InitView(Handler vHandler, Context context)
    {
        super.InitView(vHandler, context);

        mHandler = vHandler;

        if(mLayout == null)
        {
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.VERTICAL);
        }

        SetShowView(mLayout);

        int nPhoneTopbar_Height = tdxAppFuncs.getInstance().GetTopBarHeight();
        LinearLayout.LayoutParams LP_TopBar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , nPhoneTopbar_Height);

        // The time line is half the top bar's height, for example 40 pixels when GetTopBarHeight
        // returns 80.
        LinearLayout.LayoutParams LP_Text = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                ,(int)(tdxAppFuncs.getInstance().GetTopBarHeight()*0.5));

        // A height of 1 pixel makes mFgx a thin line drawn with the grid colour.
        LinearLayout.LayoutParams LP_TxtCon = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                ,1);

        LinearLayout.LayoutParams LP_Content = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.MATCH_PARENT);

        mTitle = new tdxTextView(context,0);
        mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        mTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTitle.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
        mLayout.addView(mTitle,LP_TopBar);

        mTime = new tdxTextView(context,0);
        mTime.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.65));
        mTime.setText("");
        mTime.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
        mLayout.addView(mTime,LP_Text);

        //添加分割线
        mFgx = new tdxTextView(context,0);
        mFgx.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("GridLineColor"));
        mLayout.addView(mFgx,LP_TxtCon);

        //显示图片,文字内容
        ScrollView sv_cont = new ScrollView(mContext);
        sv_cont.setHorizontalFadingEdgeEnabled(false);
        LinearLayout.LayoutParams LP_ScrollView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams LP_ShowTxtCon = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.MATCH_PARENT);

        LP_imgView= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both side margins are 15 scaled by GetHRate, so a rate of 2.0 gives 30 pixels on each
        // side.
        LP_imgView.leftMargin = (int) (15* tdxAppFuncs.getInstance().GetHRate());
        LP_imgView.rightMargin = (int) (15* tdxAppFuncs.getInstance().GetHRate());

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(LP_ShowTxtCon);
        sv_cont.addView(contentLayout);
        sv_cont.setLayoutParams(LP_ScrollView);

        mImageLayoutView = new LinearLayout(mContext);
        mImageLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTxtCont = new tdxTextView(context,0);
        mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        // Placeholder shown until ResolverContent replaces it. It stays if the request below is
        // never sent.
        mTxtCont.setText("    正在请求数据,请稍后...");
        mTxtCont.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_LABELCOLOR"));
        mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentLayout.addView(mImageLayoutView,LP_imgView);
        contentLayout.addView(mTxtCont,LP_Content);

        mLayout.addView(sv_cont);


        mLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));

        //发起数据请求
        if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
        {
            try
            {
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSClientPMContent(SM_Click_Content,mSzMsgID,GenServiceSendID());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return mLayout;
    }


    /**
     * Expects an outer JSON array in which element 0 is an array string of [flag, message, count]
     * and element 3 is the record array. A nonzero flag shows the message, and a count of 0 shows
     * "no data"; both return before the views or the share store change. On a parse error every
     * field stays "", so the body shows only "\r\n--" and the empty values are still saved for
     * sharing.
     */
    public void ResolverContent(String szContent)
    {
        String szTitle = "";
        String szSource = "";
        String szTime = "";
        String szContent2 = "";
        String szImgUrl = "";
        String strMsgID="";
        String strAbstract="";
        String strSign = "";
        try
        {
            JSONArray array = new JSONArray(szContent);
            String szArray0 = array.optString(0,"");
            JSONArray array0 = new JSONArray(szArray0);
            // A missing flag defaults to -1, so a malformed status array is treated as an error
            // rather than a success.
            int nFlag = array0.optInt(0,-1);
            String szMsg = array0.optString(1,"");
            int nSize = array0.optInt(2,0);
            if(nFlag != 0)
            {
                //返回错误信息
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
                return;
            }
            if(nSize == 0)
            {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("暂无数据."));
                return;
            }
            String szArray1 = array.optString(3,"");
            JSONArray array1 = new JSONArray(szArray1);

            //解析资讯列表
            //0.资讯ID、1.资讯标题、2.资讯来源、3.资讯摘要、4.资讯内容、5.资讯图片簇、6.来源签名、8.发布时间

            strMsgID= array1.optString(0,"");
            szTitle = array1.optString(1,"");
            szSource = array1.optString(2,"");
            strAbstract =array1.optString(3,"");
            szContent2 = array1.optString(4,"");
            szImgUrl = array1.optString(5,"");
            strSign = array1.optString(6,"");
            array1.optString(7,"");
            szTime = array1.optString(8,"");
            array1.optString(9,"");
            array1.optString(10,"");
            array1.optString(11,"");
        }

        catch (JSONException e)
        {
            e.printStackTrace();

        }

        // The length check skips an empty list: "[]" has length 2 and yields no image work.
        if(szImgUrl != null && !szImgUrl.equals(""))
        {
            //下载图片
            if(szImgUrl.length()>2)
            {
                mImagePath = tdxAppFuncs.getInstance().GetNewImFile();

                // A single entry of the form FID|x|name.jpg is used both as the download FID and
                // as the source of the file name.
                newImgList = szImgUrl.replace("[","").replace("]","").replaceAll("\"", "");

                String szFilePath = "";

                if(newImgList.contains(","))
                {
                    // Several images arrive comma-separated. Each entry is resolved the same way
                    // as the single case below.
                    String[] mImgArray = newImgList.split("\\,", -1);
                    for(int i=0;i<mImgArray.length;i++)
                    {
                        if (mImgArray[i].contains("|"))
                        {
                            // The limit of -1 keeps a trailing empty field, so "id|x|" still
                            // splits into three parts with an empty third. That makes the hashCode
                            // name below apply.
                            String[] URL = mImgArray[i].split("\\|", -1);
                            if(URL[2].length()>0)
                            {
                                szFilePath = mImagePath + URL[2];
                            }
                            else
                            {
                                // With no file name in the entry, the name is derived from the
                                // entry's hashCode plus ".png". The same derivation in
                                // mImageHandler then finds the same file.
                                szFilePath = mImagePath + mImgArray[i].hashCode() + ".png";
                            }
                        }
                        // An image already on disk is decoded and added at once. Otherwise it is
                        // downloaded, and mImageHandler adds it when the reply comes, so images
                        // may appear in completion order rather than list order.
                        if(!tdxStaticFuns.isExist(szFilePath))
                        {
                            LoadImage(mImgArray[i], szFilePath);
                        }
                        else
                        {
                            LinearLayout.LayoutParams LP_imgView=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                            ImageView imageView = new ImageView(mContext);
                            imageView.setId(0);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setAdjustViewBounds(true);
                            imageView.setImageBitmap(BitmapFactory.decodeFile(szFilePath));
                            mImageLayoutView.addView(imageView,LP_imgView);
                        }
                    }
                }
                else
                {
                    // Single-image case: the same path rule as above, applied to the whole cleaned
                    // list.
                    if (newImgList.contains("|"))
                    {
                        String[] URL = newImgList.split("\\|", -1);
                        if(URL[2].length()>0)
                        {
                            szFilePath = mImagePath + URL[2];
                        }
                        else
                        {
                            szFilePath = mImagePath + newImgList.hashCode() + ".png";
                        }
                    }
                    if(!tdxStaticFuns.isExist(szFilePath))
                    {
                        LoadImage(newImgList, szFilePath);
                    }
                    else
                    {
                        LinearLayout.LayoutParams LP_imgView=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageBitmap(BitmapFactory.decodeFile(szFilePath));
                        mImageLayoutView.addView(imageView,LP_imgView);
                    }
                }
            }
        }
        if(szTitle!=null)
        {
            mTitle.setText(szTitle);
        }
        if(szTime!=null)
        {
            // Time and source share one line, separated by three spaces.
            mTime.setText(szTime+"   "+szSource);
        }
        if(szContent2!=null)
        {
            // The source signature follows the body after a line break and "--".
            mTxtCont.setText(szContent2+"\r\n--"+strSign);
        }
        else
        {
            mTxtCont.setText("暂无内容...");
        }
        //页面分享出资讯信息

        SharedPreferences.Editor sp_editor=sp.edit();
        sp_editor.putString("share_url", "http://www.share.example/");
        sp_editor.putString("title",szTitle);
        sp_editor.putString("summary",strAbstract);
        // "summaryadd" joins title, time and source, the image list, and the body with "&".
        // Without images the image field is empty: title "T", time "10:00", source "S" and body
        // "B" give "T&10:00 S&&B".
        if(szImgUrl != null && !szImgUrl.equals("") && szImgUrl.length()>2)
        {
            strAbstract=szTitle+"&"+szTime+" "+szSource+"&"+newImgList+"&"+szContent2;
        }
        else
        {
            strAbstract=szTitle+"&"+szTime+" "+szSource+"&&"+szContent2;
        }
        sp_editor.putString("summaryadd", strAbstract);
        sp_editor.putString("imageurl", "0");
        sp_editor.putBoolean("share_type", true);
        sp_editor.putString("share_date", szTime); // 发布时间
        sp_editor.putString("msgzx_msgid", strMsgID); //当前资讯ID
        // commit writes synchronously, so the share values are stored before this method returns.
        sp_editor.commit();
    }

    @Override
    public int onNotify(int wParam, tdxParam lParam, long notifyId)
    {
        // 切换正文字体大小
        if(wParam == 1342177395)
        {
            if(mTypeface == 0)
            {
                mTypeface = 1;
                mTxtCont.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*1.2));
            }
            else
            {
                mTypeface = 0;
                mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            }
        }

        return super.onNotify(wParam, lParam, notifyId);
    }

    /**
     * 拿到taapi 响应必须重写下面方法进行处理
     */
    @Override
    public void OnTaapiServiceRec(int wParam, String szTaapiServiceName, String szReqData, String szExtend, Object arrayBufLen)
	{
		 tdxLogOut.d("XXF","==MsgClickContentView=loadfile="+wParam+"   szTaapiServiceName:"+szTaapiServiceName);
		//接收到文件服务器返回的数据
        if (wParam == 0)
        {
        	if(szTaapiServiceName.equals("tdx_tfsDownLoad"))
            {
            Message msg = new Message();
            msg.what = MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC;
            try
            {
            	JSONObject object = new JSONObject(szReqData);
				// If szReqData is not valid JSON, msg.obj stays null, but the message is still
				// sent.
				msg.obj = object.optString("FID","");
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
            // 更新页面
            mImageHandler.sendMessage(msg);
            }
        }
        else
        {
        	if(szTaapiServiceName.equals("tdx_tfsDownLoad"))
            {
        		// Any nonzero wParam for a download counts as a failure and produces the toast in
        		// mImageHandler.
        		mImageHandler.sendEmptyMessage(MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR);
            }
        }
	}
	
	//加载图片
	private void LoadImage(String tlqid, String fileQrl)
	{
		JSONObject param = new JSONObject();

        try
        {
        	param.put("FID", tlqid);
        	param.put("FilePath", fileQrl);
        	param.put("SendMark", "Load_File" );
        	if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null)
        	{
				// Both request IDs come from GenReqObjID, one generated for this view and one for
				// the string "0", and both are passed along with the request.
				int nUserData = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
				int nExtend = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID("0");
				tdxAppFuncs.getInstance().GetMsgServiceManager().mPushService.SendTaapiServiceReq("tdx_tfsDownLoad", param.toString(), nUserData, nExtend);
			}
        }
        catch (Exception e)
        {
         	e.printStackTrace();
       	}
	}
	
	 //处理根据FID下载成功的图片
	private Handler mImageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSGCLICKCONTENTVIEW_UPDATEVIEW_SUC :
					String szFilePath = "";
					// The branch depends on whether the last parsed list had several images. Both
					// branches derive the path from the FID the same way.
					if(newImgList.contains(","))
					{
						String szFath = (String)msg.obj;
						if (szFath.contains("|"))
						{
							String[] URL = szFath.split("\\|", -1);
							// As in ResolverContent, the third "|" field names the file, and an
							// empty third field falls back to the FID's hashCode plus ".png".
							if(URL[2].length()>0)
							{
								szFilePath = mImagePath + URL[2];
							}
							else
							{
								szFilePath = mImagePath + szFath.hashCode() + ".png";
							}
						}
						LinearLayout.LayoutParams LP_imgView=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
						// FIT_XY together with adjustViewBounds stretches the bitmap across the
						// container width while the height follows the bitmap's proportions.
						imageView.setImageBitmap(BitmapFactory.decodeFile(szFilePath));
						mImageLayoutView.addView(imageView,LP_imgView);
					}
					else
					{
						String szFath = (String)msg.obj;
						if (szFath.contains("|"))
						{
							String[] URL = szFath.split("\\|", -1);
							if(URL[2].length()>0)
							{
								szFilePath = mImagePath + URL[2];
							}
							else
							{
								szFilePath = mImagePath + szFath.hashCode() + ".png";
							}
						}
						LinearLayout.LayoutParams LP_imgView=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
						imageView.setImageBitmap(BitmapFactory.decodeFile(szFilePath));
						mImageLayoutView.addView(imageView,LP_imgView);
					}
					break;
				case MSGCLICKCONTENTVIEW_UPDATEVIEW_ERR :		
					// No retry is made; the image slot simply stays empty.
					ToastTs("下载失败,图片无法显示,请检查网络设置！");
					break;

				default :
					break;
			}
		}
	};

    @Override
    public void setBundleData(Bundle msgdata)
    {
        super.setBundleData(msgdata);
        // A null bundle leaves the previous ID in place.
        if(msgdata != null)
        {
            // Bundle.getString returns null when the key is absent, so mSzMsgID can become null
            // here.
            mSzMsgID = msgdata.getString("msgzx_msgid");
        }
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
    }

}
