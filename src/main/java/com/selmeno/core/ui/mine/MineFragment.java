/*
 * Shows a single text value from a view model on the home layout. The fragment gets a
 * MineViewModel tied to itself, inflates the layout and watches the model's string, copying each
 * new value into the text view. Nothing here writes to the model, so only the value the model was
 * seeded with appears until other code sets a new one.
 */
package com.selmeno.core.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseFragment;

import app.log.LogKt;

public final class MineFragment extends BaseFragment {
    public MineViewModel mineViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) keys the model to this fragment, so a recreated view reconnects
        // to the same instance and its current value.
        this.mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);

        View view = inflater.inflate(R.layout.fragment_home,container, false);
        final TextView textView = view.findViewById(R.id.text_home);

        // The observer's lifecycle owner is this view's, so it is removed when the view is destroyed.
        this.mineViewModel.getContent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                // LiveData sends its stored value as soon as the view lifecycle starts, so this
                // runs at least once with the seeded string before any later change.
                LogKt.logInfoFragment(MineFragment.this,"TAG","MineFragment--->Observer");
                textView.setText(it);
            }

        });
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
