/*
 * Holds unread message counts under four categories; Gson's SerializedName maps the uppercase keys
 * onto the lowercase fields.
 */
package com.alvezo.dfyy.api.message.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnreadMsgCount implements Serializable {

    public static final long serialVersionUID = 961805935263286581L;

    /**
     * unread comes from its own UNREAD key; the class does not add up the other three counts.
     */
    @SerializedName("UNREAD")
    public int unread;
    @SerializedName("SYSTEM")
    public int system;
    @SerializedName("NOTICE")
    public int notice;
    @SerializedName("HEADLINE")
    public int headline;

    @Override
    public String toString() {
        return "UnreadMsgCount{" +
                "unread=" + unread +
                ", system=" + system +
                ", notice=" + notice +
                ", headline=" + headline +
                '}';
    }
}
