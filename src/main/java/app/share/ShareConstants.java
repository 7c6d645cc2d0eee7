/*
 * Holds the string keys that name share targets and panel functions, plus integer kind codes.
 * ShareItemView compares each key with equals to pick an icon and a title.
 */
package app.share;

public class ShareConstants {

    /**
     * The keys are plain strings, so a single list can mix platform entries and function entries.
     */
    public interface SharePlatform {
        String PLATFORM_WECHAT = "df_platm_wechat";  //微信
        String PLATFORM_WECHAT_MOMENTS = "df_platm_wechat_moments";  //微信朋友圈
        String PLATFORM_QQ = "df_platm_qq";  //QQ
        String PLATFORM_QZONE = "df_platm_qzone";  //QQ空间
        String PLATFORM_SINA = "df_platm_sina";  //新浪微博
    }

    public interface ShareFunc {
        String FUNC_REFRESH = "df_funcs_refresh";    //刷新
        String FUNC_LINK = "df_funcs_link";      //复制链接
        String FUNC_SYSTEM = "df_funcs_system";   //系统分享
        String FUNC_COPY = "df_funcs_copy";       //复制信息
        String FUNC_FONT = "df_funcs_font";       //调整字体
        String FUNC_QRCODE = "df_funcs_qrcode";   //二维码分享
        String FUNC_COLLECTION = "df_funcs_collection";   //收藏
        String FUNC_SCREENSHOT = "df_funcs_screenshot";   //截图
    }

    /**
     * The kind codes are not contiguous, since 3 and 4 are unassigned, so they cannot be used
     * directly as dense array indexes.
     */
    public interface ShareKind {
        int TYPE_DEFAULT = 0;

        int TYPE_PLATFORM = 1;

        int TYPE_FUNCTION = 2;

        int TYPE_EXTRA = 5;

        int TYPE_CUSTOM = 6;
    }
}
