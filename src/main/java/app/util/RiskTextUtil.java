/*
 * Turns risk-assessment data into display strings from resources, using DFApp's application
 * context so no Activity is needed. getRiskStatusText maps a RiskBean's status code. Only for
 * status Y does it hand the level to getRiskLevelText. isRiskAssessed tests for the same Y code.
 */
package app.util;

import android.content.Context;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.RiskBean;
import com.alvezo.dfyy.app.DFApp;

public class RiskTextUtil {
    public static String getRiskStatusText(RiskBean riskBean) {
        Context context = DFApp.getInstance().getApplication();
        // A null bean shows the same text as status N or any status that is not recognised.
        if (riskBean == null) {
            return context.getString(R.string.risk_status_not);
        }
        String status = riskBean.status;
        if ("I".equals(status)) {
            return context.getString(R.string.risk_status_expire_soon);
        }
        if ("E".equals(status)) {
            return context.getString(R.string.risk_status_expire);
        }
        // An assessed bean with an unknown level yields an empty string here, not the "not
        // assessed" text.
        if ("Y".equals(status)) {
            return getRiskLevelText(riskBean.level);
        }
        if ("N".equals(status)) {
            return context.getString(R.string.risk_status_not);
        }
        return context.getString(R.string.risk_status_not);
    }

    /**
     * The level must be exactly one of the strings 1 to 5. Null, "01" or " 1" fall through to an
     * empty string.
     */
    public static String getRiskLevelText(String riskLevel) {
        Context context = DFApp.getInstance().getApplication();
        if ("1".equals(riskLevel)) {
            return context.getString(R.string.rist_level_1);
        } else if ("2".equals(riskLevel)) {
            return context.getString(R.string.rist_level_2);
        } else if ("3".equals(riskLevel)) {
            return context.getString(R.string.rist_level_3);
        } else if ("4".equals(riskLevel)) {
            return context.getString(R.string.rist_level_4);
        } else if ("5".equals(riskLevel)) {
            return context.getString(R.string.rist_level_5);
        }
        return "";
    }

    public static boolean isRiskAssessed(RiskBean riskBean) {
        return riskBean != null && "Y".equals(riskBean.status);
    }

    /**
     * Uses the same exact 1 to 5 match as getRiskLevelText, but maps to the fund_risk_level
     * resources. Any other value, null included, gives an empty string.
     */
    public static String getFundRiskLevelText(String riskLevel) {
        Context context = DFApp.getInstance().getApplication();
        if ("1".equals(riskLevel)) {
            return context.getString(R.string.fund_risk_level1);
        } else if ("2".equals(riskLevel)) {
            return context.getString(R.string.fund_risk_level2);
        } else if ("3".equals(riskLevel)) {
            return context.getString(R.string.fund_risk_level3);
        } else if ("4".equals(riskLevel)) {
            return context.getString(R.string.fund_risk_level4);
        } else if ("5".equals(riskLevel)) {
            return context.getString(R.string.fund_risk_level5);
        }
        return "";
    }

}
