/*
 * Callback contract for a page's load start, load finish, load failure and refresh requests.
 */
package app.share;

public interface ShareActionListener {
    void onPageStart();

    void onPageFinish();

    void onPageError();

    /**
     * 刷新页面
     */
    void onRefresh();
}
