/*
 * Builds the login form and hands its inputs to a controller. The register text and the login
 * button each report their clicked view id through a separate Callback. A presenter sets both
 * listeners and then reads getName, getPassword and isAutoLogin when login is reported. inflate
 * must run before any getter or setter, because the view fields stay null until then.
 */
package com.dl.squirrelbd.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelbd.R;

public class LoginView implements PageView {

    View rootView = null;
    Callback<Integer> registerListener;
    Callback<Integer> loginListener;

    TextView registerText;
    TextView retrievePwdText;
    Button loginButton;
    EditText nameInput;
    EditText passwordInput;
    CheckBox autoLoginCheck;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        registerText = (TextView) rootView.findViewById(R.id.regist_textview);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so setRegisterListener may come
                // before or after inflate; with none set the tap does nothing.
                if (registerListener != null) {
                    registerListener.accept(v.getId());
                }
            }
        });
        retrievePwdText = (TextView) rootView.findViewById(R.id.retrieve_pwd_textview);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    loginListener.accept(v.getId());
                }
            }
        });
        nameInput = (EditText) rootView.findViewById(R.id.login_name_edittext);
        passwordInput = (EditText) rootView.findViewById(R.id.login_pwd_edittext);
        autoLoginCheck = (CheckBox) rootView.findViewById(R.id.auto_login_checkbox);
    }

    public void setRegisterListener(Callback<Integer> listener) {
        registerListener = listener;
    }

    public void setName(String name) {
        nameInput.setText(name);
    }

    /**
     * Trims leading and trailing whitespace, so "  bob " comes back as "bob" and a field holding
     * only spaces gives an empty string.
     */
    public String getName() {
        return nameInput.getText().toString().trim();
    }

    public void setLoginListener(Callback<Integer> listener) {
        loginListener = listener;
    }

    public String getPassword() {
        // Trimmed like getName, so spaces typed at either end of the password are not part of the
        // returned value.
        return passwordInput.getText().toString().trim();
    }

    public boolean isAutoLogin() {
        return autoLoginCheck.isChecked();
    }

}
