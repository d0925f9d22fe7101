/*
 * Shows a map centred on the latest location, with a marker, and turns a compass overlay with the
 * device heading. The view model's location LiveData drives handleLocation, both when a new
 * location arrives and once getMapAsync hands the ready map to handleMapResult; mapHolder carries
 * the map, the marker and the fragment between these calls. Sensors are registered in onResume and
 * unregistered in onPause, and onDestroyView clears the map, the marker and the overlay so none of
 * them outlives the view.
 */
package keum.daniel25.compass;

import app.billing.ActionHandler;
import app.billing.MapSensorListener;
import app.billing.DialogClickHandler;
import app.billing.DrawableIds;
import app.billing.MapStoreProvider;
import app.billing.FunctionObserver;
import app.billing.IdResources;
import app.billing.LayoutResources;
import app.billing.MapHolder;
import app.billing.MultiTaskHandler;
import app.billing.StringResIds;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import keum.daniel25.compass.view.SimpleCompassView;

/**
 * Compass with map: the map (map_fragment) at the current location fix with a marker, and the
 * SimpleCompassView overlay turned by the heading from the rotation-vector sensor
 * (MapSensorListener, true north when set).
 */
public final class MapFragment extends Fragment {
    /** Street-level zoom of the map camera. */
    public static final float MAP_ZOOM = 16.0f;

    /**
     * ViewModelLazy resolves on the first getCompassViewModel() call, so the constructor never
     * touches the store before the fragment is attached.
     */
    public final ViewModelLazy viewModel;
    public final MapSensorListener sensorListener;
    /**
     * Shared by the map callback and the location observer; its map is null until the map is ready
     * and again after onDestroyView.
     */
    public final MapHolder mapHolder;
    /**
     * Set in onViewCreated, which runs before onResume and onPause rely on it.
     */
    public SensorManager sensorManager;
    public Sensor rotationVectorSensor;
    /**
     * May be null on a device without a magnetometer, in which case it is never registered.
     */
    public Sensor magneticFieldSensor;
    public SimpleCompassView simpleCompassView;

    public MapFragment() {
        super();
        // Shared with the host activity: its store, its factory and its creation extras.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CompassViewModel.class), new MapStoreProvider(this, 0), new MapStoreProvider(this, 2), new MapStoreProvider(this, 1));
        this.sensorListener = new MapSensorListener(this);
        this.mapHolder = new MapHolder(this);
    }

    public final CompassViewModel getCompassViewModel() {
        return (CompassViewModel) this.viewModel.getValue();
    }

    /** The error dialog's OK button (DialogClickHandler kind 4). */
    public static void onDialogClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * A location fix (ActionHandler kind 4): the camera moves to it and the marker with it. Before
     * the map is ready, or with no fix, nothing happens; the map shows the fix once it is ready.
     */
    public static Object handleLocation(MapFragment fragment, Location location) {
        MapHolder holder = fragment.mapHolder;
        // A location and a ready map are both needed; the marker is created once per map and moved
        // after that.
        if (location != null && holder.map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            holder.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
            if (holder.marker == null) {
                holder.marker = holder.map.addMarker(new MarkerOptions().position(latLng));
            } else {
                holder.marker.setPosition(latLng);
            }
        }
        return Unit.INSTANCE;
    }

    /** The map is ready (MultiTaskHandler.onMapReady): it shows the current fix, if any. */
    public static void handleMapResult(MapHolder holder, Object result) {
        holder.map = (GoogleMap) result;
        // A freshly delivered map carries no markers, so the old marker reference is dropped
        // before the current location adds a new one.
        holder.marker = null;
        // Reading the LiveData directly covers a location that arrived before the map was ready.
        handleLocation(holder.fragment, holder.fragment.getCompassViewModel().location.getValue());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Throws on a null inflater, which matches Kotlin's non-null parameter contract.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutResources.fragment_map, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.simpleCompassView = view.findViewById(IdResources.simpleCompassView);
        this.sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // The heading needs the rotation vector; the magnetometer only reports its accuracy.
        this.rotationVectorSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Without a rotation-vector sensor the error dialog is shown here, once, and onResume
        // registers nothing for the heading.
        if (this.rotationVectorSensor == null) {
            showErrorDialog();
        }
        this.magneticFieldSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // A child map fragment restored after recreation is reused; a new one is added only when
        // none exists.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(IdResources.map_fragment);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // commitNow adds the fragment at once, so getMapAsync below runs on a fragment that is
            // already in place.
            getChildFragmentManager().beginTransaction().replace(IdResources.map_fragment, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(new MultiTaskHandler(this.mapHolder, 4));
        // Observed with the view's lifecycle, so updates stop at onDestroyView, together with the
        // map being cleared.
        getCompassViewModel().location.observe(getViewLifecycleOwner(), new FunctionObserver(4, new ActionHandler(this, 4)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With the map cleared, a later handleLocation call does nothing until a new view's map is
        // ready.
        this.mapHolder.map = null;
        this.mapHolder.marker = null;
        // Sensor readings stop in onPause, which always comes before onDestroyView, so setAzimuth
        // never meets the null view.
        this.simpleCompassView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives frequent heading updates; if registration fails, the error
        // dialog is shown.
        if (this.rotationVectorSensor != null && !this.sensorManager.registerListener(this.sensorListener, this.rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME)) {
            showErrorDialog();
        }
        if (this.magneticFieldSensor != null) {
            // Registered at the slower UI rate.
            this.sensorManager.registerListener(this.sensorListener, this.magneticFieldSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // One call removes the listener from both sensors.
        this.sensorManager.unregisterListener(this.sensorListener);
    }

    /** Turns the compass overlay to the heading (MapSensorListener). */
    public final void setAzimuth(Azimuth azimuth) {
        // Passes the wrapped degrees, from 0 up to but not including 360.
        this.simpleCompassView.setAzimuth(azimuth.degrees);
    }

    private void showErrorDialog() {
        // requireContext throws if the fragment is not attached, so the dialog can only be shown
        // while it is.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(StringResIds.error)
                .setIcon(DrawableIds.my_error_24px)
                .setMessage(StringResIds.sensor_error_message)
                .setPositiveButton(StringResIds.ok, new DialogClickHandler(4))
                .show();
    }
}
