package com.elnevia.android.ui.compass;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

/**
 * Produces a compass bearing to north from the accelerometer and magnetometer and reports changes
 * to a ChangeEventListener. Each sensor event stores its reading, builds a rotation matrix from
 * the latest pair, takes the azimuth, and smooths it through AngleLowPassFilter. updateBearing()
 * adds magnetic declination once a Location is set, and notifies the listener only when the
 * bearing moves past a threshold. Set the listener before start() to hear about sensor failures,
 * and call stop() to release both sensors.
 */
class BearingToNorthProvider implements SensorEventListener {

    public static final String TAG = "BearingToNorthProvider";
    private final SensorManager mSensorManager;
    private final float[] mValuesAccelerometer, mValuesMagneticField;
    private final float[] mMatrixR, mMatrixI, mMatrixValues;
    private final AngleLowPassFilter mAngleLowPassFilter;
    private final double mMinDiffForEvent;

    private Sensor mSensorAccelerometer, mSensorMagneticField;
    private ChangeEventListener mChangeEventListener;
    private Location mLocation;

    /**
     * Both values are in degrees and start as NaN. A NaN mAzimuth means no usable reading yet; a
     * NaN mLastBearing means no bearing computed yet.
     */
    private double mAzimuth, mLastBearing;

    BearingToNorthProvider(Context context) {
        // Defaults are a 70-sample smoothing window and a 0.1 degree change threshold.
        this(context, 70, 0.1);
    }

    private BearingToNorthProvider(Context context, int smoothing, double minDiffForEvent) {

        mAzimuth = Double.NaN;
        mLastBearing = Double.NaN;

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks that sensor; hasAccelerometer() and
        // hasMagnetometer() expose this.
        if (mSensorManager != null) {
            mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        mValuesAccelerometer = new float[3];
        mValuesMagneticField = new float[3];

        mMatrixR = new float[9];
        mMatrixI = new float[9];
        mMatrixValues = new float[3];
        mMinDiffForEvent = minDiffForEvent;

        mAngleLowPassFilter = new AngleLowPassFilter(smoothing);
    }


    public void start() {
        // The accelerometer is registered first, and if that fails the magnetometer is never
        // tried. stop() unregisters both sensors, which also undoes the accelerometer registration
        // when only the magnetometer fails.
        if (!mSensorManager.registerListener(this, mSensorAccelerometer, SensorManager.SENSOR_DELAY_UI)) {
            if (mChangeEventListener != null) {
                mChangeEventListener.onSensorFailed(Sensor.TYPE_ACCELEROMETER);
            }
            stop();
        } else if (!mSensorManager.registerListener(this, mSensorMagneticField, SensorManager.SENSOR_DELAY_UI)) {
            if (mChangeEventListener != null) {
                mChangeEventListener.onSensorFailed(Sensor.TYPE_MAGNETIC_FIELD);
            }
            stop();
        }
    }

    void stop() {
        mSensorManager.unregisterListener(this, mSensorAccelerometer);
        mSensorManager.unregisterListener(this, mSensorMagneticField);
    }

    boolean hasAccelerometer() {
        return mSensorAccelerometer != null;
    }

    boolean hasMagnetometer() {
        return mSensorMagneticField != null;
    }

    void setChangeEventListener(ChangeEventListener changeEventListener) {
        mChangeEventListener = changeEventListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Only x, y and z are copied. The other array keeps its last reading, so each
                // event is paired with the freshest data from the other sensor.
                System.arraycopy(event.values, 0, mValuesAccelerometer, 0, 3);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, mValuesMagneticField, 0, 3);
                break;
        }

        // getRotationMatrix returns false when the two vectors cannot define a frame, for example
        // before both sensors have reported. In that case the azimuth keeps its previous value.
        if (SensorManager.getRotationMatrix(mMatrixR, mMatrixI, mValuesAccelerometer, mValuesMagneticField)) {
            SensorManager.getOrientation(mMatrixR, mMatrixValues);
            // Index 0 of the orientation is the azimuth in radians, from -PI to PI. It is averaged
            // as a circular angle and only then converted to degrees.
            mAngleLowPassFilter.add(mMatrixValues[0]);
            mAzimuth = Math.toDegrees(mAngleLowPassFilter.average());
        }

        // This runs even when no new azimuth was made. With the azimuth and location unchanged,
        // the difference is 0 and no event fires.
        updateBearing();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public void updateLocation(Location newLocation) {
        this.mLocation = newLocation;

        // A new location can change the bearing through declination alone, so the bearing is
        // recomputed without waiting for a sensor event.
        updateBearing();
    }

    private void updateBearing() {
        // There is no sensor-derived azimuth yet, so there is nothing to report.
        if (Double.isNaN(mAzimuth)) {
            return;
        }

        double newBearing;
        if (mLocation == null) {
            newBearing = mAzimuth;
        } else {
            newBearing = getBearingForLocation(mLocation);
        }

        // On the first bearing mLastBearing is NaN, so diff is NaN, the comparison is false and no
        // event fires. Later, going from 10.0 to 10.05 gives a diff of 0.05, which is below 0.1
        // and stays silent, yet 10.05 still becomes the reference.
        double diff = Math.abs(mLastBearing - newBearing);
        mLastBearing = newBearing;

        if (diff > mMinDiffForEvent && mChangeEventListener != null) {
            mChangeEventListener.onBearingChanged(newBearing);
        }
    }

    private double getBearingForLocation(Location location) {
        // Declination is in degrees, positive east. For example, an azimuth of 10 with a
        // declination of 3 gives a bearing of 13.
        return mAzimuth + getGeomagneticField(location).getDeclination();
    }

    private GeomagneticField getGeomagneticField(Location location) {
        // The field model is evaluated for the location's latitude, longitude and altitude at the
        // current time, and a new one is built on every call.
        return new GeomagneticField(
                (float) location.getLatitude(),
                (float) location.getLongitude(),
                (float) location.getAltitude(),
                System.currentTimeMillis()
        );
    }

}
