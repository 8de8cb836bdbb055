package com.dl.squirrelbd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.views.PageView;

/**
 * Page of the JD screens: a bare container that the screen's fragment fills; the fragment brings
 * its own title bar.
 */
public class JdPresenter implements PageView {

    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.presenter_jd_container, container, false);
    }

    public int getContainerId() {
        return R.id.jd_container;
    }
}
