/*
 * String names for web events, grouped in the nested WebEvent interface.
 */
package app.web;

public class WebEventNames {
    /**
     * 事件名称
     */
    public interface WebEvent {
        String OPEN_EVENT = "open_event";            //打开事件
        String SHARE_EVENT = "share_event";          //分享事件
        /**
         * This value lacks the _event suffix that the other names share.
         */
        String FUND_MORE_EVENT = "fund_more";
        String SEARCH_EVENT = "search_event";        //搜索
        String SAVE_PDF_EVENT = "save_pdf";          //保存PDF事件
    }
}
