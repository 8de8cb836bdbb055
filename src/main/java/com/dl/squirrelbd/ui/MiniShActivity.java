/*
 * Hosts a web view fragment under a navigation bar and passes file-chooser results back to it.
 * initView reuses or creates the fragment, places it in the presenter's container, wires the back
 * callback and sets a fixed title. onActivityResult then asks the fragment for its pending upload
 * callback and completes it with the chosen file URI, or with null.
 */
package com.dl.squirrelbd.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dl.squirrelbd.ui.fragment.MiniShWebviewFragment;
import com.dl.squirrelbd.ui.fragment.TelecomWebviewFragment;
import com.dl.squirrelbd.ui.views.Callback;
import com.dl.squirrelbd.ui.views.NaviBar;

public class MiniShActivity extends BasePresenterActivity<NaviBar> {
    /**
     * Holds the fragment's upload callback only while a result is being delivered; it is cleared
     * once the value is passed on.
     */
    private ValueCallback<Uri> uploadMessage;

    TelecomWebviewFragment<?> fragment;
    /**
     * Back button: finishes when no fragment transaction is stacked, otherwise pops through
     * onBackPressed.
     */
    Callback<Integer> backListener = new Callback<Integer>() {
        @Override
        public void accept(Integer integer) {
            if(fragmentManager.getBackStackEntryCount() == 0){
                finish();
            }else{
                onBackPressed();
            }
        }
    };
    @Override
    protected void initView() {
        // An existing fragment is kept instead of a new one being created.
        if (fragment == null) {
            fragment = MiniShWebviewFragment.newInstance();
        }
        fragmentManager.beginTransaction()
            .replace(presenter.getContainerId(), fragment)
            .commit();

        presenter.setListener(backListener);
        presenter.setTitle("中国电信");
    }

    @Override
    protected Class<NaviBar> getPresenterClass() {
        return NaviBar.class;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 101: result of the web view's file chooser
        if (requestCode == 101) {
            uploadMessage = fragment.getUploadMessage();
            if (uploadMessage == null) {
                return;
            }
            // A cancelled chooser or a missing intent still reports null, so once a callback
            // exists it is always invoked.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

}
