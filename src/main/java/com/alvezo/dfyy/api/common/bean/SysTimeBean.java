/*
 * Carries one sysTime value as a long, which reads as 0 when unset.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class SysTimeBean implements Serializable {

    public static final long serialVersionUID = 4295373761838761151L;

    public long sysTime;

    @Override
    public String toString() {
        return "SysTimeBean{" +
                "sysTime=" + sysTime +
                '}';
    }
}
