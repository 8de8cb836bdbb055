package com.dl.squirrelbd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dl.squirrelbd.ui.presenter.MyPromotionNewPresenter;

import java.util.Iterator;
import java.util.List;

public class MyPromotionNewFragment extends BasePresenterFragment<MyPromotionNewPresenter> {

	public static MyPromotionNewFragment newInstance() {
		
		MyPromotionNewFragment fragment = new MyPromotionNewFragment();
		return fragment;
	}

	
	@Override
	protected Class<MyPromotionNewPresenter> getPresenterClass() {
		return MyPromotionNewPresenter.class;
	}
	@Override
	protected void onBindVu() {
		super.onBindVu();
		// Pages are set up only when a presenter exists.
		if(presenter!=null){
			presenter.setupPages(getFragmentManager());
			
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Before state is saved, the presenter's pages are cleared and every non-null fragment of the
	 * manager is passed to transaction.remove, followed by transaction.commit(). Any exception is swallowed
	 * so saving still finishes.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(presenter!=null){
			presenter.clearPages();
		}
		try{
		FragmentTransaction	transaction = getFragmentManager().beginTransaction();
		List<Fragment> fl=presenter.getPages();
		if(fl!=null){
			Iterator<Fragment> it=fl.iterator();
			while(it.hasNext()){
				Fragment f=it.next();
				if(f!=null){
					transaction.remove(f);
				}	
			}
			transaction.commit();
		}
		}catch (Exception e) {
			
		}
	}

}
