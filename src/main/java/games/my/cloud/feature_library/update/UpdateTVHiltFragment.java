/*
 * Builds the app sub-component for a fragment based on BaseComposeFragment on first demand and
 * injects LibraryUpdateTVFragment into it once the fragment attaches. The host context is wrapped
 * one time and cached for getContext; each inflater request clones the inflater over a fresh
 * wrapper. The injection cast means a subclass that is not a LibraryUpdateTVFragment fails at
 * attach.
 */
package games.my.cloud.feature_library.update;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.ScreenEvent;
import games.my.cloud.AppSubComponent;
import games.my.cloud.ThisApp;

import contextfix.FragmentGetContextFix;

import viewmodel.DefaultViewModelFactories;

public abstract class UpdateTVHiltFragment<S extends ScreenEvent> extends BaseComposeFragment<S> implements GeneratedComponentManager {
    /**
     * Single cached wrapper; ensureContext only creates it while it is still null.
     */
    public ContextWrapper contextWrapper;
    public boolean contextCreated;
    /**
     * Null until the first generatedComponent call; volatile for the double-checked creation.
     */
    public volatile AppSubComponent componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first call must come while attached, because creation goes through requireActivity,
        // which throws otherwise.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ((ThisApp) requireActivity().getApplication()).getAppComponent().createSubComponent();
                }
            }
        }

        return this.componentManager;
    }

    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context parentContext = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            // Evaluated once, when the wrapper is made, and read by getContext to decide whether
            // to return null.
            this.contextCreated = FragmentGetContextFix.isEnabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        // Without a host context the wrapper is only handed out when the flag allows it.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        } else {
            this.ensureContext();
            return this.contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        // Shared with the Activity overload, which super.onAttach can invoke, so injection happens
        // only once.
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryUpdateTVFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call ties inflated views to this fragment's context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching the same instance to a different activity trips this IllegalStateException
        // check.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryUpdateTVFragment) this);
        }

    }
}
