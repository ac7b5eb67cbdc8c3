/*
 * Queries the sensor service and the current configuration on every call, with no caching.
 */
package app.sdk.api.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.activity.AppContextHolder

/**
 * Fold traits of the device: a foldable has a hinge-angle sensor; it is expanded (state 1) while its
 * smallest width is a tablet's (600dp), else folded (state 2). Not foldable: state 0.
 */
object DeviceTraits {
    fun isFoldable(): Boolean {
        // A missing sensor service counts as not foldable.
        val sensors = AppContextHolder.instance.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        return sensors?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null
    }

    fun getFoldState(): Int {
        if (!isFoldable()) return 0
        // For example, a smallestScreenWidthDp of 673 gives 1 and 360 gives 2.
        return if (AppContextHolder.instance.appContext.resources.configuration.smallestScreenWidthDp >= 600) 1 else 2
    }

    /**
     * True only for a foldable below 600dp.
     */
    fun isFolded(): Boolean = getFoldState() == 2
}
