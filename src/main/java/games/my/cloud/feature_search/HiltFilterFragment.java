/*
 * Adds dependency injection to a view-binding fragment by building a subcomponent from the ThisApp
 * app component on first use. Attaching wraps the base context and injects the fragment as a
 * FilterFragment a single time. getContext returns the wrapper, and the layout inflater is cloned
 * onto a fresh one. Default view models use a DefaultViewModelFactories factory that falls back to
 * the framework default.
 */
package games.my.cloud.feature_search;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.ScreenEvent;
import games.my.cloud.AppSubComponent;
import games.my.cloud.ThisApp;
import dagger.hilt.internal.GeneratedComponentManager;
import contextfix.FragmentGetContextFix;
import viewmodel.DefaultViewModelFactories;
import androidx.viewbinding.ViewBinding;

public abstract class HiltFilterFragment<T extends ViewBinding, S extends ScreenEvent> extends BaseFragment<T, S> implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    public boolean contextIsHilt;
    public volatile AppSubComponent componentManager;
    /**
     * Guards the first assignment of componentManager; once it is set, the volatile check lets
     * callers return without locking.
     */
    public final Object componentLock = new Object();
    /**
     * True before inject runs, so double attach paths inject once, and a failed inject is never
     * run again.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // requireActivity throws while detached, and the application is cast to
                    // ThisApp, so both must hold here.
                    this.componentManager = ((ThisApp) requireActivity().getApplication()).getAppComponent().createSubComponent();
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The first call fixes the wrapper to the base context attached at that time; the null
            // check stops any rebuild.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsHilt = FragmentGetContextFix.isEnabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Detached fragments report no context unless the flag says otherwise
        if (super.getContext() == null && !this.contextIsHilt) {
            // Until the first attach sets contextIsHilt, a null base context leads to a null
            // result.
            return null;
        }
        ensureContextWrapper();
        // Returns the kept wrapper rather than the current base context.
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's own default factory is handed in as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Must precede ensureContextWrapper so super.getContext() is set when the wrapper is
        // built.
        super.onAttach(context);
        ensureContextWrapper();
        // Inject dependencies only once
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) generatedComponent()).inject((FilterFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around the inflater on every call, and the cloned inflater uses it
        // as its context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // First attach passes with no wrapper; reattaching to another activity, e.g. host A then
        // host B, throws IllegalStateException.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) generatedComponent()).inject((FilterFragment) this);
        }
    }
}
