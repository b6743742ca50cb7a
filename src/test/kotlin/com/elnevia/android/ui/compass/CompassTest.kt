package com.elnevia.android.ui.compass

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.threewordaddressview.ThreeWordAddressLayoutCompass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * The compass: the heading the rose turns to comes from the device's accelerometer and
 * magnetometer through BearingToNorthProvider; the arrival state from the fix and the distance left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CompassTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun headingFollowsTheSensorsWhenTheDeviceTurnsFromNorthToEast() {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetometer)

        val headings = mutableListOf<Double>()
        val provider = BearingToNorthProvider(context)
        provider.setChangeEventListener(object : ChangeEventListener {
            override fun onBearingChanged(bearing: Double) { headings.add(bearing) }
            override fun onSensorFailed(sensorType: Int) = throw AssertionError("sensor $sensorType failed")
        })
        provider.start()

        fun send(sensor: Sensor, vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(0L).build()
        )
        // lying flat: gravity along the screen's normal; the field's horizontal part along the top edge = facing north
        send(accelerometer, 0f, 0f, 9.81f)
        send(magnetometer, 0f, 20f, -40f)
        // turned a quarter clockwise: north is now on the device's left
        repeat(70) { send(magnetometer, -20f, 0f, -40f) }

        assertEquals(90.0, headings.last(), 0.5)
        // the turn arrives smoothed: the first east reading is averaged with the north one
        assertEquals(45.0, headings.first(), 0.5)

        // once a location is known the heading is to true north: the declination there is added
        val london = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5208; longitude = -0.1955 }
        provider.updateLocation(london)
        val declination = android.hardware.GeomagneticField(
            london.latitude.toFloat(), london.longitude.toFloat(), 0f, System.currentTimeMillis()
        ).declination
        assertEquals(90.0 + declination, headings.last(), 0.5)
        provider.stop()
    }

    @Test
    fun arrivalDependsOnTheFixAndTheDistanceLeft() {
        AndroidKeyStoreProvider.install()
        val prefs = AppPrefsManager.getInstance(context)
        fun fix(accuracyMetres: Float) = Location(LocationManager.GPS_PROVIDER).apply { accuracy = accuracyMetres }

        // a good fix arrives only within its own accuracy (and the arrival threshold)
        assertEquals(AccuracyState.ARRIVED, fix(5f).getAccuracyState(prefs, 0.003))
        assertEquals(AccuracyState.GOOD, fix(5f).getAccuracyState(prefs, 0.05))
        // a poor or bad fix arrives within the arrival threshold alone (100 m by default)
        assertEquals(AccuracyState.ARRIVED, fix(150f).getAccuracyState(prefs, 0.05))
        assertEquals(AccuracyState.POOR, fix(150f).getAccuracyState(prefs, 0.5))
        assertEquals(AccuracyState.BAD, fix(300f).getAccuracyState(prefs, 0.5))
    }

    @Test
    fun theAddressShownBeforeTheFirstMeasureIsTheOneCopied() {
        val addressView = ThreeWordAddressLayoutCompass(context)
        addressView.setAddress("index.home.raft")
        addressView.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        assertEquals("index.home.raft", addressView.getAddress())
    }
}
