/*
 * Serializable row model for the environment-type list, holding the type string and whether that
 * row is selected; toString prints both fields for logging.
 */
package com.alvezo.dfyy.page.setting.env;

import java.io.Serializable;

/**
 * EnvTypeBean
 *
 * 环境类型
 *
 */
public class EnvTypeBean implements Serializable {
    public static final long serialVersionUID = 557691508574108906L;

    public String  envType;
    public boolean selected;

    public EnvTypeBean() {
    }

    @Override
    public String toString() {
        return "EnvTypeBean{" + "envType='" + envType + '\'' +
                ", selected=" + selected + '}';
    }
}
