/*
 * Holds the change-password form. inflate finds the three password fields and the save button, and
 * registers this object as the button's click listener. onClick forwards the tapped view's id to
 * the callback, and the caller then reads the fields through the getters.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class PasswordViewHolder implements View.OnClickListener, PageView {
    View rootView = null;
    Button saveButton;
    Callback<Integer> callback;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_password, parent, false);
        saveButton = (Button) rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) rootView.findViewById(R.id.register_oldpassword_edittext);
        newPasswordEdit = (EditText) rootView.findViewById(R.id.register_password_edittext);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.register_password_again_edittext);
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public String getOldPassword() {
        // Returns "" before inflate rather than failing. The text is not trimmed, so spaces typed
        // into a password are kept.
        return oldPasswordEdit != null ? oldPasswordEdit.getText().toString() : "";
    }

    public String getNewPassword() {
        return newPasswordEdit != null ? newPasswordEdit.getText().toString() : "";
    }

    public String getConfirmPassword() {
        return confirmPasswordEdit != null ? confirmPasswordEdit.getText().toString() : "";
    }

    @Override
    public void onClick(View view) {
        // In this class only the save button is registered with this listener, so the id is
        // save_button's. With no callback set, the tap is dropped.
        if (callback != null) {
            callback.accept(view.getId());
        }
    }
}
