/*
 * Shows the JD list screen by placing a JDFragment in the presenter's container, reading nothing
 * from the launching intent.
 */
package com.dl.squirrelbd.ui;

import android.os.Bundle;

import com.dl.squirrelbd.ui.presenter.JdPresenter;
import com.dl.squirrelbd.ui.fragment.JDFragment;
import com.dl.squirrelbd.util.SBDConstants;

public class JDActivity extends BasePresenterActivity<JdPresenter> {
    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        // Tells the fragment which list variant to show; the value must be Serializable to travel
        // in the Bundle.
        bundle.putSerializable("page_type", SBDConstants.ListType.jD);
        JDFragment activityFragment = JDFragment.newInstance();
        activityFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), activityFragment).commit();
    }

    @Override
    protected Class<JdPresenter> getPresenterClass() {
        return JdPresenter.class;
    }
}
