/*
 * Inflates the fixed registration layout and returns it as the page view.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelbd.R;

public class RegisteView implements PageView{

	View rootView = null;
	@Override
	public View getView() {
		
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_registe, container, false);
		
	}

}
