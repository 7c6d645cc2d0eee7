/*
 * WebChromeClient that adds an openFileChooser hook, empty here, for subclasses to override.
 */
package com.alvezo.dfyy.page.web.object;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> callback,String acceptType,String capture) {
    }
}
