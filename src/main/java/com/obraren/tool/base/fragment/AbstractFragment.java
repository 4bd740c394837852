/*
 * Inflates the subclass's view binding in onCreateView and returns its root as the fragment's
 * view, then, once the view exists, calls initView and initData in that order.
 */
package com.obraren.tool.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

/**
 * A fragment whose view is a view binding: inflates it, then sets up the view and its data.
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Null until onCreateView runs.
     */
    private VB binding;

    public VB getBinding() {
        return binding;
    }

    protected abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data setup can rely on views already being configured.
        initView();
        initData();
    }

    /**
     * The owner sets the scope: the same owner and class return the same ViewModel while the
     * owner's store lives, so passing the activity shares one model among its fragments.
     */
    public <VM extends ViewModel> VM getViewModel(ViewModelStoreOwner owner, Class<VM> modelClass) {
        return new ViewModelProvider(owner).get(modelClass);
    }
}
