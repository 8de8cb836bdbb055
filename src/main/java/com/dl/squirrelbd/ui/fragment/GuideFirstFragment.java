/*
 * Shows the first guide page by binding GuideFirstView, with no behavior of its own.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.ui.views.GuideFirstView;

public class GuideFirstFragment extends BasePresenterFragment<GuideFirstView> {

    public static GuideFirstFragment newInstance() {
        GuideFirstFragment fragment = new GuideFirstFragment();
        return fragment;
    }

    @Override
    protected Class getPresenterClass() {
        return GuideFirstView.class;
    }
}
