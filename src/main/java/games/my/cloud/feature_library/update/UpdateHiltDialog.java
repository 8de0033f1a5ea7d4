/*
 * Injects a view-binding modal dialog, which must be a LibraryUpdateFragment, through an app
 * sub-component built lazily from the application's app component. Attaching wraps the host
 * context once for getContext and triggers a single injection even though both onAttach overloads
 * can run; the layout inflater is re-cloned over a new wrapper every time it is requested.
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

import games.my.cloud.base.BaseModalDialog;
import games.my.cloud.base.ScreenEvent;
import games.my.cloud.AppSubComponent;
import games.my.cloud.ThisApp;

import androidx.viewbinding.ViewBinding;

import contextfix.FragmentGetContextFix;

import viewmodel.DefaultViewModelFactories;

public abstract class UpdateHiltDialog<T extends ViewBinding, S extends ScreenEvent> extends BaseModalDialog<T, S> implements GeneratedComponentManager {
    /**
     * Set on the first ensureContext call; getContext returns this same instance afterwards.
     */
    public ContextWrapper contextWrapper;
    /**
     * Defaults to false, so before ensureContext runs getContext returns null whenever there is no
     * host context.
     */
    public boolean contextCreated;
    public volatile AppSubComponent componentManager;
    public final Object componentLock = new Object();
    /**
     * Marks that inject has run, covering both attach overloads.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Fast path without locking once built; the synchronized re-check stops concurrent first
        // calls from each creating a sub-component.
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
        // Hands the base factory to DefaultViewModelFactories and returns whatever it builds for
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        // super.onAttach may already have injected via the Activity overload, in which case this
        // flag skips it.
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryUpdateFragment) this);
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
        // A wrapper already bound to another activity fails this check with IllegalStateException;
        // the first attach, with no wrapper, passes.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryUpdateFragment) this);
        }

    }
}
