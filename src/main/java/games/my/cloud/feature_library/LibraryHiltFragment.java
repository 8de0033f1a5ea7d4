/*
 * Lazily builds a per-fragment sub-component from the application's app component and injects the
 * view-binding fragment into it once it attaches. The host context is wrapped a single time and
 * served from getContext, while the inflater is cloned over a fresh wrapper on each request.
 * Injection goes through a cast to LibraryFragmentInjector, so the sub-component must implement it
 * and the concrete subclass must be a LibraryFragment.
 */
package games.my.cloud.feature_library;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import games.my.cloud.AppSubComponent;
import games.my.cloud.ThisApp;
import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.ScreenEvent;

import androidx.viewbinding.ViewBinding;

import contextfix.FragmentGetContextFix;

import viewmodel.DefaultViewModelFactories;

public abstract class LibraryHiltFragment<T extends ViewBinding, S extends ScreenEvent> extends BaseFragment<T, S> implements GeneratedComponentManager {
    /**
     * Created on the first ensureContext call and then kept; no code here resets it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the FragmentGetContextFix.isEnabled result, read by getContext once the host context
     * is gone.
     */
    public boolean contextCreated;
    /**
     * Volatile, so a sub-component assigned inside the lock is seen fully by a thread on the
     * unlocked fast path.
     */
    public volatile AppSubComponent componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer read avoids the lock after creation and the inner re-check
        // keeps two racing threads from building two sub-components; requireActivity throws when
        // the fragment is not attached.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        // The flag is shared with the Activity overload, which can run inside super.onAttach, so
        // whichever gets here first injects and the other skips.
        if (!this.injected) {
            this.injected = true;
            ((LibraryFragmentInjector) this.generatedComponent()).injectFragment((LibraryFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call makes a new wrapper around the inflater, so views it inflates see a context
        // tied to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if an existing wrapper belongs to another activity, meaning
        // this instance was attached again elsewhere.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((LibraryFragmentInjector) this.generatedComponent()).injectFragment((LibraryFragment) this);
        }

    }
}
