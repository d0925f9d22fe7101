/*
 * Builds and handles the compass screen's toolbar menu, reading and changing
 * DigitalCompassFragment's flashlight flags, handler, blink runnable and animation directly.
 * onCreateMenu must run first: it inflates the menu, keeps it in menu and observes the view
 * model's accuracy LiveData. Through onMenuItemSelected the flashlight item cycles from off to
 * steady light to strobe and back to off, the sensor-status item opens a data-bound dialog, and
 * settings clears every light mode before navigating. updateSensorStatusIcon restyles the
 * sensor-status item from a CompassState.
 */
package app.billing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Gravity;

import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.FragmentKt;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.snackbar.Snackbar;

import keum.daniel25.compass.CompassViewModel;
import keum.daniel25.compass.CompassState;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import keum.daniel25.compass.CompassUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.core.view.MenuProvider;
import app.databinding.layouts.CompassViewModelBinding;

import keum.daniel25.compass.DigitalCompassFragment;

public final class CompassMenuProvider implements MenuProvider {
    /**
     * Kept from onCreateMenu so updateSensorStatusIcon can find the sensor-status item; null until
     * the menu has been created.
     */
    public Menu menu;
    /**
     * Holds all flashlight state read and changed here; its lateinit-style fields must be set
     * before a menu press, or the guards below throw.
     */
    public final DigitalCompassFragment fragment;

    public CompassMenuProvider(DigitalCompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == IdResources.flashlight_selector) {
            // Entered only when the steady light is already on, so the strobe is a second stage of
            // the same item rather than its own toggle.
            if (fragment.isFlashLightOn && !fragment.isStrobeLightOn) {
                fragment.isStrobeLightOn = true;
                LayerDrawable layerDrawable = fragment.layerDrawable;
                if (layerDrawable == null) {
                    // Throws if the fragment has not built its layered icon yet; each fragment
                    // field below is guarded the same way.
                    Intrinsics.throwUninitializedPropertyAccessException("layerDrawable");
                    throw null;
                }
                menuItem.setIcon(layerDrawable);
                AnimationDrawable animationDrawable = fragment.animationDrawable;
                if (animationDrawable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                    throw null;
                }
                animationDrawable.start();
                Handler handler = fragment.handler;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
                Runnable runnable = fragment.blinkRunnable;
                if (runnable != null) {
                    // Posting the blink runnable starts the strobe; returning here leaves the
                    // checked state as it was, so the next press goes to the off branch.
                    handler.post(runnable);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                throw null;
            }
            // Flipping the checked state picks the direction: checked means switch on, unchecked
            // means switch off.
            menuItem.setChecked(!menuItem.isChecked());
            if (menuItem.isChecked()) {
                CompassViewModel compassViewModel = fragment.getCompassViewModel();
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The icon, flag and message below change only if setFlashlight reports success;
                // if it returns false the item stays checked and the method still returns true.
                compassViewModel.isFlashLightActive = CompassUtils.setFlashlight(requireContext, true);
                if (fragment.getCompassViewModel().isFlashLightActive) {
                    fragment.isFlashLightOn = true;
                    menuItem.setIcon(fragment.requireContext().getDrawable(DrawableIds.flashlight_on_with_oval_background));
                    View contentView = fragment.requireActivity().findViewById(android.R.id.content);
                    Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
                    String onMessage = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_on_message);
                    Intrinsics.checkNotNullExpressionValue(onMessage, "getString(...)");
                    CompassUtils.showMessage(contentView, onMessage, Snackbar.LENGTH_SHORT, Gravity.CENTER);
                    return true;
                }
            } else {
                // Removing the pending blink callback and stopping the animation ends the strobe,
                // so neither keeps running after the light is switched off.
                if (fragment.isStrobeLightOn) {
                    fragment.isStrobeLightOn = false;
                    Handler handler = fragment.handler;
                    if (handler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("handler");
                        throw null;
                    }
                    Runnable runnable = fragment.blinkRunnable;
                    if (runnable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                        throw null;
                    }
                    handler.removeCallbacks(runnable);
                    AnimationDrawable animationDrawable = fragment.animationDrawable;
                    if (animationDrawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                        throw null;
                    }
                    animationDrawable.stop();
                }
                fragment.isFlashLightOn = false;
                menuItem.setIcon(fragment.requireContext().getDrawable(DrawableIds.my_flashlight_off_24px));
                // Tints the off icon with the theme's colorOnSurface; the simple class name is
                // only the label MaterialColors puts in its error if the attribute cannot be
                // resolved.
                Drawable icon = menuItem.getIcon();
                if (icon != null) {
                    icon.setTint(MaterialColors.getColor(fragment.requireContext(), com.google.android.material.R.attr.colorOnSurface, Reflection.getOrCreateKotlinClass(CompassMenuProvider.class).getSimpleName()));
                }
                Context lightOffContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(lightOffContext, "requireContext(...)");
                CompassUtils.setFlashlight(lightOffContext, false);
                View contentView = fragment.requireActivity().findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
                String offMessage = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_off_message);
                Intrinsics.checkNotNullExpressionValue(offMessage, "getString(...)");
                CompassUtils.showMessage(contentView, offMessage, Snackbar.LENGTH_SHORT, Gravity.CENTER);
            }
            return true;
        }
        if (itemId == IdResources.action_sensor_status) {
            showSensorStatusDialog();
            return true;
        }
        if (itemId != IdResources.action_settings) {
            return false;
        }
        // Runs only when the view model reports the light active; it clears the view-model flag,
        // both fragment flags, the blink callback and the animation, then switches the light off,
        // so no strobe or lit torch outlasts the compass screen.
        if (fragment.getCompassViewModel().isFlashLightActive) {
            fragment.getCompassViewModel().isFlashLightActive = false;
            fragment.isStrobeLightOn = false;
            fragment.isFlashLightOn = false;
            Handler handler = fragment.handler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
            Runnable runnable = fragment.blinkRunnable;
            if (runnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                throw null;
            }
            handler.removeCallbacks(runnable);
            AnimationDrawable animationDrawable = fragment.animationDrawable;
            if (animationDrawable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                throw null;
            }
            animationDrawable.stop();
            Context settingsContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(settingsContext, "requireContext(...)");
            CompassUtils.setFlashlight(settingsContext, false);
        }
        FragmentKt.findNavController(fragment).navigate(IdResources.action_DigitalCompassFragment_to_SettingsFragment);
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(MenuResources.menu_compass, menu);
        this.menu = menu;
        LiveData stateLiveData = fragment.getCompassViewModel().accuracy;
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        final ActionHandler actionHandler = new ActionHandler(this, 1);
        stateLiveData.observe(viewLifecycleOwner, new FunctionObserver(1, actionHandler));
    }

    /**
     * The binding gets the view model and the view lifecycle as owner, so the dialog's bound
     * fields follow LiveData changes while it is open.
     */
    public final void showSensorStatusDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyAlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(materialAlertDialogBuilder.getContext());
        CompassViewModelBinding binding = (CompassViewModelBinding) DataBindingUtil.inflate(inflater, LayoutResources.sensor_alert_dialog_view, null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        binding.setViewModel(fragment.getCompassViewModel());
        binding.setLifecycleOwner(fragment.getViewLifecycleOwner());
        materialAlertDialogBuilder.setTitle(StringResIds.sensor_status);
        materialAlertDialogBuilder.setView(binding.getRoot());
        materialAlertDialogBuilder.setPositiveButton(StringResIds.ok, new DialogClickHandler(3));
        materialAlertDialogBuilder.show();
    }

    /**
     * Before onCreateMenu, or if the menu lacks the item, item is null and only the colour lookup
     * runs, which still needs an attached fragment because of requireContext.
     */
    public final void updateSensorStatusIcon(CompassState compassState) {
        Menu menu = this.menu;
        MenuItem item = menu != null ? menu.findItem(IdResources.action_sensor_status) : null;
        if (item != null) {
            item.setIcon(compassState.iconRes);
        }
        ColorStateList iconTint = ColorStateList.valueOf(MaterialColors.getColor(fragment.requireContext(), compassState.colorAttr, Reflection.getOrCreateKotlinClass(CompassMenuProvider.class).getSimpleName()));
        if (item != null) {
            item.setIconTintList(iconTint);
        }
    }
}
