/*
 * Holds string identifiers as public static final constants: seven feature codes whose values
 * equal the part of the field name after featureCode, plus one action name.
 */
package app.constants;

public class FunctionIds {
    public static final String featureCodeF108 = "F108";

    public static final String featureCodeF1211 = "F1211";

    public static final String featureCodeF950 = "F950";

    public static final String featureCodeF113 = "F113";

    public static final String featureCodeF1235 = "F1235";

    public static final String featureCodeF1227 = "F1227";

    public static final String featureCodeF1208 = "F1208";

    public static final String applyMmssoAction = "applymmsso";
}
