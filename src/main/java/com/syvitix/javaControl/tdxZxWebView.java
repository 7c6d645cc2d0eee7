/*
 * Loads a fixed HTML template with JavaScript enabled, then fills its title, subtitle and body
 * elements by running setZx through javascript: URLs. The text is inserted as HTML, so markup in
 * it is rendered.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/** 资讯正文页：内置页面模板，标题、副标题、正文和字号由脚本填入 */
public class tdxZxWebView extends WebView {
	/**
	 * setFontSize maps index 0 to 3 onto 14, 16, 18 or 20 px; any other index gives 16.
	 */
	private static final String TEMPLATE = "<html><head><meta charset=\"utf-8\"/>"
			+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
			+ "<script>function setZx(id,h){document.getElementById(id).innerHTML=h;}"
			+ "function setFontSize(t){var s=[14,16,18,20][t]||16;document.body.style.fontSize=s+'px';}</script></head>"
			+ "<body><h3 id=\"title\"></h3><div id=\"subtitle\" style=\"color:#888;font-size:smaller\"></div>"
			+ "<div id=\"cont\"></div></body></html>";

	public tdxZxWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		loadDataWithBaseURL(null, TEMPLATE, "text/html", "utf-8", null);
	}

	private void SetPart(String id, String html) {
		// JSONObject.quote turns the HTML into a quoted, escaped JavaScript string literal, so
		// quotes in it do not end the call; null becomes an empty string.
		loadUrl("javascript:setZx('" + id + "'," + JSONObject.quote(html == null ? "" : html) + ")");
	}

	public void SetZxTitle(String title) { SetPart("title", title); }

	public void SetZxSubTitle(String subTitle) { SetPart("subtitle", subTitle); }

	public void SetZxCont(String cont) { SetPart("cont", cont); }
}
