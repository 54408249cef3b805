/*
 * Watches the user name field of LoginFragment; only afterTextChanged acts, emptying passwordInput
 * after every edit of the name.
 */
package com.lorvatec.qianfan.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A password typed for one user name does not carry over to another: any change of the user name
 * clears the password field.
 */
class UsernameWatcher implements TextWatcher {

    final LoginFragment fragment;

    UsernameWatcher(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per change, so even a setText on the user name field clears the password.
        fragment.passwordInput.setText("");
    }
}
