/*
 * Supplies a FragmentActivity to the code that drives the fast-login button.
 */
package com.vk.auth.ui.fastloginbutton;

import androidx.fragment.app.FragmentActivity;

public interface FastLoginButtonHost {
    FragmentActivity getActivity();
}
