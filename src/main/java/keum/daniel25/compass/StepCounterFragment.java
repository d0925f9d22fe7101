/*
 * Drives the step counter screen. onViewCreated binds the view, swaps the toolbar title, routes
 * the unit and sensitivity settings into fields, and listens to step_data_prefs, so every write
 * the service makes redraws the numbers through showSteps. The start path runs missingPermissions,
 * then an optional rationale dialog, then permissionLauncher, then onPermissionsResult and
 * startCounting. The stop path stops the service and shows a pause dialog whose undo button resets
 * the day. setCounting keeps isCounting, the button label and its listener in step, and
 * onDestroyView undoes the listener, the dialog and the title.
 */
package keum.daniel25.compass;

import app.billing.DialogActionListener;
import app.billing.DialogClickHandler;
import app.billing.DrawableIds;
import app.billing.FunctionObserver;
import app.billing.IdResources;
import app.billing.LayoutResources;
import app.billing.MultiTaskHandler;
import app.billing.StepCounterCallback;
import app.billing.StepCounterClickListener;
import app.billing.StepCounterDismissListener;
import app.billing.StepCounterMenuProvider;
import app.billing.StringResIds;
import app.billing.StyleResIds;

import app.databinding.layouts.StepCounterFragmentBinding;

import keum.daniel25.compass.stepcounterutlis.StepCountService;
import keum.daniel25.compass.utils.AppPreference;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

/**
 * The step counter screen. StepCountService counts in the background and keeps the day's steps in
 * step_data_prefs; this screen shows that record with its calories and distance and follows it
 * while it changes. Start asks for the permissions first; stop pauses and offers a reset. The
 * static methods are what the listener classes in app.billing call.
 */
public final class StepCounterFragment extends Fragment {

    /**
     * Set by StepCounterMenuProvider before it opens the settings, so the toolbar label that this
     * screen replaced is not put back on the way out.
     */
    public boolean noTitleChange;

    public StepCounterFragmentBinding binding;
    public AppPreference appPreference;
    /**
     * Any value other than "metric" is shown in miles. onDistanceUnitChanged replaces this value
     * whenever the unit setting is delivered.
     */
    public String measurementUnit = "metric";
    /**
     * Passed to the service by serviceIntent and replaced by onSensitivityChanged. The service
     * divides 6 by it, so 2.0 means a step needs 3 m/s² above gravity.
     */
    public float sensitivity = 2.0F;
    /**
     * Mirrors the button state that setCounting sets. onSensitivityChanged restarts the service
     * only while it is true.
     */
    public boolean isCounting;
    /**
     * The toolbar text from before this screen replaced it, restored in onDestroyView. When
     * noTitleChange was set, the first visit's value is kept, so this screen's own title is never
     * captured as the one to restore.
     */
    public CharSequence previousTitle;
    /**
     * Non-null only while the pause dialog is shown. onPauseDismiss clears it, and onDestroyView
     * dismisses it so the dialog does not outlive the view.
     */
    public AlertDialog pauseDialog;
    public SharedPreferences stepData;
    // Held in a field: SharedPreferences keeps its listeners only weakly.
    public final SharedPreferences.OnSharedPreferenceChangeListener stepDataListener = (preferences, key) -> showSteps();

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment is created. The grant map goes to MultiTaskHandler with kind 3.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new MultiTaskHandler(this, 3));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StepCounterFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets data-binding expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Tied to the view lifecycle owner, so the menu entries go away with the view and are not
        // added twice when it is recreated.
        requireActivity().addMenuProvider(new StepCounterMenuProvider(this), getViewLifecycleOwner());

        // The compass's north label means nothing here; the screen's title takes its place.
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainActivity) {
            TextView label = ((MainActivity) activity).getToolbarTextView();
            // After a return from settings the label already shows this screen's title, so it must
            // not overwrite the title captured earlier.
            if (!noTitleChange) {
                previousTitle = label.getText();
            }
            label.setText(StringResIds.step_counter_menu_title);
        }
        // Cleared once used, so the next time the screen is left and reopened by another route,
        // the title is captured and restored as usual.
        noTitleChange = false;

        appPreference = new AppPreference(requireContext(), getViewLifecycleOwner().getLifecycle());
        // Each setting is observed for the view's lifetime. StepCounterCallback takes kind 0 for
        // the unit and kind 1 for the sensitivity, and each value lands in this fragment's fields.
        appPreference.measurementUnit.observe(getViewLifecycleOwner(), new FunctionObserver(0, new StepCounterCallback(this, 0)));
        appPreference.stepCounterSensitivity.observe(getViewLifecycleOwner(), new FunctionObserver(0, new StepCounterCallback(this, 1)));

        stepData = requireContext().getSharedPreferences(StepCountService.STEP_DATA_PREFS, Context.MODE_PRIVATE);
        // Every step the service writes, and the key removal a reset makes, fires this listener.
        // The numbers therefore follow the store without polling; after a reset they drop to 0.
        stepData.registerOnSharedPreferenceChangeListener(stepDataListener);

        // Taken from the service's own flag, so a recreated view shows Stop while the service
        // still runs.
        setCounting(StepCountService.isRunning);
        binding.historyButton.setOnClickListener(v -> FragmentKt.findNavController(this).navigate(IdResources.action_StepCounterFragment_to_HistoryFragment));
        binding.userGuideButton.setOnClickListener(v -> showNoteDialog());
        // Draws the stored count at once, since the listener fires only on later changes.
        showSteps();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so a destroyed view stops following step
        // writes.
        stepData.unregisterOnSharedPreferenceChangeListener(stepDataListener);
        if (pauseDialog != null) {
            pauseDialog.dismiss();
        }
        FragmentActivity activity = getActivity();
        // Skipped when leaving for settings (noTitleChange set), so the toolbar keeps this
        // screen's title. previousTitle stays null when the activity was not MainActivity.
        if (!noTitleChange && previousTitle != null && activity instanceof MainActivity) {
            ((MainActivity) activity).getToolbarTextView().setText(previousTitle);
        }
    }

    /**
     * Shows the day's steps, calories (steps × 0.03) and distance (steps × 0.0008 km, or
     * × 0.0008 × 0.621371 miles when the unit is not metric).
     */
    public void showSteps() {
        // Guards calls made before onCreateView has created the binding.
        if (binding == null) {
            return;
        }
        // Read from the store on every call rather than kept in a field, so both the service's
        // increments and a reset's removal show.
        int steps = StepCountService.todaySteps(requireContext());
        boolean metric = "metric".equals(measurementUnit);
        // Example: 5000 steps give 4.00 km, or 4 × 0.621371 ≈ 2.49 miles.
        float distance = metric ? steps * 0.0008F : steps * 0.0008F * 0.621371F;
        binding.stepCounter.setText(String.format(Locale.getDefault(), "%d", steps));
        // Uses the service's formula, so 5000 steps show 150.0.
        binding.calorieCounter.setText(String.format(Locale.getDefault(), "%.1f", StepCountService.calories(steps)));
        binding.distanceCounter.setText(String.format(Locale.getDefault(), "%.2f", distance));
        binding.distanceUnitText.setText(metric ? "km" : "mile");
    }

    /**
     * The start/stop button says what a tap does next.
     */
    public void setCounting(boolean counting) {
        isCounting = counting;
        binding.startStopButton.setText(counting ? StringResIds.stop : StringResIds.start);
        // The listener is replaced on every call, so the one button carries kind 0 while stopped
        // and kind 1 while counting.
        binding.startStopButton.setOnClickListener(new StepCounterClickListener(this, counting ? 1 : 0));
    }

    /**
     * The permissions counting needs that are not granted yet: activity recognition (API 29+) and
     * posting the notification (API 33+).
     */
    public List<String> missingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        // Below API 29 activity recognition needs no runtime grant, and below 33 neither does the
        // notification. On older devices the list comes back empty and counting starts directly.
        if (Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return missing;
    }

    public Intent serviceIntent() {
        return new Intent(requireContext(), StepCountService.class).putExtra(StepCountService.EXTRA_SENSITIVITY, sensitivity);
    }

    public void startCounting() {
        SensorManager sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // Either sensor is enough because the service falls back from the accelerometer to the
        // step counter. With neither, the service would stop itself straight away, so a message is
        // shown instead.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
            CompassUtils.showMessage(requireView(), getString(StringResIds.sensor_error_message), Snackbar.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        // If the start fails, isCounting stays false and the button stays on Start, with a message
        // in place of the count.
        try {
            ContextCompat.startForegroundService(requireContext(), serviceIntent());
        } catch (RuntimeException e) {
            CompassUtils.showMessage(requireView(), getString(StringResIds.error_starting_service), Snackbar.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        // Set only after the service was asked to start, so the button turns to Stop only on
        // success.
        setCounting(true);
    }

    public void showNoteDialog() {
        new MaterialAlertDialogBuilder(requireContext(), StyleResIds.MyDialogTheme)
                .setView(LayoutResources.dialog_step_counter_note)
                .setNeutralButton(StringResIds.ok, new DialogClickHandler(7))
                .show();
    }

    /**
     * Start: counts at once when the permissions are there; otherwise asks for them, after the
     * rationale when the system says one is due.
     */
    public static void onStartClick(StepCounterFragment fragment, View view) {
        List<String> missing = fragment.missingPermissions();
        if (missing.isEmpty()) {
            fragment.startCounting();
            return;
        }
        // True when the system wants a rationale for any one of the missing permissions.
        boolean rationale = false;
        for (String permission : missing) {
            rationale |= fragment.shouldShowRequestPermissionRationale(permission);
        }
        // With no rationale due (the first request, or a refusal the system no longer asks about),
        // the system prompt comes straight away. A silent refusal then still reaches
        // onPermissionsResult.
        if (!rationale) {
            fragment.permissionLauncher.launch(missing.toArray(new String[0]));
            return;
        }
        // When both permissions are missing, activity recognition decides the wording, since
        // counting cannot run without it while the notification is optional.
        boolean activityRecognition = missing.contains(Manifest.permission.ACTIVITY_RECOGNITION);
        new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme)
                .setTitle(activityRecognition ? StringResIds.permission_activity_recognition_title : StringResIds.permission_post_notifications_title)
                .setMessage(activityRecognition ? StringResIds.permission_activity_recognition_message : StringResIds.permission_post_notifications_message)
                .setPositiveButton(StringResIds.ok, new DialogActionListener(fragment, missing, 1))
                .setNegativeButton(StringResIds.no_thanks, new DialogClickHandler(6))
                .show();
    }

    /**
     * Stop pauses: the service ends and the day's count stays stored. The pause dialog tells so;
     * its neutral (undo) button resets the day instead.
     */
    public static void onStopClick(StepCounterFragment fragment, View view) {
        // On failure the counting state and button stay as they were and no pause dialog appears.
        try {
            fragment.requireContext().stopService(new Intent(fragment.requireContext(), StepCountService.class));
        } catch (RuntimeException e) {
            CompassUtils.showMessage(fragment.requireView(), fragment.getString(StringResIds.error_stopping_service), Snackbar.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        fragment.setCounting(false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme)
                .setTitle(StringResIds.stop)
                .setMessage(StringResIds.data_save_notification)
                .setPositiveButton(StringResIds.ok, null)
                .setNeutralButton("", null)
                .setNeutralButtonIcon(ContextCompat.getDrawable(fragment.requireContext(), DrawableIds.undo_24px))
                .setOnDismissListener(new StepCounterDismissListener(fragment))
                .show();
        // getButton returns the button only once the dialog is shown. Replacing its listener
        // removes AlertDialog's automatic dismiss, and the reset path dismisses pauseDialog
        // itself.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new StepCounterClickListener(fragment, 2));
        // Kept so that onDestroyClick and onDestroyView can dismiss it.
        fragment.pauseDialog = dialog;
    }

    /**
     * Reset ("destroy"): counting stops and the day's record is removed, so the count starts again
     * from 0.
     */
    public static void onDestroyClick(StepCounterFragment fragment, View view) {
        Context context = fragment.requireContext();
        context.stopService(new Intent(context, StepCountService.class));
        fragment.setCounting(false);
        // The record is removed before the dialog is dismissed. onPauseDismiss then finds no key
        // and shows no "saved" message, and the change listener redraws the screen with 0.
        context.getSharedPreferences(StepCountService.STEP_DATA_PREFS, Context.MODE_PRIVATE).edit().remove(StepCountService.todayKey()).apply();
        if (fragment.pauseDialog != null) {
            fragment.pauseDialog.dismiss();
        }
    }

    /**
     * The pause dialog is gone: when the day's record is still there, it is confirmed as saved.
     */
    public static void onPauseDismiss(StepCounterFragment fragment, DialogInterface dialog) {
        fragment.pauseDialog = null;
        // The dismiss can arrive after the view is gone, as with the one from onDestroyView.
        // getView is then null, while requireView would throw.
        if (fragment.getView() != null && fragment.stepData.contains(StepCountService.todayKey())) {
            CompassUtils.showMessage(fragment.requireView(), fragment.getString(StringResIds.data_save_completed), Snackbar.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * The rationale was read: the permissions are asked for.
     */
    public static void onRationaleConfirmed(StepCounterFragment fragment, List list, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The list comes in untyped, so the array is cast back to the String[] the launcher takes.
        fragment.permissionLauncher.launch((String[]) list.toArray(new String[0]));
    }

    /**
     * Without activity recognition there is no counting: a dialog offers the app's settings page.
     * Without the notification permission counting goes on, and a message says the notification
     * stays hidden.
     */
    public static void onPermissionsResult(StepCounterFragment fragment, Map<String, Boolean> result) {
        // Boolean.FALSE.equals treats a missing entry, such as a permission never asked for below
        // API 29, as no refusal, so counting goes ahead.
        if (Boolean.FALSE.equals(result.get(Manifest.permission.ACTIVITY_RECOGNITION))) {
            new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme)
                    .setTitle(StringResIds.permission_required_title)
                    .setMessage(StringResIds.activity_recognition_permission_required)
                    .setPositiveButton(StringResIds.ok, new DialogClickHandler(5))
                    .setNegativeButton(StringResIds.no_thanks, new DialogClickHandler(6))
                    .show();
            return;
        }
        // Example: on API 33 with recognition granted and notifications refused, the message shows
        // and counting still starts.
        if (Boolean.FALSE.equals(result.get(Manifest.permission.POST_NOTIFICATIONS))) {
            CompassUtils.showMessage(fragment.requireView(), fragment.getString(StringResIds.notification_permission_required), Snackbar.LENGTH_SHORT, Gravity.CENTER);
        }
        fragment.startCounting();
    }

    /**
     * OK on the permission-required dialog opens the app's settings page, where the permission
     * can be granted.
     */
    public static void onPositiveDialogClick(DialogInterface dialog, int which) {
        // The context comes from the dialog itself because this static handler has no fragment,
        // and it is read before the dismiss.
        Context context = ((Dialog) dialog).getContext();
        dialog.dismiss();
        // The package: URI selects this app's own page in the system settings.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void onNegativeDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onNeutralDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The unit setting changed: distance and its unit follow.
     */
    public static Object onDistanceUnitChanged(StepCounterFragment fragment, String unit) {
        fragment.measurementUnit = unit;
        fragment.showSteps();
        // Returns Kotlin's Unit, the result a Kotlin function type expects.
        return Unit.INSTANCE;
    }

    /**
     * The sensitivity setting changed: a running service gets the new value.
     */
    public static Object onSensitivityChanged(StepCounterFragment fragment, Float sensitivity) {
        // Kept in the field so the next serviceIntent carries it.
        fragment.sensitivity = sensitivity;
        if (fragment.isCounting) {
            // Starting a running service again delivers another onStartCommand with the new extra,
            // which replaces its sensitivity. No second service is created.
            ContextCompat.startForegroundService(fragment.requireContext(), fragment.serviceIntent());
        }
        return Unit.INSTANCE;
    }
}
