/*
 * Serializable pair of a token string and a language string.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class QuotesToken implements Serializable {
    public static final long serialVersionUID = 1L;
    public String token;
    public String language;
}
