/*
 * Shows a RegisteView presenter and does nothing when bound; newInstance returns a new instance
 * without arguments.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.ui.views.RegisteView;

public class RegisteFragment extends BasePresenterFragment<RegisteView> {

    public static RegisteFragment newInstance() {
        return new RegisteFragment();
    }

    @Override
    protected Class getPresenterClass() {
        return RegisteView.class;
    }

    @Override
    public void onBindVu() {

    }
}
