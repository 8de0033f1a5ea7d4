/*
 * View contract for SAT auth screens. It lets callers wrap Rx streams with the view's own
 * transforms, reach the hosting FragmentActivity, toggle loading, and show auth results, errors
 * and messages on top of CommonErrorView.
 */
package com.vk.auth.satauth;

import androidx.fragment.app.FragmentActivity;

import autherror.AuthErrorMapper;
import com.vk.auth.commonerror.CommonErrorView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
public interface SatAuthView extends CommonErrorView {
    <T> Observable<T> applyObservableTransform(Observable<T> observable);

    <T> Single<T> applySingleTransform(Single<T> single);

    FragmentActivity getActivity();

    void setLoading(boolean z);

    void showAuthResult(AuthErrorMapper.MappedError data);

    void showErrorMessage(Integer num, String str);

    void showMessage(String str);
}
