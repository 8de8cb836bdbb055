/*
 * Shows the registration information page with a highlighted notice, a container for added form
 * views and a commit button. The commit click goes to the callback as a ListenerCallBackBean with
 * key "commit" and the button id as content. inflate must run before addContent, and the
 * highlighting relies on the notice text from the layout.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelbd.R;
import com.dl.squirrelbd.bean.ListenerCallBackBean;

public class RegistInformationCommitView implements PageView {

	View rootView = null;
	TextView noticeText;
	Button commitButton;
	Callback<ListenerCallBackBean> callback;
	LinearLayout containerLayout = null;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_regist_information_commit, container, false);
		noticeText = (TextView) rootView.findViewById(R.id.commit_notice);
		containerLayout = (LinearLayout) rootView.findViewById(R.id.addView);
		commitButton = (Button) rootView.findViewById(R.id.commit_button);
		
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (RegistInformationCommitView.this.callback != null) {
					ListenerCallBackBean object = new ListenerCallBackBean();
					object.setKey("commit");
					object.setContent(v.getId());
					RegistInformationCommitView.this.callback.accept(object);
				}
			}
		});
		
		// Run last in inflate, because it needs the notice view and reads the text the layout gave
		// it.
		applyHighlight();
	}

	// Shows the first seven characters of the notice in bold italic red
	private void applyHighlight() {
		// Both spans cover indices 0 to 7, end exclusive, so the notice must have at least seven
		// characters or setSpan throws. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is
		// not styled.
		SpannableStringBuilder ssb = new SpannableStringBuilder(noticeText.getText().toString());
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noticeText.setText(ssb);
	}

	/**
	 * Views are added to the end of the container, so they appear in the order of the calls.
	 */
	public void addContent(LinearLayout view) {
		containerLayout.addView(view);
	}
	
	public void setCallback(Callback<ListenerCallBackBean> callback) {
		this.callback = callback;
	}

}
