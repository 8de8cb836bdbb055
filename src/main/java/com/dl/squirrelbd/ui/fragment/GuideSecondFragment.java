/*
 * Shows the second guide page by binding GuideSecondView, with no behavior of its own.
 */
package com.dl.squirrelbd.ui.fragment;

import com.dl.squirrelbd.ui.views.GuideSecondView;

public class GuideSecondFragment extends BasePresenterFragment<GuideSecondView> {

    public static GuideSecondFragment newInstance() {
        GuideSecondFragment fragment = new GuideSecondFragment();
        return fragment;
    }

    @Override
    protected Class getPresenterClass() {
        return GuideSecondView.class;
    }
}
