/*
 * Parses one right-hand navigation event from a JSON object into serializable string fields. A
 * null object leaves every field null.
 */
package com.alvezo.dfyy.page.web.object;

import com.alvezo.dfyy.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 网页页面右上角事件信息.
 */
public class NavRightEventBean implements Serializable {
    public static final long serialVersionUID = 4460993520397119066L;

    public String eventName;
    public String eventType;
    public String eventTitle;

    /** 按钮事件参数. */
    public String params;

    public NavRightEventBean(JSONObject json) {
        if (json == null) {
            return;
        }

        // On any exception the error is logged, and the fields parsed so far are kept.
        try {
            eventName = json.optString("eventName");
            eventType = json.optString("eventType");

            // A missing or JSON-null eventTitle becomes an empty string, not the text "null".
            if (!json.isNull("eventTitle")) {
                eventTitle = json.optString("eventTitle");
            } else {
                eventTitle = "";
            }

            // params stays null unless it is a non-empty object; for example, {"params":{}} leaves
            // it null, while {"params":{"a":1}} stores {"a":1}.
            JSONObject paramJson = json.optJSONObject("params");
            if (paramJson != null && paramJson.length() > 0) {
                params = paramJson.toString();
            }
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
    }

    @Override
    public String toString() {
        return "NavRightEventBean{" +
                "eventName='" + eventName + '\'' +
                ", eventType='" + eventType + '\'' +
                ", eventTitle='" + eventTitle + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
