/*
 * Marks the community row of the list; it carries no data of its own and passes 2 to the base
 * item.
 */
package com.alvezo.dfyy.page.usercenter.bean;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class UserCommunityItemBean extends BaseViewItemBean {

    public UserCommunityItemBean() {
        super(2);
    }
}
