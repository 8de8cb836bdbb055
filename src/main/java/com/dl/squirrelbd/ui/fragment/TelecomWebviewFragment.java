/*
 * Base for web-view fragments that holds the ValueCallback<Uri> a subclass stores with
 * setUploadMessage and others read back through getUploadMessage.
 */
package com.dl.squirrelbd.ui.fragment;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.dl.squirrelbd.ui.views.PageView;

public abstract class TelecomWebviewFragment<V extends PageView> extends BasePresenterFragment<V> {

    private ValueCallback<Uri> uploadMessage;

    protected void setUploadMessage(ValueCallback<Uri> uploadMessage) {

        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }
}
