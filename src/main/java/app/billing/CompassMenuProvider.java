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

import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.FragmentKt;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.color.MaterialColors;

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

/**
 * Builds and handles the compass screen's menu. The menu is kept from onCreateMenu so later
 * sensor-state updates can retint the status icon.
 */
public final class CompassMenuProvider implements MenuProvider {
    public Menu menu;
    public final DigitalCompassFragment fragment;

    public CompassMenuProvider(DigitalCompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // The flashlight item cycles off, then steady on, then strobe, then off. A press while the
        // light is on and not strobing starts the strobe and returns before the checked state is
        // toggled, so the item stays checked.
        if (itemId == IdResources.flashlight_selector) {
            if (fragment.isFlashLightOn && !fragment.isStrobeLightOn) {
                fragment.isStrobeLightOn = true;
                DigitalCompassFragment digitalCompassFragment = fragment;
                LayerDrawable layerDrawable = digitalCompassFragment.layerDrawable;
                // Every fragment field read here must already be set. A null one throws an
                // uninitialized-property exception instead of being skipped.
                if (layerDrawable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layerDrawable");
                    throw null;
                }
                menuItem.setIcon(layerDrawable);
                DigitalCompassFragment digitalCompassFragment2 = fragment;
                AnimationDrawable animationDrawable = digitalCompassFragment2.animationDrawable;
                if (animationDrawable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                    throw null;
                }
                animationDrawable.start();
                DigitalCompassFragment digitalCompassFragment3 = fragment;
                Handler handler = digitalCompassFragment3.handler;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
                Runnable runnable = digitalCompassFragment3.blinkRunnable;
                if (runnable != null) {
                    // Posting blinkRunnable starts the strobe loop. Turning the light off, or
                    // opening settings, removes it again.
                    handler.post(runnable);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                throw null;
            }
            menuItem.setChecked(!menuItem.isChecked());
            if (menuItem.isChecked()) {
                DigitalCompassFragment digitalCompassFragment4 = fragment;
                CompassViewModel compassViewModel = digitalCompassFragment4.getCompassViewModel();
                Context requireContext = digitalCompassFragment4.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The view model keeps the result of switching the light on. Only on true does the
                // fragment mark the light on and show the on icon and message. On false nothing
                // visible changes, but the item stays checked and true is returned.
                compassViewModel.isFlashLightActive = CompassUtils.setFlashlight(requireContext, true);
                if (fragment.getCompassViewModel().isFlashLightActive) {
                    fragment.isFlashLightOn = true;
                    menuItem.setIcon(fragment.requireContext().getDrawable(DrawableIds.flashlight_on_with_oval_background));
                    View findViewById = fragment.requireActivity().findViewById(android.R.id.content);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    String string = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_on_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    CompassUtils.showMessage(findViewById, string, -1, 17);
                    return true;
                }
            } else {
                DigitalCompassFragment digitalCompassFragment7 = fragment;
                // The strobe is halted before the off icon is set. Removing blinkRunnable stops
                // further blinks, and stopping the animation freezes the layered icon.
                if (digitalCompassFragment7.isStrobeLightOn) {
                    digitalCompassFragment7.isStrobeLightOn = false;
                    Handler handler2 = digitalCompassFragment7.handler;
                    if (handler2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("handler");
                        throw null;
                    }
                    Runnable runnable2 = digitalCompassFragment7.blinkRunnable;
                    if (runnable2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                        throw null;
                    }
                    handler2.removeCallbacks(runnable2);
                    AnimationDrawable animationDrawable2 = digitalCompassFragment7.animationDrawable;
                    if (animationDrawable2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                        throw null;
                    }
                    animationDrawable2.stop();
                }
                DigitalCompassFragment digitalCompassFragment8 = fragment;
                digitalCompassFragment8.isFlashLightOn = false;
                menuItem.setIcon(digitalCompassFragment8.requireContext().getDrawable(DrawableIds.my_flashlight_off_24px));
                // The off icon is tinted with the theme's colorOnSurface. getIcon can return null,
                // so the tint is applied only when an icon exists.
                Drawable icon = menuItem.getIcon();
                if (icon != null) {
                    DigitalCompassFragment digitalCompassFragment9 = fragment;
                    icon.setTint(MaterialColors.getColor(digitalCompassFragment9.requireContext(), com.google.android.material.R.attr.colorOnSurface, Reflection.getOrCreateKotlinClass(CompassMenuProvider.class).getSimpleName()));
                }
                DigitalCompassFragment digitalCompassFragment10 = fragment;
                Context requireContext4 = digitalCompassFragment10.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                CompassUtils.setFlashlight(requireContext4, false);
                View findViewById2 = fragment.requireActivity().findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                String string2 = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_off_message);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                CompassUtils.showMessage(findViewById2, string2, -1, 17);
            }
            return true;
        }
        if (itemId == IdResources.action_sensor_status) {
            showSensorStatusDialog();
            return true;
        }
        // Unknown ids return false so another menu provider or the activity can handle them.
        if (itemId != IdResources.action_settings) {
            return false;
        }
        // Before leaving for settings, everything the flashlight uses is shut down: flags cleared,
        // blink callbacks removed, animation stopped and light switched off. This keeps the light
        // from staying on while the compass is off screen.
        if (fragment.getCompassViewModel().isFlashLightActive) {
            DigitalCompassFragment digitalCompassFragment13 = fragment;
            digitalCompassFragment13.getCompassViewModel().isFlashLightActive = false;
            digitalCompassFragment13.isStrobeLightOn = false;
            digitalCompassFragment13.isFlashLightOn = false;
            Handler handler3 = digitalCompassFragment13.handler;
            if (handler3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
            Runnable runnable3 = digitalCompassFragment13.blinkRunnable;
            if (runnable3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                throw null;
            }
            handler3.removeCallbacks(runnable3);
            AnimationDrawable animationDrawable3 = digitalCompassFragment13.animationDrawable;
            if (animationDrawable3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                throw null;
            }
            animationDrawable3.stop();
            Context requireContext7 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext7, "requireContext(...)");
            CompassUtils.setFlashlight(requireContext7, false);
        }
        FragmentKt.findNavController(fragment).navigate(IdResources.action_DigitalCompassFragment_to_SettingsFragment);
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        // The step counter screen inflates this same menu resource and hides the compass-only
        // items.
        menuInflater.inflate(MenuResources.menu_compass, menu);
        this.menu = menu;
        // Observation is tied to the view lifecycle, so it ends when the fragment's view is
        // destroyed and starts again on the next menu creation.
        LiveData stateLiveData = fragment.getCompassViewModel().accuracy;
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        final ActionHandler actionHandler = new ActionHandler(this, 1);
        stateLiveData.observe(viewLifecycleOwner, new FunctionObserver(1, actionHandler));
    }

    /**
     * The dialog binds the shared view model together with the view lifecycle owner. Its content
     * therefore follows live sensor values while it is open.
     */
    public final void showSensorStatusDialog() {
        DigitalCompassFragment digitalCompassFragment = fragment;
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(digitalCompassFragment.requireContext(), StyleResIds.MyAlertDialogTheme);
        LayoutInflater from = LayoutInflater.from(materialAlertDialogBuilder.getContext());
        int i = CompassViewModelBinding.DEFAULT_VALUE;
        CompassViewModelBinding inflate = (CompassViewModelBinding) DataBindingUtil.inflate(from, LayoutResources.sensor_alert_dialog_view, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        inflate.setViewModel(fragment.getCompassViewModel());
        inflate.setLifecycleOwner(fragment.getViewLifecycleOwner());
        materialAlertDialogBuilder.setTitle(StringResIds.sensor_status);
        materialAlertDialogBuilder.setView(inflate.getRoot());
        materialAlertDialogBuilder.setPositiveButton(StringResIds.ok, new DialogClickHandler(3));
        materialAlertDialogBuilder.show();
    }

    /**
     * The menu is null before onCreateMenu runs, and the item may be absent. In either case the
     * colour is still resolved, but nothing is applied.
     */
    public final void updateSensorStatusIcon(CompassState compassState) {
        Menu menu = this.menu;
        MenuItem item = menu != null ? menu.findItem(IdResources.action_sensor_status) : null;
        if (item != null) {
            item.setIcon(compassState.iconRes);
        }
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(MaterialColors.getColor(fragment.requireContext(), compassState.colorAttr, Reflection.getOrCreateKotlinClass(CompassMenuProvider.class).getSimpleName()));
        if (item != null) {
            item.setIconTintList(colorStateListValueOf);
        }
    }
}
