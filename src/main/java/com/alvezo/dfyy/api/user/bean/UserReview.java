/*
 * Holds the reviewed values, the review status and the rejection read status as plain strings, all
 * null until set.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

/**
 * 资料审核记录：status 为 pending 时审核中的头像、简介、昵称代替用户的原值
 */
public class UserReview implements Serializable {
    public static final long serialVersionUID = 1L;
    public String status;
    public String avatar;
    public String profile;
    public String username;
    public String rejReadStatus;
}
