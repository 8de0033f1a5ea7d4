/*
 * Base for a fragment built on BaseComposeFragment whose subclass must be a DiscountFragment: at
 * attach time it injects that fragment through the app sub-component, which it creates lazily from
 * the application's app component. A single context wrapper is cached for getContext, and the
 * inflater gets a freshly wrapped clone on every request.
 */
package games.my.cloud.feature_library.inapp;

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

public abstract class InAppHiltFragment<S extends ScreenEvent> extends BaseComposeFragment<S> implements GeneratedComponentManager {
    /**
     * Wrapper around the host context; made once by ensureContext and never replaced by this
     * class.
     */
    public ContextWrapper contextWrapper;
    /**
     * Cached FragmentGetContextFix.isEnabled result; while false, getContext returns null after
     * the host context is lost.
     */
    public boolean contextCreated;
    public volatile AppSubComponent componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so the inject call runs at most once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                // Re-checked under componentLock so concurrent first calls still end up with one
                // sub-component.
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
        // Passes the superclass factory to DefaultViewModelFactories, whose result becomes this
        // fragment's default view-model factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        if (!this.injected) {
            // When super.onAttach has already run the Activity overload, the flag is set and this
            // branch is skipped.
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((DiscountFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException when the cached wrapper points to another activity than
        // the one now attaching.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((DiscountFragment) this);
        }

    }
}
