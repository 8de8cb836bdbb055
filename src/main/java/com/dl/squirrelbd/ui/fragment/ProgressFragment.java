package com.dl.squirrelbd.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;

/**
 * One shared progress dialog for the whole app. The static isShowing flag stops a second show
 * while one is up.
 */
public class ProgressFragment extends DialogFragment {
	private static boolean isShowing;

	private static ProgressFragment instance = new ProgressFragment();

	private boolean cancelable;    //是否可以隐藏

	public static ProgressFragment getInstance() {
		return instance;
	}

	@Override
	public void dismiss() {
		// A second dismiss of the same showing does nothing, as later support libraries have it;
		// r7 would remove the detached fragment again. The flag is cleared first, so the next
		// show call is not skipped.
		if (!isShowing) return;
		isShowing = false;
		// r7's DialogFragment, unlike later ones, fails on a dismiss while it is not shown. A reply
		// may arrive after the screen's state is saved, so the removal allows the state loss, and
		// removing the fragment dismisses its dialog.
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.dialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_progress, container);
	}

	public void setmIsCancelable(boolean isCancelable) {
		this.cancelable = isCancelable;
	}

	/**
	 * 判断加载框是否启动了
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		// Applied to the shared instance on every show, so setmIsCancelable takes effect on the
		// next show.
		instance.setCancelable(cancelable);
		// As DialogFragment.show, but allowing the state loss, as a page that a late reply shows
		// may ask for it after the screen's state is saved.
		if (!isShowing) {
			isShowing = true;
			manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
		}
	}
}
