/*
 * Groups a view contract and a callback contract as nested interfaces, through which implementers
 * receive refresh, selection, submit, destroy and activity-result notifications.
 */
package app.common.callback;

import android.content.Intent;

public class PageContract {
    /**
     * The parent type is fully qualified because this enclosing class has the same simple name,
     * PageContract.
     */
    public interface ContractView extends app.page.contract.PageContract.DisposableView {
        /**
         * 刷新数据时回调
         */
        void onRefresh();
    }

    public interface Callback {
        /**
         * 选中某项回调
         *
         * @param content 选中项
         */
        void onSelected(String content);

        void onSubmit(String method, String param, String function, boolean isFullScreen);

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
