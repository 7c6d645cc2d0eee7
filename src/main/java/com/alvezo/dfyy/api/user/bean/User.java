/*
 * Serializable account record for the signed-in user, holding identity, contact and profile
 * fields, an edit permission flag, a review record and the linked third-party platforms.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * uid starts as an empty string; every other text field starts as null.
     */
    public String uid = "";
    public String gcode;
    public String mobile;
    public String username;
    public String avatar;
    public String profile;
    public String sex;
    public String inviteCode;
    /** 是否允许编辑资料，不允许时 editInfo 为原因 */
    public boolean isEditInfo = true;
    public String editInfo;
    public UserReview userReview;
    public ArrayList<ThirdPlatformInfo> bindList;

    @Override
    public String toString() {
        // Prints only the identity fields, so profile, review and bind list stay out of logs.
        return "User{uid='" + uid + "', gcode='" + gcode + "', mobile='" + mobile + "', username='" + username + "'}";
    }
}
