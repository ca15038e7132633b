/*
 * ToolbarActivity subclass that inflates activity_toolbar_fragment and places fragments into its
 * fragment_container view; onCreate adds nothing beyond the base class.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.os.Bundle;

import com.cylaria.abroad.dongbysdk.R;
import com.cylaria.abroad.dongbysdk.databinding.ActivityToolbarFragmentBinding;

public class ToolbarFragment extends ToolbarActivity<ActivityToolbarFragmentBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Deprecated
    protected void addContentFragment(BaseBindingFragment fragment) {
        // Uses the base class's addFragment with the fixed fragment_container id.
        addFragment(R.id.fragment_container, fragment);
    }
}
