/*
 * Builds a tip bar, with an icon on the left and a TextSwitcherView filling the rest, that stays
 * hidden until tip text arrives for one security. SetStkInfo sends an HQREQ_GGTIPINFO request
 * through the session manager, with this object as the receiver. OnHqRec parses the reply, adds
 * each string to the switcher and shows the bar. A click then opens a local page for the stored
 * code and setcode through tdxFuncCall. InitView must run before a reply arrives, because OnHqRec
 * uses mTxtSwitcherView and mLayout.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxSwitcherView.TextSwitcherView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileGgTipBar extends tdxTxInterface{

    /**
     * mSetcode stays -1 and mCode stays empty until SetStkInfo records a security.
     */
    protected int mSetcode = -1;
    protected String mCode = "";
    protected String mstrCont = "";
    /**
     * Set once a request has gone out. It blocks further requests and enables the click action.
     */
    protected boolean mbSetStkInfo = false;
    protected tdxSessionMgrProtocol mTdxSessionMgrProtocol;
    protected Context mContext;
    private TextSwitcherView mTxtSwitcherView;
    private RelativeLayout mLayout;
    /**
     * Counts SetStkInfo calls so that the first unforced call can be skipped.
     */
    private int mTimerCount = 0;

    public mobileGgTipBar(Context context)
    {
        mContext = context;
        // tdxTx.mtdxTxEngine must already exist when the bar is constructed, since it is
        // dereferenced here.
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    }

    public void InitView()
    {
        mLayout = new RelativeLayout(mContext);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDstxColor("BackColor"));

        ImageView endImage = new ImageView(mContext);
        endImage.setId(View.generateViewId());
        RelativeLayout.LayoutParams endLayoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(55), RelativeLayout.LayoutParams.MATCH_PARENT);
        Drawable endDrawable = tdxAppFuncs.getInstance().GetResDrawable("img_ggtip");
        endImage.setImageDrawable(endDrawable);

        mTxtSwitcherView = new TextSwitcherView(mContext);
        RelativeLayout.LayoutParams txtLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mTxtSwitcherView.setId(View.generateViewId());
        mTxtSwitcherView.SetTextColor(tdxColorSetV2.getInstance().GetDstxColor("TxtColor"));
        mTxtSwitcherView.SetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
        mTxtSwitcherView.init();

        // In RelativeLayout, -1 is the TRUE value for verb-only rules such as aligning to the
        // parent's left edge.
        endLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        // The switcher fills the width to the right of the 55-unit icon.
        txtLayoutParams.addRule(RelativeLayout.RIGHT_OF, endImage.getId());

        mLayout.addView(endImage, endLayoutParams);
        mLayout.addView(mTxtSwitcherView, txtLayoutParams);
        // The bar stays hidden until OnHqRec gets a non-empty list of tips.
        mLayout.setVisibility(View.GONE);

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until SetStkInfo has recorded a security.
                if(mbSetStkInfo)
                {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("OpenName", "大事提醒");
                        jsonObject.put("OpenType", "native");
                        // For code "600000" and setcode 1, the path ends in
                        // ggzx_dstx.html?code=600000&setcode=1 under webApp/app in the user path.
                        jsonObject.put("OpenUrl", "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"+
                                String.format("MobInfo/html/ggzx_dstx.html?code=%s&setcode=%d", mCode, mSetcode));
                        tdxAppFuncs.getInstance().tdxFuncCall("openDstx", "tdxOpenUrl", jsonObject.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void SetId(int nId)
    {
        // The id is dropped if InitView has not run yet.
        if(mLayout != null)
        {
            mLayout.setId(nId);
        }
    }

    public View GetShowView()
    {
        return mLayout;
    }

    public void SetStkInfo(int nSetCode, String szZqDm, boolean bForce)
    {
        // Example: with bForce false, the first call stops here at count 1 and the second goes on
        // at count 2. With bForce true, any call goes on.
        mTimerCount++;
        if(mTimerCount < 2 && !bForce)
        {
            return;
        }

        // Only one request is ever sent per object. Later calls keep the first code and setcode,
        // even when bForce is true.
        if (mbSetStkInfo)
        {
            return;
        }
        mbSetStkInfo = true;

        mSetcode = nSetCode;
        mCode = szZqDm;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", szZqDm);
            jsonObject.put("setcode", nSetCode);
            jsonObject.put("nType", 0);

            mTdxSessionMgrProtocol.SendHqReq("HQREQ_GGTIPINFO", jsonObject.toString(), this);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnHqRec(int nCount, String szProtocol, String strMessage, String strInfo, Object obj) {
        // Replies for other protocols reaching this receiver are ignored.
        if(szProtocol.equals("HQREQ_GGTIPINFO"))
        {
            // Only a reply whose nCount is 0 is parsed.
            if(nCount == 0)
            {
                JSONObject jsM;
                try {
                    jsM = new JSONObject(strMessage);
                    // The "txt" value is itself JSON array text, so it is parsed a second time
                    // below. A missing field gives an empty string, which leaves the bar hidden.
                    mstrCont = jsM.optString("txt");

                    if(mstrCont != null && !mstrCont.isEmpty())
                    {
                        // If the text is not a valid array, the constructor throws and the catch
                        // leaves the bar hidden.
                        JSONArray jsonArray = new JSONArray(mstrCont);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String functionObject = jsonArray.getString(i);
                            mTxtSwitcherView.AddTxt(functionObject);
                        }
                        // AddComplete is called only after every string has been added, and only
                        // then is the bar shown.
                        mTxtSwitcherView.AddComplete();
                        mLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
