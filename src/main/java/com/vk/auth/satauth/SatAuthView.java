package com.vk.auth.satauth;

import androidx.fragment.app.FragmentActivity;

import authresult.AuthResult;
import com.vk.auth.commonerror.CommonErrorView;

import un.j_2;
import un.q_2;

public interface SatAuthView extends CommonErrorView {
    <T> j_2<T> applyObservableTransform(j_2<T> observable);

    <T> q_2<T> applySingleTransform(q_2<T> single);

    FragmentActivity getActivity();

    void setLoading(boolean z);

    void showAuthResult(AuthResult.Data data);

    /**
     * The Integer is boxed, so it can be null when only the string is given.
     */
    void showErrorMessage(Integer num, String str);

    void showMessage(String str);
}
