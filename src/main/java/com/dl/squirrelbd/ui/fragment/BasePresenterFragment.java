/*
 * Base for fragments whose UI lives in a PageView presenter that is created by reflection from
 * getPresenterClass. onCreateView builds and inflates the presenter and calls onBindVu only while
 * presenter is null. Later calls reuse its view and detach it from any old parent. The final
 * onResume and onPause call the afterResume and beforePause hooks and mark analytics page start
 * and end. onStop and onDestroy call onStopped and onDestroyed, and onDestroy releases the
 * presenter first. eventBus is set in onCreate for subclasses to use.
 */
package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.ui.views.PageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenterFragment<V extends PageView> extends Fragment {

    protected V presenter;
    protected EventBus eventBus;
    protected abstract Class<V> getPresenterClass();

    protected void afterResume(){

    }

    protected void releasePresenter() {
        presenter = null;
    }

    protected void beforePause() {

    }

    protected void onStopped() {

    }

    protected void onDestroyed() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
    }


    protected void onBindVu() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view;
        try {
            if(presenter == null){
                // newInstance needs a public no-argument constructor; if it fails, the exception
                // is printed and null is returned as the view.
                presenter = getPresenterClass().newInstance();
                presenter.inflate(inflater, container);
                // Runs once per presenter, so listeners and data loads in subclasses are not
                // repeated when the view is recreated.
                onBindVu();
            }
            view = presenter.getView();
            // r7 wraps the view in a frame of its own each time; a reused view leaves the old one.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch(java.lang.InstantiationException e) {
            e.printStackTrace();
            view = null;
        } catch(IllegalAccessException e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * Left empty without calling super, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        // The presenter is dropped before super.onDestroy and onDestroyed, so subclass onDestroyed
        // code sees a null presenter.
        releasePresenter();
        super.onDestroy();
        onDestroyed();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // beforePause runs before super.onPause, and afterResume runs after super.onResume, so
        // subclass event bus registration covers the resumed period.
        beforePause();
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        afterResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopped();
    }

}
