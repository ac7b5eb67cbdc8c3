package app.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import app.core.util.common.AngleMath;
import app.core.util.common.Logger3;

/**
 * Listens to accelerometer and orientation events on one object and reports a shake through
 * ShakeCallback; orientation readings build per-axis angle limits, accelerometer readings build a
 * change rate, and onSensorChanged combines both.
 */
public class ShakeListener implements SensorEventListener {

	private Context context;
	private long lastReadTime, lastSensorTime;
	private volatile boolean listening = false;
	private SensorManager sensorManager;
	private ShakeCallback callback;

	private boolean logging = false;

	private double limit = 15, minRange = -1, maxRange = -1, threshold = 10;

	private int state = 1;
	private double tolerance = 5, minPeak = 5;

	private long resetDelay = 500, minInterval = 100;

	/*
	 * ============================ Motion calculation fields
	 * ===========================
	 */
	private boolean firstSample = true;
	private float prevX, prevY, prevZ;
	private double currentRate = 0, maxRate = 0;

	// Largest acceleration rate seen while the trigger window is open.
	private double windowPeak = 0;

	private boolean firstReading = true;

	/*
	 * ============================ Orientation Sensor fields
	 * ============================
	 */

	private double initAngle = Double.MAX_VALUE;
	double lastAngle0 = Double.MAX_VALUE;
	// Largest span seen
	double maxSpan0 = 0;
	double limitValue1 = Double.MAX_VALUE, limitValue2 = Double.MAX_VALUE;

	private double initAngle1 = Double.MAX_VALUE;
	double lastAngle1 = Double.MAX_VALUE;
	// Largest span seen
	double maxSpan1 = 0;
	double limitValue3 = Double.MAX_VALUE, limitValue4 = Double.MAX_VALUE;

	private double initAngle2 = Double.MAX_VALUE;
	double lastAngle2 = Double.MAX_VALUE;
	// Largest span seen
	double maxSpan2 = 0;
	double limitValue5 = Double.MAX_VALUE, limitValue6 = Double.MAX_VALUE;

	private int mode = 4;

	// ---- Mode 7 fields ----
	private boolean triggered = false; // is the listener currently in the window

	private long lastTriggerTime = 0; // timestamp of last trigger
	private long cooldown = 1000; // how long a trigger window stays open (ms)
	// ---- End mode 7 fields ----

	/**
	 * Callback interface for shake detection events. Implement this interface to
	 * receive notifications when shake is detected or cancelled.
	 */
	public interface ShakeCallback {
		void onShake(int mode, double range, double peakRate);
		void onCancel();
	}

	public ShakeListener(Context context) {
		this.context = context;
	}

	/**
	 * Reset all state so the angle-gate starts closed and the listener
	 * begins fresh for the next window.
	 */
	private void reset() {
		firstReading = true;
		// Marks the listener as stopped without unregistering; stop() does the unregistering.
		listening = false;

		initAngle = limitValue1 = limitValue2 = Double.MAX_VALUE;

		initAngle1 = limitValue3 = limitValue4 = Double.MAX_VALUE;
		initAngle2 = limitValue5 = limitValue6 = Double.MAX_VALUE;

		lastAngle1 = Double.MAX_VALUE;
		lastAngle2 = Double.MAX_VALUE;
		lastAngle0 = Double.MAX_VALUE;

		currentRate = 0;
	}

	/*
	 * ================================== Orientation Sensor helpers
	 * ===================================
	 */

	/**
	 * Returns angle if it is strictly farther from initAngle than limitValue,
	 * using minimum arc distance; otherwise returns limitValue.
	 * 
	 * @param initAngle
	 *            the starting orientation angle
	 * @param limitValue
	 *            the current limit reference
	 * @param angle
	 *            the new orientation reading to classify
	 */
	private double chooseSide(double angle, double initAngle, double limitValue) {
		// Arc comparison on a 0-360 circle: a raw difference over 180 is replaced by 360 minus it,
		// so 350 against an initial 10 counts as 20 degrees, not 340.
		double angleDiff = angle - initAngle;
		if(Math.abs(angleDiff) > 180.0) {
			double limitDiff = limitValue - initAngle;
			if(Math.abs(limitDiff) > 180.0 ?
					360.0 - Math.abs(angleDiff) > 360.0 - Math.abs(limitDiff) :
					360.0 - Math.abs(angleDiff) > Math.abs(limitDiff)) {
				return angle;
			}
		} else {
			double limitDiff = limitValue - initAngle;
			if(Math.abs(limitDiff) > 180.0 ?
					Math.abs(angleDiff) > 360.0 - Math.abs(limitDiff) :
					Math.abs(angleDiff) > Math.abs(limitDiff)) {
				return angle;
			}
		}
		// Returning limitValue unchanged lets callers detect "no move" by comparing the old value
		// with the returned one.
		return limitValue;
	}

	/**
	 * Tracks the second rotation axis (index 1) with wrapping support.
	 */
	private void trackAxis1(double angle) {
		// Initial angle in [0, 180): readings in [initAngle, initAngle+180) move the upper limit.
		if(0.0 <= initAngle1 && initAngle1 < 180.0) {
			// Upper limit only grows within the half circle above the initial angle; the first
			// reading below it goes to the lower limit instead.
			if(angle >= initAngle1 && angle < initAngle1 + 180.0) {
				if(AngleMath.isEqual(limitValue4, Double.MAX_VALUE) || angle > limitValue4) {
					limitValue4 = angle;
				} else if(AngleMath.isEqual(limitValue3, Double.MAX_VALUE)) {
					limitValue3 = angle;
				}
			} else if(AngleMath.isEqual(limitValue3, Double.MAX_VALUE)) {
				limitValue3 = angle;
			} else if(limitValue3 == (limitValue3 = chooseSide(angle, initAngle1, limitValue3))) {
				if(AngleMath.isEqual(limitValue4, Double.MAX_VALUE)) limitValue4 = angle;
			}
		}
		// Initial angle in [180, 360): readings in [initAngle-180, initAngle) move the lower limit.
		else if(180.0 <= initAngle1 && initAngle1 < 360.0) {
			// Mirror of the branch above for initial angles of 180 or more: the lower limit only
			// shrinks within the half circle below the initial angle.
			if(angle >= initAngle1 - 180.0 && angle < initAngle1) {
				if(AngleMath.isEqual(limitValue3, Double.MAX_VALUE) || angle < limitValue3) {
					limitValue3 = angle;
				} else if(AngleMath.isEqual(limitValue4, Double.MAX_VALUE)) {
					limitValue4 = angle;
				}
			} else if(AngleMath.isEqual(limitValue4, Double.MAX_VALUE)) {
				limitValue4 = angle;
			} else if(limitValue4 == (limitValue4 = chooseSide(angle, initAngle1, limitValue4))) {
				if(AngleMath.isEqual(limitValue3, Double.MAX_VALUE)) limitValue3 = angle;
			}
		}
	}

	/**
	 * Resets state, fires the shake callback (if any), and stops the listener.
	 */
	private void fireAndReset(int mode, double range, double rate) {
		// Reset happens before the callback, so a callback that reads spans or limits sees cleared
		// values; stop() then unregisters, so a new start() is needed for the next shake.
		reset();
		if(callback != null) callback.onShake(mode, range, rate);
		stop();
	}

	/**
	 * Computes the acceleration change rate via time-delta normalisation:
	 * Rate = ∆accel/∆ms x 100.
	 */
	private void updateRate(SensorEvent event) {
		// Wall-clock time in milliseconds rather than the event timestamp, so the rate depends on
		// delivery spacing.
		long now = System.currentTimeMillis();
		long delta = now - lastSensorTime;

		// Track window peak while the trigger window is active.
		if(triggered && lastSensorTime >= lastTriggerTime && currentRate > windowPeak) {
			windowPeak = currentRate;
		}

		// Samples closer together than minInterval are ignored; this also keeps delta positive so
		// the division below cannot be by zero.
		if(delta < minInterval || delta <= 0) return;
		lastSensorTime = now;

		float ax = event.values[0], ay = event.values[1], az = event.values[2];
		float dx = ax - prevX, dy = ay - prevY, dz = az - prevZ;
		prevX = ax;
		prevY = ay;
		prevZ = az;

		// The first sample has no predecessor, so it only seeds prevX/Y/Z and produces no rate.
		if(firstSample) {
			firstSample = false;
			return;
		}

		// Rate is the length of the acceleration change per millisecond times 100, e.g. a change
		// of (3, 4, 0) over 100 ms gives 5 / 100 * 100 = 5.
		double rate = Math.sqrt(dx * dx + dy * dy + dz * dz) / delta * 100;
		maxRate = Math.max(rate, maxRate);
		currentRate = rate;
		if(triggered && lastSensorTime >= lastTriggerTime && currentRate > windowPeak) {
			windowPeak = currentRate;
		}
	}

	/**
	 * Handles an orientation reading and updates the per-axis limit tracking.
	 * Tracking state is cleared once the reset delay has passed; in mode 7 with
	 * an open trigger window, only once the cooldown has passed. The first
	 * reading after a reset seeds the initial angles; later readings are
	 * tracked only when every tracked axis (only the first in mode 7) differs by
	 * at least 2 degrees from them.
	 *
	 * @param event  the sensor event carrying orientation data.
	 * @param mode   the current mode; mode 7 tracks only the first axis.
	 */
	private void processOrientation(SensorEvent event, int mode) {
		float[] values = event.values;

		long now = System.currentTimeMillis();
		long delta = now - lastReadTime;

		// In mode 7 an open window blocks the idle reset; state is cleared only when the window
		// closes after cooldown, so the limits survive until the return swing is judged.
		if(mode == 7) {
			if(triggered) {
				// Close the trigger window once the cooldown has passed.
				long timeSinceTrigger = System.currentTimeMillis() - lastTriggerTime;
				if(timeSinceTrigger > cooldown) {
					triggered = false;
					windowPeak = 0;
					reset();
					lastReadTime = now;
				}
			} else if(delta > resetDelay) {
				// Outside window: auto-clear angle state after the delay timeout.
				reset();
				lastReadTime = now;
			}
		} else if(delta > resetDelay) {
			reset();
			lastReadTime = now;
		}

		// The reading right after a reset only records the initial angles; limits start moving
		// from the next reading.
		if(firstReading) {
			firstReading = false;
			// Each axis is mapped into 0-360 differently: the first by wrapping, the second by
			// shifting negatives up by 360, the third by rescaling -90..90 onto 0..360.
			initAngle = lastAngle0 = wrapAngle(values[0]);
			initAngle1 = lastAngle1 = normalizeAngle(values[1]);
			initAngle2 = lastAngle2 = pitchToAngle(values[2]);
			return;
		}

		double angle0 = wrapAngle(values[0]);
		double angle1 = normalizeAngle(values[1]);
		double angle2 = pitchToAngle(values[2]);
		// A reading is skipped if any tracked axis moved less than 2 degrees since the last stored
		// angle (only the first axis in mode 7), which filters sensor jitter.
		if(Math.abs(angle0 - lastAngle0) < 2.0 ||
				(mode != 7 && (Math.abs(angle1 - lastAngle1) < 2.0 ||
				Math.abs(angle2 - lastAngle2) < 2.0))) return;

		// Mode 7 tracks only the first axis.
		if (mode == 7) {
			trackAxis0Reset(angle0);
		} else {
			trackAxis0(angle0);
			trackAxis1(angle1);
			trackAxis2(angle2);
		}
	}

	/**
	 * Tracks the third rotation axis (index 2) with wrapping support.
	 */
	private void trackAxis2(double angle) {
		// Initial angle in [0, 180): readings in [initAngle, initAngle+180) move the upper limit.
		if(0.0 <= initAngle2 && initAngle2 < 180.0) {
			if(angle >= initAngle2 && angle < initAngle2 + 180.0) {
				if(AngleMath.isEqual(limitValue6, Double.MAX_VALUE) || angle > limitValue6) {
					limitValue6 = angle;
				} else if(AngleMath.isEqual(limitValue5, Double.MAX_VALUE)) {
					limitValue5 = angle;
				}
			} else if(AngleMath.isEqual(limitValue5, Double.MAX_VALUE)) {
				limitValue5 = angle;
			} else if(limitValue5 == (limitValue5 = chooseSide(angle, initAngle2, limitValue5))) {
				if(AngleMath.isEqual(limitValue6, Double.MAX_VALUE)) limitValue6 = angle;
			}
		}
		// Initial angle in [180, 360): readings in [initAngle-180, initAngle) move the lower limit.
		else if(180.0 <= initAngle2 && initAngle2 < 360.0) {
			if(angle >= initAngle2 - 180.0 && angle < initAngle2) {
				if(AngleMath.isEqual(limitValue5, Double.MAX_VALUE) || angle < limitValue5) {
					limitValue5 = angle;
				} else if(AngleMath.isEqual(limitValue6, Double.MAX_VALUE)) {
					limitValue6 = angle;
				}
			} else if(AngleMath.isEqual(limitValue6, Double.MAX_VALUE)) {
				limitValue6 = angle;
			} else if(limitValue6 == (limitValue6 = chooseSide(angle, initAngle2, limitValue6))) {
				if(AngleMath.isEqual(limitValue5, Double.MAX_VALUE)) limitValue5 = angle;
			}
		}
	}

	/**
	 * Tracks the first rotation axis (index 0) with wrapping support.
	 */
	private void trackAxis0(double angle) {
		// Initial angle in [0, 180): readings in [initAngle, initAngle+180) move the upper limit.
		if(0.0 <= initAngle && initAngle < 180.0) {
			if(angle >= initAngle && angle < initAngle + 180.0) {
				if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE) || angle > limitValue2) {
					limitValue2 = angle;
				} else if(AngleMath.isEqual(limitValue1, Double.MAX_VALUE)) {
					limitValue1 = angle;
				}
			} else if(AngleMath.isEqual(limitValue1, Double.MAX_VALUE)) {
				limitValue1 = angle;
			} else if(limitValue1 == (limitValue1 = chooseSide(angle, initAngle, limitValue1))) {
				if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) limitValue2 = angle;
			}
		}
		// Initial angle in [180, 360): readings in [initAngle-180, initAngle) move the lower limit.
		else if(180.0 <= initAngle && initAngle < 360.0) {
			if(angle >= initAngle - 180.0 && angle < initAngle) {
				if(AngleMath.isEqual(limitValue1, Double.MAX_VALUE) || angle < limitValue1) {
					limitValue1 = angle;
				} else if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
					limitValue2 = angle;
				}
			} else if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				limitValue2 = angle;
			} else if(limitValue2 == (limitValue2 = chooseSide(angle, initAngle, limitValue2))) {
				if(AngleMath.isEqual(limitValue1, Double.MAX_VALUE)) limitValue1 = angle;
			}
		}
	}

	/**
	 * First-axis tracking used in mode 7; readings on the other side of the
	 * initial angle reset the first limit.
	 */
	private void trackAxis0Reset(double angle) {
		// Unlike trackAxis0, readings on the far side of the initial angle do not extend the first
		// limit; they set it back to the initial angle once the second limit exists, or clear it
		// otherwise, so limitValue1 measures the return swing only.
		if(0.0 <= initAngle && initAngle < 180.0) {
			if(angle >= initAngle && angle < initAngle + 180.0) {
				if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE) || angle > limitValue2) {
					limitValue2 = angle;
				} else if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
					limitValue1 = angle;
				}
			} else if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				limitValue1 = initAngle;
			} else {
				limitValue1 = Double.MAX_VALUE;
			}
		}
		else if(180.0 <= initAngle && initAngle < 360.0) {
			// For an initial angle of 180 or more the roles flip: readings below the initial angle
			// pin or clear limitValue1, while readings above it move limitValue2.
			if(angle >= initAngle - 180.0 && angle < initAngle) {
				if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
					limitValue1 = initAngle;
				} else {
					limitValue1 = Double.MAX_VALUE;
				}
			} else if(AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				limitValue2 = angle;
			} else if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				if(limitValue2 == (limitValue2 = chooseSide(angle, initAngle, limitValue2))) {
					if(AngleMath.isEqual(limitValue1, Double.MAX_VALUE)) limitValue1 = angle;
				}
			}
		}
	}

	/** Returns the current state. */
	public int getState() {
		return state;
	}

	public void setMinRange(double min) {
		this.minRange = min;
	}

	/**
	 * Returns the peak angle span seen so far; used as a fallback range when
	 * the current span is zero.
	 */
	public double getPeakSpan() {
		// With no range configured only the first axis contributes, matching the span used in
		// onSensorChanged.
		if(isRangeUnset()) return maxSpan0;
		return Math.max(maxSpan2 / 4.0, Math.max(maxSpan0, (maxSpan1 / 2.0)));
	}

	public void setMaxRange(double max) {
		this.maxRange = max;
	}

	/** Returns the maximum acceleration rate seen. */
	public double getMaxRate() {
		return maxRate;
	}

	/** Sets the angular limit for shake detect. */
	public void setLimit(double limit) {
		this.limit = limit;
	}

	/** Returns the acceleration threshold for shake detect. */
	public double getThreshold() {
		return threshold;
	}

	/**
	 * Sets the angle tolerance in degrees (default 5.0). In mode 7 a triggered
	 * shake is cancelled once the span between the two limits reaches this amount.
	 * 
	 * @param tolerance angle tolerance in degrees
	 */
	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Sets the minimum window-peak acceleration required before a
	 * cancellation is accepted.
	 * 
	 * @param minPeak minimum peak acceleration
	 */
	public void setMinPeak(double minPeak) {
		this.minPeak = minPeak;
	}

	/** Returns whether logging is enabled. */
	public boolean isLogging() {
		return logging;
	}

	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}

	/** Returns true if either range endpoint has not been set. */
	public boolean isRangeUnset() {
		// -1 marks an unset endpoint, so -1 itself cannot be used as a real range value.
		return minRange == -1 || maxRange == -1;
	}

	/**
	 * Registers the listener for accelerometer and orientation updates.
	 */
	public void start() {
		// Returns only when there is no context and the listener is not listening; otherwise
		// getSystemService is called on context.
		if (context == null && !listening) return;
		listening = true;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager != null) {
			Sensor sAccel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if(sAccel != null) {
				try {
					// The last argument is the maximum report latency in microseconds for batched
					// delivery.
					sensorManager.registerListener(this, sAccel, SensorManager.SENSOR_DELAY_NORMAL, 2);
				}
				catch(Exception e) {
					Logger3.log("ShakeListener", "" + e.getMessage());
				}
			}
			
			// TYPE_ORIENTATION is deprecated on Android; getDefaultSensor may return null on
			// devices without it, and then only the accelerometer is registered.
			Sensor sOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if(sOrientation != null) {
				try {
					sensorManager.registerListener(this, sOrientation, SensorManager.SENSOR_DELAY_NORMAL, 2);
				}
				catch(Exception e) {
					Logger3.log("ShakeListener", "" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Unregisters the sensor listener.
	 */
	public void stop() {
		if(sensorManager != null) {
			try {
				// listening is cleared only when a sensor manager exists, i.e. after start() has
				// run.
				listening = false;
				sensorManager.unregisterListener(this);
			}
			catch(Exception e) {
			}
		}
	}

	public double getMinRange() {
		return minRange;
	}

	public void setResetDelay(long resetDelay) {
		this.resetDelay = resetDelay;
	}

	public void setCallback(ShakeCallback callback) {
		this.callback = callback;
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	public double getMaxRange() {
		return maxRange;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}

	public void setTriggered(boolean triggered) {
		this.triggered = triggered;
	}

	public double getLimit() {
		return limit;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Nothing is processed until setEnabled(true), even after start() has registered the
		// sensors.
		if(!enabled) return;
		if(event == null || event.sensor == null || event.values == null) return;
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) updateRate(event);
		else if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			processOrientation(event, mode);
		}

		// Mode 7 is a two-phase gesture: a fast move past limit opens a trigger window and reports
		// onShake, then a swing back of at least tolerance inside that window reports onCancel.
		if(mode == 7) {
			// Mode 7 uses only the span from the initial angle to the second limit.
			double span2 = computeSimpleSpan();
			boolean angle2ready = span2 > limit;
			if(!AngleMath.isEqual(limitValue1, Double.MAX_VALUE) && !AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				// The cancel check runs only once the window has seen enough acceleration, so a
				// slow drift back during the window does not cancel it.
				if(windowPeak >= minPeak) {
				// A gap of 180 or more between the limits is measured the short way round, e.g.
				// limits at 350 and 10 give 360 - 340 = 20 degrees.
				if(Math.abs(limitValue2 - limitValue1) >= 180) {
					if(360 - Math.abs(limitValue2 - limitValue1) >= tolerance) {
						triggered = false;
						reset();
						windowPeak = 0;
						if(callback != null) {
							callback.onCancel();
						}
						return;
					}
				} else if(Math.abs(limitValue2 - limitValue1) >= tolerance) {
					triggered = false;
					reset();
					windowPeak = 0;
					if(callback != null) {
						callback.onCancel();
					}
					return;
				}
				}
			}
				// The trigger also needs more than 1000 ms since the last trigger, a fixed gap
				// separate from cooldown, so one motion cannot open two windows back to back.
				if(currentRate >= threshold && angle2ready && !triggered && System.currentTimeMillis() - lastTriggerTime > 1000) {
				lastTriggerTime = System.currentTimeMillis();
				triggered = true;
				// The window peak restarts at zero so that only acceleration after this trigger
				// can satisfy minPeak.
				windowPeak = 0;
				if(callback != null) {
					callback.onShake(mode, span2, currentRate);
				}
				return;
			}
		} else if(isRangeUnset()) {
			double span0 = computeSpan0();
			boolean isRage = span0 > limit;
			if(isRage) {
				Logger3.log("ShakeListener", String.format("limitValue1 = %s, initAngle = %s, limitValue2 = %s", limitValue1, initAngle, limitValue2));
			}
			if(currentRate >= threshold && isRage) {
				fireAndReset(mode, span0, currentRate);
			}
		} else {
			// The axes are weighted before taking the largest: the second axis counts half and the
			// third a quarter, e.g. spans 10, 30 and 60 give max(10, 15, 15) = 15.
			double span = Math.max(computeSpan2() / 4.0, Math.max(computeSpan0(), (computeSpan1() / 2.0)));
			if(currentRate >= threshold && getState() == 2) {
				// A zero span means the limits are not both set yet; the peak span seen so far is
				// reported instead.
				if(span == 0.0) span = getPeakSpan();
				fireAndReset(mode, span, currentRate);
				return;
			}
			
			// In state 2 a span past either range endpoint is enough, with no acceleration needed;
			// outside state 2 the span must pass both and the rate must reach threshold.
			if(getState() == 2 && !AngleMath.isEqual(span, Double.MAX_VALUE) && (span > minRange || span > maxRange)) {
				fireAndReset(mode, span, currentRate);
				return;
			}
			
			boolean isRage = !AngleMath.isEqual(span, Double.MAX_VALUE) && span > minRange && span > maxRange;
			
			if(currentRate >= threshold && isRage) {
				fireAndReset(mode, span, currentRate);
			}
		}
	}

	private boolean enabled = false;

	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Checks the arcs initial angle to first limit, first to second limit and
	 * initial angle to second limit of the second axis. Arcs over 180 degrees
	 * are measured the short way round and compared against minRange, the
	 * others against maxRange. Also updates the largest span seen.
	 *
	 * @return the first arc that passes its threshold, otherwise the largest
	 * arc; 0 while either limit is unset.
	 */
	public double computeSpan1() {
		// Holds the largest arc checked so far, so if no arc passes its threshold the largest of
		// the three is returned.
		double offswitchValue3 = 0.0;
		if(!AngleMath.isEqual(limitValue3, Double.MAX_VALUE) && !AngleMath.isEqual(limitValue4, Double.MAX_VALUE)) {
			// === Initial angle to limitValue3 ===
			if(Math.abs(limitValue3 - initAngle1) > 180.0) {
                // minRange is applied to arcs measured the short way round and maxRange to direct
                // arcs, so the two endpoints act as separate thresholds rather than a band.
                if(360.0 - Math.abs(limitValue3 - initAngle1) > minRange) {
					offswitchValue3 = 360.0 - Math.abs(limitValue3 - initAngle1);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
					return offswitchValue3;
				} else {
					offswitchValue3 = 360.0 - Math.abs(limitValue3 - initAngle1);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
				}
            } else {
                if(Math.abs(limitValue3 - initAngle1) > maxRange) {
					offswitchValue3 = Math.abs(limitValue3 - initAngle1);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
                    return offswitchValue3;
                } else {
                    offswitchValue3 = (Math.abs(limitValue3 - initAngle1) > 0.0) ? Math.abs(limitValue3 - initAngle1) : 0.0;
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
                }
            }

            // === limitValue3 to limitValue4 ===
            if(Math.abs(limitValue4 - limitValue3) > 180.0) {
                if(360.0 - Math.abs(limitValue4 - limitValue3) > minRange) {
					offswitchValue3 = 360.0 - Math.abs(limitValue4 - limitValue3);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
					return offswitchValue3;
                } else if(360.0 - Math.abs(limitValue4 - limitValue3) > offswitchValue3) {
					offswitchValue3 = 360.0 - Math.abs(limitValue4 - limitValue3);
				}
                if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
            } else {
                if(Math.abs(limitValue4 - limitValue3) > maxRange) {
					offswitchValue3 = Math.abs(limitValue4 - limitValue3);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
					return offswitchValue3;
                } else {
                    offswitchValue3 = Math.abs(limitValue4 - limitValue3) > offswitchValue3 ?
                                     Math.abs(limitValue4 - limitValue3) : offswitchValue3;
                }
                if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
            }

            // === Initial angle to limitValue4 ===
            if(Math.abs(limitValue4 - initAngle1) > 180.0) {
                if(360.0 - Math.abs(limitValue4 - initAngle1) > minRange) {
					offswitchValue3 = 360.0 - Math.abs(limitValue4 - initAngle1);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
					return offswitchValue3;
                } else if(360.0 - Math.abs(limitValue4 - initAngle1) > offswitchValue3) {
					offswitchValue3 = 360.0 - Math.abs(limitValue4 - initAngle1);
				}
                if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
            } else {
                if(Math.abs(limitValue4 - initAngle1) > maxRange) {
					offswitchValue3 = Math.abs(limitValue4 - initAngle1);
                    if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
					return offswitchValue3;
                } else {
                    offswitchValue3 = Math.abs(limitValue4 - initAngle1) > offswitchValue3 ?
                                     Math.abs(limitValue4 - initAngle1) : offswitchValue3;
                }
                if(offswitchValue3 > maxSpan1) maxSpan1 = offswitchValue3;
            }
		} else {
			// With only one limit set, maxSpan1 is overwritten rather than raised, so it can
			// shrink here; if both branches run, the second limit's arc wins.
			if(!AngleMath.isEqual(limitValue3, Double.MAX_VALUE)) {
				if(Math.abs(limitValue3 - initAngle1) > 180.0) {
					maxSpan1 = 360.0 - Math.abs(limitValue3 - initAngle1);
                } else {
                    maxSpan1 = Math.abs(limitValue3 - initAngle1);
				}
			}
			if(!AngleMath.isEqual(limitValue4, Double.MAX_VALUE)) {
				if(Math.abs(limitValue4 - initAngle1) > 180.0) {
					maxSpan1 = 360.0 - Math.abs(limitValue4 - initAngle1);
				} else {
					maxSpan1 = Math.abs(limitValue4 - initAngle1);
				}
			}
		}
		return offswitchValue3;
	}

	/**
	 * Checks the arcs initial angle to first limit, first to second limit and
	 * initial angle to second limit of the third axis. Arcs over 180 degrees
	 * are measured the short way round and compared against minRange, the
	 * others against maxRange. Also updates the largest span seen.
	 *
	 * @return the first arc that passes its threshold, otherwise the largest
	 * arc; 0 while either limit is unset.
	 */
	public double computeSpan2() {
		// Same structure as computeSpan1 for the third axis, whose angles come from pitchToAngle.
		double offswitchValue5 = 0.0;
		if(!AngleMath.isEqual(limitValue5, Double.MAX_VALUE) && !AngleMath.isEqual(limitValue6, Double.MAX_VALUE)) {
			// === Initial angle to limitValue5 ===
			if(Math.abs(limitValue5 - initAngle2) > 180.0) {
                if(360.0 - Math.abs(limitValue5 - initAngle2) > minRange) {
					offswitchValue5 = 360.0 - Math.abs(limitValue5 - initAngle2);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
					return offswitchValue5;
				} else {
					offswitchValue5 = 360.0 - Math.abs(limitValue5 - initAngle2);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
				}
            } else {
                if(Math.abs(limitValue5 - initAngle2) > maxRange) {
					offswitchValue5 = Math.abs(limitValue5 - initAngle2);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
                    return offswitchValue5;
                } else {
                    offswitchValue5 = (Math.abs(limitValue5 - initAngle2) > 0.0) ? Math.abs(limitValue5 - initAngle2) : 0.0;
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
                }
            }

            // === limitValue5 to limitValue6 ===
            if(Math.abs(limitValue6 - limitValue5) > 180.0) {
                if(360.0 - Math.abs(limitValue6 - limitValue5) > minRange) {
					offswitchValue5 = 360.0 - Math.abs(limitValue6 - limitValue5);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
					return offswitchValue5;
                } else if(360.0 - Math.abs(limitValue6 - limitValue5) > offswitchValue5) {
					offswitchValue5 = 360.0 - Math.abs(limitValue6 - limitValue5);
				}
                if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
            } else {
                if(Math.abs(limitValue6 - limitValue5) > maxRange) {
					offswitchValue5 = Math.abs(limitValue6 - limitValue5);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
					return offswitchValue5;
                } else {
                    offswitchValue5 = Math.abs(limitValue6 - limitValue5) > offswitchValue5 ?
                                     Math.abs(limitValue6 - limitValue5) : offswitchValue5;
                }
                if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
            }

            // === Initial angle to limitValue6 ===
            if(Math.abs(limitValue6 - initAngle2) > 180.0) {
                if(360.0 - Math.abs(limitValue6 - initAngle2) > minRange) {
					offswitchValue5 = 360.0 - Math.abs(limitValue6 - initAngle2);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
					return offswitchValue5;
                } else if(360.0 - Math.abs(limitValue6 - initAngle2) > offswitchValue5) {
					offswitchValue5 = 360.0 - Math.abs(limitValue6 - initAngle2);
				}
                if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
            } else {
                if(Math.abs(limitValue6 - initAngle2) > maxRange) {
					offswitchValue5 = Math.abs(limitValue6 - initAngle2);
                    if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
					return offswitchValue5;
                } else {
                    offswitchValue5 = Math.abs(limitValue6 - initAngle2) > offswitchValue5 ?
                                     Math.abs(limitValue6 - initAngle2) : offswitchValue5;
                }
                if(offswitchValue5 > maxSpan2) maxSpan2 = offswitchValue5;
            }
		} else {
			if(!AngleMath.isEqual(limitValue5, Double.MAX_VALUE)) {
				if(Math.abs(limitValue5 - initAngle2) > 180.0) {
					maxSpan2 = 360.0 - Math.abs(limitValue5 - initAngle2);
                } else {
                    maxSpan2 = Math.abs(limitValue5 - initAngle2);
				}
			}
			if(!AngleMath.isEqual(limitValue6, Double.MAX_VALUE)) {
				if(Math.abs(limitValue6 - initAngle2) > 180.0) {
					maxSpan2 = 360.0 - Math.abs(limitValue6 - initAngle2);
				} else {
					maxSpan2 = Math.abs(limitValue6 - initAngle2);
				}
			}
		}
		return offswitchValue5;
	}

	/**
	 * Checks the arcs initial angle to first limit, first to second limit and
	 * initial angle to second limit of the first axis against limit. Arcs over
	 * 180 degrees are measured the short way round. Also updates the largest
	 * span seen.
	 *
	 * @return the first arc that passes limit, otherwise the largest arc; 0
	 * while either limit is unset.
	 */
		public double computeSpan0() {
		// Same structure as computeSpan1 but every arc is compared against limit instead of the
		// range endpoints.
		double offswitchValue1 = 0.0;
		if(!AngleMath.isEqual(limitValue1, Double.MAX_VALUE) && !AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
			// === Initial angle to limitValue1 ===
			if(Math.abs(limitValue1 - initAngle) > 180.0) {
                if(360.0 - Math.abs(limitValue1 - initAngle) > limit) {
					offswitchValue1 = 360.0 - Math.abs(limitValue1 - initAngle);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
					return offswitchValue1;
				} else {
					offswitchValue1 = 360.0 - Math.abs(limitValue1 - initAngle);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
				}
            } else {
                if(Math.abs(limitValue1 - initAngle) > limit) {
					offswitchValue1 = Math.abs(limitValue1 - initAngle);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                    return offswitchValue1;
                } else {
                    offswitchValue1 = (Math.abs(limitValue1 - initAngle) > 0.0) ? Math.abs(limitValue1 - initAngle) : 0.0;
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                }
            }

            // === limitValue1 to limitValue2 ===
            if(Math.abs(limitValue2 - limitValue1) > 180.0) {
                if(360.0 - Math.abs(limitValue2 - limitValue1) > limit) {
					offswitchValue1 = 360.0 - Math.abs(limitValue2 - limitValue1);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                    return offswitchValue1;
                } else if(360.0 - Math.abs(limitValue2 - limitValue1) > offswitchValue1) {
					offswitchValue1 = 360.0 - Math.abs(limitValue2 - limitValue1);
				}
                if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
            } else {
                if(Math.abs(limitValue2 - limitValue1) > limit) {
					offswitchValue1 = Math.abs(limitValue2 - limitValue1);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                    return offswitchValue1;
                } else {
                    offswitchValue1 = Math.abs(limitValue2 - limitValue1) > offswitchValue1 ?
                                    Math.abs(limitValue2 - limitValue1) : offswitchValue1;
                }
                if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
            }

            // === Initial angle to limitValue2 ===
            if(Math.abs(limitValue2 - initAngle) > 180.0) {
                if(360.0 - Math.abs(limitValue2 - initAngle) > limit) {
					offswitchValue1 = 360.0 - Math.abs(limitValue2 - initAngle);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                    return offswitchValue1;
                } else if(360.0 - Math.abs(limitValue2 - initAngle) > offswitchValue1) {
					offswitchValue1 = 360.0 - Math.abs(limitValue2 - initAngle);
				}
                if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
            } else {
                if(Math.abs(limitValue2 - initAngle) > limit) {
					offswitchValue1 = Math.abs(limitValue2 - initAngle);
                    if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
                    return offswitchValue1;
                } else {
                    offswitchValue1 = Math.abs(limitValue2 - initAngle) > offswitchValue1 ?
                                     Math.abs(limitValue2 - initAngle) : offswitchValue1;
                }
                if(offswitchValue1 > maxSpan0) maxSpan0 = offswitchValue1;
            }
		} else {
			if(!AngleMath.isEqual(limitValue1, Double.MAX_VALUE)) {
                // Gaps over 180 degrees are measured the short way round
				if(Math.abs(limitValue1 - initAngle) > 180.0) {
					maxSpan0 = 360.0 - Math.abs(limitValue1 - initAngle);
                } else {
                    maxSpan0 = Math.abs(limitValue1 - initAngle);
				}
			}
			if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
				if(Math.abs(limitValue2 - initAngle) > 180.0) {
					maxSpan0 = 360.0 - Math.abs(limitValue2 - initAngle);
				} else {
					maxSpan0 = Math.abs(limitValue2 - initAngle);
				}
			}
		}
		return offswitchValue1;
	}


	/**
	 * Simple single-axis span: abs(limitValue2 - initAngle).
	 * If the result exceeds 180 degrees, returns 360 - dist instead.
	 * Returns 0 while limitValue2 is unset.
	 */
	public double computeSimpleSpan() {
		// Only the second limit is measured; limitValue1 plays no part in the trigger span for
		// mode 7.
		double dist = 0.0;
		if(!AngleMath.isEqual(limitValue2, Double.MAX_VALUE)) {
			if(Math.abs(limitValue2 - initAngle) > 180.0) {
				dist = 360.0 - Math.abs(limitValue2 - initAngle);
			} else {
				dist = Math.abs(limitValue2 - initAngle);
			}
		}
		// Store the actual span
		if(dist > maxSpan0) maxSpan0 = dist;
		return dist;
	}

	/**
	 * Sets the state. In state 2 a shake fires on acceleration alone once the
	 * range is set.
	 */
	public void setState(int state) {
		this.state = state;
	}

	private double wrapAngle(double angle) {
		// Adding 720 keeps the dividend non-negative for inputs down to -720, since Java's % keeps
		// the sign of the dividend; e.g. -30 becomes 330.
		return (angle + 720) % 360;
	}

	private double normalizeAngle(double angle) {
		// Covers inputs down to -360, e.g. -90 becomes 270.
		return ((angle + 360) % 360);
	}

	private double pitchToAngle(double angle) {
		int oldMin = -90;

		int newMin = 0;
		int newMax = 360;

		int delta1 = 180;

		// Maps -90..90 linearly onto 0..360: -90 gives 0, 0 gives 180 and 90 gives 360, which
		// falls outside the [0, 360) checks in trackAxis2.
		return ((angle - oldMin) / delta1) * (newMax - newMin) + newMin;
	}

}
