/*
 * Registers this module with the app core and hands UIViewManage integer IDs paired with view and
 * dialog classes. It also maps main-bar function names to some of those IDs and sets their
 * heights. Afterwards it answers action keys: style changes re-pair two IDs with one of two
 * classes, and "DelCyzb" forwards to V2ZbArea. QueryModuleInterface lazily builds one ITdxHQGGIn
 * that creates chart controls from JSON parameters. tdxModuleInit must run first, since it sets
 * the core interface and context that the action handler and the created units read.
 */
package com.syvitix.tdxHqggModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.DialogView.HisFstDialog;
import com.syvitix.DialogViewV2.V2SearchXsFxtDialog;
import com.syvitix.DialogViewV2.V2SetZbParamDialog;
import com.syvitix.DialogViewV2.V2SetZbParamDialogZszq;
import com.syvitix.DialogViewV2.V2ZbArea;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.tdxZdyFrameTool.tdxZdyFrameToolManage;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.HqModule.ITdxHQGGIn;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.HqggV2.UIAHAreaViewV3;
import com.syvitix.HqggV2.UIBSQueueAreaViewL2V3;
import com.syvitix.HqggV2.UIDrFstAreaViewLevel2V3;
import com.syvitix.HqggV2.UIDrFstAreaViewV3;
import com.syvitix.HqggV2.UIDstxBarViewV3;
import com.syvitix.HqggV2.UIFstAreaViewLevel2V3;
import com.syvitix.HqggV2.UIFstAreaViewV3;
import com.syvitix.HqggV2.UIFxtAreaViewLevel2V3;
import com.syvitix.HqggV2.UIFxtAreaViewV3;
import com.syvitix.HqggV2.UIGZBarViewV3;
import com.syvitix.HqggV2.UIGgBkzsSubView;
import com.syvitix.HqggV2.UIGgWebview;
import com.syvitix.HqggV2.UIHKQZBarAreaViewV3;
import com.syvitix.HqggV2.UIHqDesAreaViewV3;
import com.syvitix.HqggV2.UIHqggBkydViewV3;
import com.syvitix.HqggV2.UIHqggHkJyTipBarViewV3;
import com.syvitix.HqggV2.UIHqggTipBarViewV3;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.HqggV2.UIHqggViewV2Mode2;
import com.syvitix.HqggV2.UIInvisibleAreaViewV3;
import com.syvitix.HqggV2.UIPzxxAreaViewV3;
import com.syvitix.HqggV2.UIQQBarAreaViewV3;
import com.syvitix.HqggV2.UISpaceViewV3;
import com.syvitix.HqggV2.UIZljkHqggYdViewV3;
import com.syvitix.View.UIHqFstView;
import com.syvitix.View.UIHqFxtView;
import com.syvitix.View.UIHqGgHorizontalView;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.UIHqXxpkView;
import com.syvitix.View.UIHqggZxContView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;
import com.syvitix.ViewV2.UIDgtlViewV2;
import com.syvitix.ViewV2.UIFstViewV2;
import com.syvitix.ViewV2.UIGgxxViewV2;
import com.syvitix.ViewV2.UIHqTickViewV2;
import com.syvitix.ViewV2.UIHqZljkViewV2;
import com.syvitix.ViewV2.UIHqZljkViewZSV2;
import com.syvitix.ViewV2.UIQdViewLevel2;
import com.syvitix.ViewV2.UISetFtslViewV2;
import com.syvitix.ViewV2.UISetFxtCkViewV2;
import com.syvitix.ViewV2.UISetFxtQkViewV2;
import com.syvitix.ViewV2.UISetFxtZqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV2.UISetZbLineV2;
import com.syvitix.ViewV2.UITdxGgydView;
import com.syvitix.ViewV3.UIDgtlZxgFstGuideViewV3;
import com.syvitix.ViewV3.UIDgtlZxgFxtGuideViewV3;
import com.syvitix.ViewV3.UIHqBkydViewV3;
import com.syvitix.ViewV3.UIHqDpydViewV3;
import com.syvitix.ViewV3.UISetZszqCyzbViewV3;
import com.syvitix.ViewV3.UIXsFxtItemV3;
import com.syvitix.ViewV3.UIXsFxtTitleV3;
import com.syvitix.ViewV3.UIXtldFxtV3;
import com.syvitix.ViewV3.UIZljkSetViewV3;
import com.syvitix.ViewV3.UIZljkSetViewZszqV3;
import com.syvitix.ViewV3.UIZsToolV3;
import com.syvitix.ViewV3.UIZszqAllZbViewV3;
import com.syvitix.hq.hqggBar.MgBar;
import com.syvitix.hqControl.mobileHqGg;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxHqggModuleInterface implements tdxModuleInterface {
    /**
     * Starts as the init context and is replaced by the main activity on "CopyFileFinish" when one
     * exists. Units built through QueryModuleInterface read this field at creation time, so they
     * pick up the swapped context even if the interface was queried earlier.
     */
    private Context mContext;
    /**
     * Assigned only in tdxModuleInit; the "CopyFileFinish" branch dereferences it, so an action
     * arriving before init would throw a NullPointerException.
     */
    private ITdxAppCoreInterface mTdxAppCoreIn;

    /**
     * Built on the first QueryModuleInterface call and returned unchanged on every later call.
     */
    private ITdxHQGGIn mTdxHqggIn;

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface iTdxAppCoreInterface, Context pContext) {
        mContext = pContext;
        mTdxAppCoreIn = iTdxAppCoreInterface;
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxHqggModule",this);//注册模块
        // Each call hands UIViewManage an integer ID and a class. Some IDs are reused below by
        // RegisterMainBarNativeFunc, which ties a main-bar name to the same number.
        UIViewManage.RegisterClass(537591808, UIHqFstView.class);
        UIViewManage.RegisterClass(789053440, UIHqGgHorizontalView.class);
        UIViewManage.RegisterClass(791019520, UIHqGgView.class);
        UIViewManage.RegisterClass(537657344, UIHqFxtView.class);
        UIViewManage.RegisterClass(537722880, UIHqXxpkView.class);

        UIViewManage.RegisterClass(620756992, UIHqTickViewV2.class);
        UIViewManage.RegisterClass(792133632, UIQdViewLevel2.class);
        UIViewManage.RegisterClass(792788992, UIHqZljkViewV2.class);
        UIViewManage.RegisterClass(794624000, UIHqZljkViewZSV2.class);
        UIViewManage.RegisterClass(794689536, UISetZszqCyzbViewV3.class);
        UIViewManage.RegisterClass(794755072, UIZszqAllZbViewV3.class);

        UIViewManage.RegisterClass(794820608, V2SetZbParamDialog.class);
        UIViewManage.RegisterClass(794951680, V2SetZbParamDialogZszq.class);

        UIViewManage.RegisterClass(792854528, UISetFxtZqViewV2.class);
        UIViewManage.RegisterClass(792985600, UISetFxtQkViewV2.class);
        UIViewManage.RegisterClass(794296320, UISetFxtCkViewV2.class);
        UIViewManage.RegisterClass(794492928, UISetFtslViewV2.class);
        UIViewManage.RegisterClass(793182208, UISetZbLineV2.class);
        UIViewManage.RegisterClass(791740416, UIFstViewV2.class);
        UIViewManage.RegisterClass(791805952, UIGgxxViewV2.class);
        UIViewManage.RegisterClass(793051136, UISetPzDjViewV2.class);
        UIViewManage.RegisterClass(793313280, UIDgtlViewV2.class);
        UIViewManage.RegisterClass(771817472, UIDgtlZxgFstGuideViewV3.class);
        UIViewManage.RegisterClass(771883008, UIDgtlZxgFxtGuideViewV3.class);
        UIViewManage.RegisterClass(738197504, UIGgBkChgView.class);
        UIViewManage.RegisterClass(792920064, V2SearchXsFxtDialog.class);
        UIViewManage.RegisterClass(795279360, UIXsFxtTitleV3.class);
        UIViewManage.RegisterClass(795410432, UIXtldFxtV3.class);
        UIViewManage.RegisterClass(795344896, UIXsFxtItemV3.class);
        UIViewManage.RegisterClass(805634048, HisFstDialog.class);
        UIViewManage.RegisterClass(788856832, UIHqggZxContView.class);
        UIViewManage.RegisterClass(829685760, UIZljkSetViewV3.class);
        UIViewManage.RegisterClass(829751296, UIZljkSetViewZszqV3.class);
        UIViewManage.RegisterClass(794558464, UIHqDpydViewV3.class);
        UIViewManage.RegisterClass(795213824, UIHqBkydViewV3.class);
        UIViewManage.RegisterClass(795017216, UITdxGgydView.class);
        UIViewManage.RegisterClass(1912864768, mobileHqGg.class);

        //组件化
        UIViewManage.RegisterClass(1912930304, UIFstAreaViewV3.class);
        UIViewManage.RegisterClass(1913126912, UIFstAreaViewLevel2V3.class);
        UIViewManage.RegisterClass(1912995840, UIFxtAreaViewV3.class);
        UIViewManage.RegisterClass(1913192448, UIFxtAreaViewLevel2V3.class);
        UIViewManage.RegisterClass(1913257984, UIDrFstAreaViewV3.class);
        UIViewManage.RegisterClass(1913323520, UIDrFstAreaViewLevel2V3.class);
        // UIHqggViewV2 gets its own ID here. The two IDs 788987904 and 793116672 are not
        // registered during init at all; they only receive a class later, from
        // tdxSetModuleActions.
        UIViewManage.RegisterClass(795148288, UIHqggViewV2.class);

        UIViewManage.RegisterClass(1913389056, UIPzxxAreaViewV3.class);
        UIViewManage.RegisterClass(1913454592, UIAHAreaViewV3.class);
        UIViewManage.RegisterClass(839385088, UIGgWebview.class);
        UIViewManage.RegisterClass(1913520128, UIGgBkzsSubView.class);
        UIViewManage.RegisterClass(1913651200, UIQQBarAreaViewV3.class);
        UIViewManage.RegisterClass(1930428416, UIHKQZBarAreaViewV3.class);
        UIViewManage.RegisterClass(1914699776, UIBSQueueAreaViewL2V3.class);
        UIViewManage.RegisterClass(1915748352, UIInvisibleAreaViewV3.class);
        UIViewManage.RegisterClass(1916796928, UIZljkHqggYdViewV3.class);
        UIViewManage.RegisterClass(794886144, UIZsToolV3.class);
        UIViewManage.RegisterClass(1917845504, UISpaceViewV3.class);
        UIViewManage.RegisterClass(1918894080, UIHqggBkydViewV3.class);

        UIViewManage.RegisterClass(1920991232, UIHqDesAreaViewV3.class);
        UIViewManage.RegisterClass(1929379840, UIHqggTipBarViewV3.class);

        UIViewManage.RegisterClass(369164288, MgBar.class);
        UIViewManage.RegisterClass(1933574144, UIGZBarViewV3.class);
        UIViewManage.RegisterClass(1935671296, UIHqggHkJyTipBarViewV3.class);
        UIViewManage.RegisterClass(1919942656, UIDstxBarViewV3.class);

        //注册行情个股主菜单
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFlutterList", 839450624);
        // the detail's chart tabs (GGV2_<breed> frame items) and the stock detail the home rows open by name
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFST", 1912930304);
        // Traced example: the name "GGFXT" maps to 1912995840, which was registered above as
        // UIFxtAreaViewV3. "GGFST" and "GGDRFST" pair the same way with UIFstAreaViewV3 and
        // UIDrFstAreaViewV3.
        tdxFrameCfg.RegisterMainBarNativeFunc("GGFXT", 1912995840);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGDRFST", 1913257984);
        // their heights (the tabs' SizeDomain), in design pixels
        tdxSizeSetV2.getInstance().SetEdge("GGFST", "Height", 800);
        tdxSizeSetV2.getInstance().SetEdge("GGDRFST", "Height", 800);
        tdxSizeSetV2.getInstance().SetEdge("GGFXT", "Height", 800);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQGG", 738197504);
        // the detail's bottom tools (HQBOTTOMTOOL items)
        tdxZdyFrameToolManage.InitZdxFrameTool();
    }

    @Override
    public String tdxSetModuleActions(Context context, String key, String strFrom, Object object, tdxActionResultListener listener)
    {
        // A null key gets the same "#NoProcess#" answer as an unknown key. Handled keys return "",
        // except "CopyFileFinish", which acts but still returns "#NoProcess#".
        if(key == null)
            return "#NoProcess#";

        // Only this key is matched case-insensitively; "DelCyzb" and "TdxSetGGStyle" must match
        // exactly.
        if(key.equalsIgnoreCase("CopyFileFinish")){
            //收到该msg, 代表Assets文件夹下的临时文件已经拷贝到工作目录
            if(mTdxAppCoreIn.getMainActivity() != null)
                mContext = mTdxAppCoreIn.getMainActivity();

            // The style has to be loaded before GetGGStyle is read. Only style 2 registers
            // anything here; any other style leaves the two IDs without a class until
            // "TdxSetGGStyle" arrives.
            tdxBreedLabelUtil.getInstance().LoadGGStyle();
            if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2){
                UIViewManage.RegisterClass(788987904, UIHqggViewV2Mode2.class);
                UIViewManage.RegisterClass(793116672, UIHqggViewV2Mode2.class);
            }
            return "#NoProcess#";
        }
        else if(key.equals("DelCyzb")) {
            // A null or empty strFrom skips both calls but still returns "". The two calls differ
            // only in the final argument, 0 and then 1.
            if(!(strFrom == null || strFrom.isEmpty())) {
                V2ZbArea.ChangeCyzb(strFrom,false,0);
                V2ZbArea.ChangeCyzb(strFrom, false,1);
            }
            return "";
        }
        else if(key.equals("TdxSetGGStyle")){//设置行情个股主题风格
            // Reads the current style without reloading it. For example, style 2 pairs both IDs
            // with UIHqggViewV2Mode2, while any other value, say 1, pairs both with
            // UIHqScrollView.
            if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
                UIViewManage.RegisterClass(788987904, UIHqggViewV2Mode2.class);
                UIViewManage.RegisterClass(793116672, UIHqggViewV2Mode2.class);
            }else{
                UIViewManage.RegisterClass(788987904, UIHqScrollView.class);
                UIViewManage.RegisterClass(793116672, UIHqScrollView.class);
            }
            return "";
        }
        return "#NoProcess#";
    }

    @Override
    public void tdxModuleExit(Context context)
    {

    }

    @Override
    public String tdxQueryModuleInfo(Context context, String key, String strFrom, Object object)
    {
        // Answers "#NoProcess#" for every key.
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String key, String strFrom, String param, String param2, tdxModeuleWebCallListener listener)
    {
        // Returns null for every call, not the "#NoProcess#" string used by the other handlers.
        return null;
    }

    @Override
    public Object QueryModuleInterface()
    {
       // The anonymous implementation captures this instance, so the units it creates use mContext
       // and getNativeViewPtr from here.
       if(mTdxHqggIn == null) {
           mTdxHqggIn = new ITdxHQGGIn() {
               @Override
               public Object tdxCreateHQUnit(Context pContext,String unitName,String strParam) {
                   // A null or empty unit name returns null, and so does any name other than the
                   // two matched below.
                   if(unitName == null || unitName.isEmpty())
                       return null;
                   // Only "tdxFstUnit" and "MobileFXT" are recognised, and the comparison is
                   // case-sensitive.
                   if(unitName.equals("tdxFstUnit")){
                       mobileFst fst;
                       try {
                           // strParam must be a JSON object string; malformed text throws
                           // JSONException, and the method then returns null.
                           JSONObject json = new JSONObject(strParam);
                           int nativeViewPtr = json.optInt("NativeViewPtr", 0);
                           int controlID = json.optInt("ControlID", 0);
                           int result;
                           if(controlID == 0)
                               result = tdxHqModuleInterface.genAutoHqCtrlID();
                           else
                               result = controlID;
                           // Built with mContext, not the pContext argument, which this method
                           // ignores.
                           fst = new mobileFst(mContext);
                           // The int pointer is widened to long, or replaced by the root view's
                           // pointer when it is 0.
                           fst.InitControl(result,getNativeViewPtr(nativeViewPtr), tdxAppFuncs.getInstance().GetHandler(), mContext, null);
                           return fst;
                       } catch (JSONException e) {
                           return null;
                       }
                   }else if(unitName.equals("MobileFXT")){
                       mobileFxt Fxt;
                       try {
                           JSONObject json = new JSONObject(strParam);
                           int nativeViewPtr = json.optInt("NativeViewPtr", 0);
                           int controlID = json.optInt("ControlID", 0);
                           int result;
                           // Same fallback as the unit above: a ControlID of 0 is replaced by
                           // tdxHqModuleInterface.genAutoHqCtrlID().
                           if(controlID == 0)
                               result = tdxHqModuleInterface.genAutoHqCtrlID();
                           else
                               result = controlID;
                           Fxt = new mobileFxt(mContext);
                           Fxt.InitControl(result,getNativeViewPtr(nativeViewPtr), tdxAppFuncs.getInstance().GetHandler(), mContext, null);
                           return Fxt;

                       } catch (JSONException e) {
                           e.printStackTrace();
                           return null;
                       }
                   }
                   return null;
               }

               @Override
               public tdxHqContrlView CreateHqXXPKForJyWt(
                       Context pContext,
                       String[] BSFlagNameArr,
                       String[] BSFlagValueArr,
                       long nativeViewPtr, ITdxHQIn.OnPkClickListener pkClickListener, ITdxHQIn.OnRefreshXxpkListener refreshXxpkListener) {
                   // Like the units above, this uses mContext and ignores pContext.
                   UIXxpkView xxpkView = new UIXxpkView(mContext);
                   // The flag arrays are applied only when both are non-null; if either is null,
                   // neither is set.
                   if(BSFlagNameArr != null && BSFlagValueArr != null)
                       xxpkView.SetBSFlagArr(BSFlagNameArr, BSFlagValueArr);
                   // Fixed values, applied to every view this method builds.
                   xxpkView.SetRowCol(0.24f, 0.43f);
                   xxpkView.SetOnPkClickListener(pkClickListener);
                   xxpkView.setOnRefreshXxpkListener(refreshXxpkListener);
                   // The control ID is always 1 here, and nativeViewPtr is passed through
                   // unchanged, with no zero fallback to the root view.
                   xxpkView.InitControl(1,nativeViewPtr, tdxAppFuncs.getInstance().GetHandler(), mContext, null);
                   return xxpkView;
               }
           };
       }
       return mTdxHqggIn;
    }
    /**
     * A value of 0 is replaced by the root view's native pointer; any other value is returned as
     * is, widened to long.
     */
    private long getNativeViewPtr(int nativeViewPtr){
        if(nativeViewPtr == 0 )
            return tdxAppFuncs.getInstance().GetRootView().GetNativeViewPtr();
        return nativeViewPtr;
    }
}
