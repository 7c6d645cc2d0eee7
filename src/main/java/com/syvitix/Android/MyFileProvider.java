/*
 * FileProvider subclass that adds no behaviour; all file sharing comes from FileProvider.
 */
package com.syvitix.Android;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
