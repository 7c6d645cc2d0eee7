/*
 * Pairs a captcha id with its image.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class CaptchaBean implements Serializable {

    public static final long serialVersionUID = -6159071651101187436L;

    public String codeId;
    public String img;

    /**
     * Prints only codeId; img is left out of the text.
     */
    @Override
    public String toString() {
        return "CaptchaBean{" +
                "codeId='" + codeId + '\'' +
                '}';
    }
}
