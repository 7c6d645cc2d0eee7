/*
 * Request body built from gcode, mobile and code. toString leaves out the code, so printing the
 * request never shows it.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class UnregisterReq implements Serializable {
    public static final long serialVersionUID = 1L;
    public String gcode;
    public String mobile;
    public String code;

    public UnregisterReq(String gcode, String mobile, String code) {
        this.gcode = gcode;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public String toString() {
        return "UnregisterReq{gcode='" + gcode + "', mobile='" + mobile + "'}";
    }
}
