/*
 * Shows a card in a given container that asks the signed-in user to bind a phone, and returns the
 * card's root view or null. attachTo hides any earlier card first, then returns null once the card
 * was closed, when there is no user id, or when the current user's phone is already bound.
 * Otherwise it reuses the inflated card if it still sits in the same parent, or inflates a new
 * one. The close button removes the card for good, and the bind button opens the account-secure
 * route.
 */
package com.cylaria.abroad.shareLogin.login;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.LayoutBindPhoneBinding;

public class BindPhoneCard {

    private LayoutBindPhoneBinding binding;
    /**
     * Only the close button sets this, and nothing resets it, so after a close every later
     * attachTo on this object returns null.
     */
    private boolean dismissed = false;

    public View attachTo(ViewGroup parent) {
        if (binding != null) {
            // Hiding comes before the early returns, so each null result still leaves an older
            // card hidden.
            binding.getRoot().setVisibility(View.GONE);
        }
        if (dismissed) {
            return null;
        }
        if (!UserManager.hasUserId()) {
            return null;
        }

        if (UserManager.getCurrentUser().isBoundPhone()) {
            return null;
        }
        // Drop a card that was attached to another container or already removed
        if (binding != null) {
            ViewGroup oldParent = (ViewGroup) binding.getRoot().getParent();
            if (oldParent != null && !oldParent.equals(parent)) {
                binding = null;
            }
            if (oldParent == null) {
                binding = null;
            }
        }
        // Inflating with attachToParent true adds the root to parent, so a reused binding needs no
        // re-adding.
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_bind_phone, parent, true);
            bindListeners();
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    private void bindListeners() {
        if (binding == null) return;
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissed = true;
                ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
            }
        });

        binding.goBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomNavigator.buildRoute("/shareLogin/account_secure").navigation(view.getContext());
            }
        });
    }
}
