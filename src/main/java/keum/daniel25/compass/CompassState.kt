/*
 * Maps each magnetometer accuracy level to what the screens show for it. Each constant bundles a
 * status text, a menu icon and a theme colour attribute.
 */
package keum.daniel25.compass

import app.billing.DrawableIds
import app.billing.StringResIds
import androidx.appcompat.R as AppCompatR
import com.google.android.material.R as MaterialR

/**
 * Magnetometer accuracy as the compass screens show it: a text for the sensor status dialog, an
 * icon for the menu item and a theme colour attribute that tints it.
 */
enum class CompassState(@JvmField val textResId: Int, @JvmField val iconRes: Int, @JvmField val colorAttr: Int) {
    HIGH(StringResIds.sensor_accuracy_high, DrawableIds.my_sensors_normal_24px, MaterialR.attr.colorPrimaryVariant),
    MEDIUM(StringResIds.sensor_accuracy_medium, DrawableIds.my_sensors_normal_24px, MaterialR.attr.colorOnSurface),
    LOW(StringResIds.sensor_accuracy_low, DrawableIds.my_sensors_normal_24px, AppCompatR.attr.colorError),
    /**
     * UNRELIABLE and NO_CONTACT share the sensors-off icon and the error colour, so only their
     * texts set them apart.
     */
    UNRELIABLE(StringResIds.sensor_accuracy_unreliable, DrawableIds.my_sensors_off_24px, AppCompatR.attr.colorError),
    NO_CONTACT(StringResIds.sensor_accuracy_no_contact, DrawableIds.my_sensors_off_24px, AppCompatR.attr.colorError);

    companion object
}
