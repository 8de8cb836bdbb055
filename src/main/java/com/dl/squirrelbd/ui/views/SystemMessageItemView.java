/*
 * Backs one row of the system-message list. inflate builds the row and finds its name and time
 * text, and setNameWithIcon and setTime fill them after inflate.
 */
package com.dl.squirrelbd.ui.views;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class SystemMessageItemView implements PageView {

	View view=null;
	TextView nameText,timeText;

	@Override
	public View getView() {
		return this.view;
	}

	public void setNameWithIcon(Drawable d, String name) {
		// setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
		// its minimum size or the icon would not show.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		nameText.setCompoundDrawables(d, null, null, null);
		nameText.setText(name);
	}
	
	@Override
	public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		view = layoutInflater.inflate(R.layout.item_system_message,viewGroup, false);
		nameText = (TextView) view.findViewById(R.id.system_message_name);
		timeText = (TextView) view.findViewById(R.id.system_message_time);
		
	}

	public void setTime(String createTime) {
		timeText.setText(createTime);
	}
	
}
