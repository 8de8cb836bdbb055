/*
 * Holds the feedback form with a problem field, an information field and a save button. The class
 * is its own click listener: a save tap forwards the clicked view's id to the listener. The owner
 * then reads both fields through the getters.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class FeedbackViewHolder implements OnClickListener, ViewHolder {

    Button saveButton;
    EditText problemEdit;
    EditText informationEdit;

    Callback<Integer> listener;

    View view = null;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        saveButton = (Button)view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        problemEdit = (EditText)view.findViewById(R.id.problem_text);
        informationEdit = (EditText)view.findViewById(R.id.information_text);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public String getProblemText() {
        return problemEdit.getText().toString();
    }

    public String getInformationText() {
        return informationEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes v.getId(), which is R.id.save_button because that button is the only view
            // registered with this listener.
            listener.accept(v.getId());
        }
    }

}
