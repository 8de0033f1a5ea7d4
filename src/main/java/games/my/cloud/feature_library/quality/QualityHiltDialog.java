/*
 * Gives a dialog built on BaseComposeModalDialog its dependencies: an app sub-component is created
 * on demand from the application's app component, and LibraryQualityFragment is injected into it
 * when the dialog attaches. getContext returns a context wrapper built once from the host context,
 * and the layout inflater is cloned over a new wrapper per call. A subclass that is not a
 * LibraryQualityFragment fails the injection cast.
 */
package games.my.cloud.feature_library.quality;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import games.my.cloud.base.BaseComposeModalDialog;
import games.my.cloud.base.ScreenEvent;
import games.my.cloud.AppSubComponent;
import games.my.cloud.ThisApp;

import contextfix.FragmentGetContextFix;

import viewmodel.DefaultViewModelFactories;

public abstract class QualityHiltDialog<S extends ScreenEvent> extends BaseComposeModalDialog<S> implements GeneratedComponentManager {
    /**
     * Lazily built from the host context; once set, ensureContext leaves it unchanged.
     */
    public ContextWrapper contextWrapper;
    public boolean contextCreated;
    /**
     * Written once under componentLock; volatile makes that write visible to readers skipping the
     * lock.
     */
    public volatile AppSubComponent componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    // requireActivity throws if the dialog is not attached, so the first call must
                    // come after attach.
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
            // Computed only alongside the first wrapper, so later host-context changes do not
            // update it.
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
        // Skips injection if the Activity overload, reachable from super.onAttach, already
        // injected.
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryQualityFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper per inflater keeps inflated views tied to this dialog's context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper tied to a different activity raises IllegalStateException before any
        // injection.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSubComponent) this.generatedComponent()).inject((LibraryQualityFragment) this);
        }

    }
}
