/*
 * Carries the header row's data, a login flag and a user, and passes 1 to the base item.
 */
package com.alvezo.dfyy.page.usercenter.bean;

import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

/**
 * 用户资料显示信息item
 */
public class UserInfoHeaderBean extends BaseViewItemBean {

    public static final long serialVersionUID = 7604610548099139324L;

    /**
     * Both values are stored exactly as given; the constructor does not check isLogin against
     * whether user is null.
     */
    public boolean isLogin;

    public User user;

    public UserInfoHeaderBean(final boolean isLogin,
                              final User user) {
        super(1);
        this.isLogin = isLogin;
        this.user = user;
    }

    @Override
    public String toString() {
        return "UserInfoHeaderBean{" +
                "isLogin=" + isLogin +
                ", user=" + user +
                '}';
    }
}
