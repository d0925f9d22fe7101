/*
 * Supplies the classic compass toolbar menu: it inflates the menu, keeps the Menu so
 * updateSensorIcon can change the sensor item later, and handles three item ids. The flashlight
 * item moves through off, steady torch and strobe. It reads and writes the fragment's
 * isFlashLightOn and isStrobeLightOn and the view model's isFlashLightActive, and drives the
 * strobe through the fragment's handler, blinkRunnable and animationDrawable. Those three must be
 * assigned before a tap needs them. The sensor item opens a data-bound status dialog, and the
 * settings item turns the torch off before navigating.
 */
package app.billing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBinderMapperImpl;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import androidx.databinding.DataBindingUtil;

import keum.daniel25.compass.CompassState;
import keum.daniel25.compass.CompassViewModel;
import keum.daniel25.compass.CompassUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.databinding.layouts.CompassViewModelBinding;
import keum.daniel25.compass.ClassicCompassFragment;

/**
 * Holds no flashlight state of its own; every flag it toggles lives on the fragment or its view
 * model, so other code that reads those flags sees each change at once.
 */
public final class ClassicCompassMenuProvider implements MenuProvider {

    /**
     * Null until onCreateMenu runs, and replaced each time the menu is created again;
     * updateSensorIcon checks it for null.
     */
    public Menu menu;
    public final ClassicCompassFragment fragment;


    public ClassicCompassMenuProvider(ClassicCompassFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // The Kotlin intrinsic fails fast with an exception naming the parameter when a null is
        // passed, instead of failing later inside inflate.
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");

        menuInflater.inflate(MenuResources.menu_compass, menu); // Inflate your menu resource
        // Stored so updateSensorIcon can find the sensor item outside this callback.
        this.menu = menu;

        // Observe accuracy changes
        fragment.getCompassViewModel().accuracy.observe(fragment.getViewLifecycleOwner(), new FunctionObserver(0, new ActionHandler(this, 0)));
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        int itemId = item.getItemId();
        if (itemId == IdResources.flashlight_selector) {
            // Strobe starts only from a steady torch. From off, a first tap takes the else branch
            // and turns the torch on, a second tap lands here, and a third tap takes the else
            // branch again, where the checked state flips to false and the strobe is torn down.
            if (fragment.isFlashLightOn && !fragment.isStrobeLightOn) {

                fragment.isStrobeLightOn = true;

                LayerDrawable layerDrawable = fragment.layerDrawable;
                if (layerDrawable == null) {
                    // Throws for an unassigned field; the following throw null only satisfies the
                    // compiler and is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("layerDrawable");
                    throw null;
                }

                item.setIcon(layerDrawable);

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

                Runnable blinkRunnable = fragment.blinkRunnable;
                if (blinkRunnable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                    throw null;
                }

                // Blinking continues until this same runnable is removed from this handler, which
                // happens in the off half below and in the settings branch.
                handler.post(blinkRunnable);

            } else { // Toggle between ON and OFF
                // Reached when the torch is off or the strobe is running. The flipped checked
                // state, not isFlashLightOn, chooses which half runs.
                item.setChecked(!item.isChecked());

                if (item.isChecked()) {

                    CompassViewModel viewModel = fragment.getCompassViewModel();
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    // The result of setFlashlight is stored first and read back on the next line.
                    // Steady mode, its icon and its message apply only when it reports a torch.
                    viewModel.isFlashLightActive = CompassUtils.setFlashlight(context, true);

                    // If no torch is reported, the item stays checked while isFlashLightOn stays
                    // false, so the next tap unchecks it and runs the off half, including its off
                    // message.
                    if (fragment.getCompassViewModel().isFlashLightActive) {

                        fragment.isFlashLightOn = true;

                        Drawable flashlightOnIcon = fragment.requireContext().getDrawable(DrawableIds.flashlight_on_with_oval_background);
                        item.setIcon(flashlightOnIcon);

                        // The Snackbar is anchored to the activity's content root rather than to
                        // the fragment's own view.
                        View contentView = fragment.requireActivity().findViewById(android.R.id.content);
                        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
                        String message = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_on_message);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        CompassUtils.showMessage(contentView, message, Snackbar.LENGTH_SHORT, Gravity.CENTER);
                    }
                } else {

                    // Pending blinks are removed before the animation stops, so a queued blink
                    // cannot run after teardown.
                    if (fragment.isStrobeLightOn) {
                        fragment.isStrobeLightOn = false;

                        Handler handler = fragment.handler;
                        if (handler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("handler");
                            throw null;
                        }
                        Runnable blinkRunnable = fragment.blinkRunnable;
                        if (blinkRunnable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                            throw null;
                        }
                        handler.removeCallbacks(blinkRunnable);
                        AnimationDrawable animationDrawable = fragment.animationDrawable;
                        if (animationDrawable == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                            throw null;
                        }
                        animationDrawable.stop();
                    }

                    // Only the fragment flag is cleared here; the view model's isFlashLightActive
                    // keeps its last value until the settings branch resets it.
                    fragment.isFlashLightOn = false ;

                    Drawable flashlightOffIcon = fragment.requireContext().getDrawable(DrawableIds.my_flashlight_off_24px);
                    item.setIcon(flashlightOffIcon);

                    // Get current theme color
                    Drawable icon = item.getIcon();
                    if (icon != null) {
                        Context themeContext = fragment.requireContext();
                        int colorOnSurface = com.google.android.material.R.attr.colorOnSurface;
                        // The class's simple name is passed to MaterialColors only as text for its
                        // error if the theme does not resolve colorOnSurface.
                        icon.setTint(MaterialColors.getColor(themeContext, colorOnSurface, Reflection.getOrCreateKotlinClass(ClassicCompassMenuProvider.class).getSimpleName()));
                    }

                    Context torchContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(torchContext, "requireContext(...)");
                    // The returned value is ignored; the off message below shows either way.
                    CompassUtils.setFlashlight(torchContext, false);

                    View contentView = fragment.requireActivity().findViewById(android.R.id.content);
                    Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
                    String message = ContextCompat.getString(fragment.requireContext(), StringResIds.flashlight_off_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    CompassUtils.showMessage(contentView, message, Snackbar.LENGTH_SHORT, Gravity.CENTER);
                }
            }
            // Returning true consumes the click so no other menu handler processes it.
            return true;

        } else if (itemId == IdResources.action_sensor_status) {

            // Show dialog with detailed sensor status
            showSensorStatusDialog();

            return true;
        } else if (itemId == IdResources.action_settings) {

            // Before leaving for settings, strobe and torch are cleared only when a torch was
            // reported. This also resets isFlashLightActive, so the next on-tap asks setFlashlight again.
            if (fragment.getCompassViewModel().isFlashLightActive) {

                // All three flags are cleared before the handler and animation are touched. When
                // no torch was reported, this whole block is skipped and navigation goes ahead
                // unchanged.
                fragment.getCompassViewModel().isFlashLightActive = false;
                fragment.isStrobeLightOn = false;
                fragment.isFlashLightOn = false;

                Handler handler = fragment.handler;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
                Runnable blinkRunnable = fragment.blinkRunnable;
                if (blinkRunnable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blinkRunnable");
                    throw null;
                }
                handler.removeCallbacks(blinkRunnable);

                AnimationDrawable animationDrawable = fragment.animationDrawable;
                if (animationDrawable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("animationDrawable");
                    throw null;
                }
                animationDrawable.stop();

                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                CompassUtils.setFlashlight(context, false);
            }

            // The action id is resolved from the current destination, so this must run while the
            // classic compass fragment is the current destination.
            FragmentKt.findNavController(fragment).navigate(IdResources.action_ClassicCompassFragment_to_SettingsFragment);

            return true;
        }

        // False passes unknown item ids on to other menu handlers.
        return false;
    }

    public final void showSensorStatusDialog() {
        // The dialog theme is given to the builder, and the inflater below uses the builder's
        // themed context, so the inflated views pick up that theme.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyAlertDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        // A null parent with attachToParent false leaves the view unattached until the dialog
        // hosts it. The cast requires this layout's generated binding to be
        // CompassViewModelBinding.
        CompassViewModelBinding binding = (CompassViewModelBinding) DataBindingUtil.inflate(inflater, LayoutResources.sensor_alert_dialog_view, null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        binding.setViewModel(fragment.getCompassViewModel());
        // With a lifecycle owner set, bound expressions keep updating while the fragment's view is
        // alive.
        binding.setLifecycleOwner(fragment.getViewLifecycleOwner());

        dialogBuilder.setTitle(StringResIds.sensor_status);
        dialogBuilder.setView(binding.getRoot());
        dialogBuilder.setPositiveButton(StringResIds.ok, new DialogClickHandler(1));
        dialogBuilder.show();
    }

    // Change menu icon and tint color based on sensor icon state accuracy

    public final void updateSensorIcon(CompassState sensorIconState) {
        MenuItem sensorIcon = null;
        MenuItem item = null;

        // Before onCreateMenu has run there is no menu, so both item references stay null and no
        // icon changes.
        if (this.menu != null) {
            item = this.menu.findItem(IdResources.action_sensor_status);
        }

        if (item != null) {
            sensorIcon = item;
        }

        if (sensorIcon != null) {
            sensorIcon.setIcon(sensorIconState.iconRes);
        }

        // colorAttr is a theme attribute, not a color; it is resolved against the fragment's
        // context on the next line before being wrapped in a single-color tint list.
        int tintColor = sensorIconState.colorAttr;

        ColorStateList iconTint = ColorStateList.valueOf(MaterialColors.getColor(fragment.requireContext(), tintColor, Reflection.getOrCreateKotlinClass(ClassicCompassMenuProvider.class).getSimpleName()));
        // The tint is always resolved, which needs an attached fragment, but it is applied only
        // when the sensor item exists.
        if (sensorIcon != null) {
            sensorIcon.setIconTintList(iconTint);
        }
    }

}
