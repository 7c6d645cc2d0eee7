/*
 * Toggles whether the shown security is in the watchlist. The label is recomputed from IsInZxg
 * whenever the security changes and after every tap, so it always names the action the next tap
 * takes.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.widget.Toast;

/** Add/remove the security shown to/from the watchlist; the button shows which one a tap does. */
public class ZdyToolAddZxg extends ZdyToolPublic {
    public ZdyToolAddZxg(Context context) {
        super(context);
    }

    @Override
    protected void OnStkInfoChanged() {
        ResetToolBtn();
    }

    @Override
    public void ResetToolBtn() {
        // With no security received yet, the label is left unchanged.
        if (GetCode().isEmpty())
            return;
        boolean bZxg = appfuncs.IsInZxg(GetCode(), GetSetcode());
        mToolBtn.SetTextParam(appfuncs.ConvertJT2FT(bZxg ? "删自选" : "加自选"), mFontSize);
    }

    @Override
    protected void OnBtnClicked() {
        if (GetCode().isEmpty() || isFastClick())
            return;
        if (appfuncs.IsInZxg(GetCode(), GetSetcode())) {
            appfuncs.DelZxg(GetCode(), GetSetcode());
            Toast.makeText(mContext, appfuncs.ConvertJT2FT("自选股删除成功."), Toast.LENGTH_SHORT).show();
        } else {
            appfuncs.AddZxg(GetCode(), GetSetcode());
            Toast.makeText(mContext, appfuncs.ConvertJT2FT("自选股添加成功."), Toast.LENGTH_SHORT).show();
        }
        // Relabel after the change so the next tap does the opposite; the bar is then notified
        // with "AddZxg2".
        ResetToolBtn();
        SendToolBarListener("AddZxg2", "");
    }
}
