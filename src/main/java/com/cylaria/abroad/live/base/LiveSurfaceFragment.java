/*
 * Shows the broadcaster's own video in the shared player layout: a GLSurfaceView arriving through
 * dispatchEvent is added to that layout and reported handled, while any other event goes to the
 * base class.
 */
package com.cylaria.abroad.live.base;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.databinding.FragmentPlayerBinding;

public class LiveSurfaceFragment extends BaseBindingFragment<FragmentPlayerBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }


    @Override
    public boolean dispatchEvent(Object event) {
        if (event instanceof GLSurfaceView) {
            binding.playerLayout.addView((View) event);
            return true;
        }

        return super.dispatchEvent(event);
    }
}
