/*
 * Builds marker styles. Setters change anchor point, bitmap, orientation and size on a native
 * creator object, and the getters read those values back. buildStyle turns the current settings
 * into a MarkerStyle wrapper that owns its native object. Calls to buildStyle must come before
 * delete, because delete zeroes the pointer every later call sends.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;
import org.belrotro.utils.Log;

public class MarkerStyleCreator extends BaseMarkerStyleCreator {
	/**
	 * Holds this class's copy of the native creator pointer, which is zero after delete.
	 */
	private transient long swigCPtr;

	/**
	 * Creates a fresh native creator and takes ownership, so delete or the finalizer will free it.
	 */
	public MarkerStyleCreator() {
		this(MarkerStyleCreatorModuleJNI.new_MarkerStyleCreator(), true);
	}

	public MarkerStyleCreator(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(MarkerStyleCreator obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * The factory returns the Java object already attached to the native creator, if there is one.
	 * Otherwise it reflectively loads the class in this package named by the native class name.
	 * For example, a reported name of "MarkerStyleCreator" loads
	 * org.belrotro.styles.MarkerStyleCreator through its (long, boolean) constructor.
	 */
	public static MarkerStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		Object pointingObject = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (MarkerStyleCreator) pointingObject;

		MarkerStyleCreator retObj = null;
		String className = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getClassName(cPtr, null);
		try {
		  // A wrong cast or a missing class is caught here, logged, and turned into a null return.
		  retObj = (MarkerStyleCreator) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public MarkerStyle buildStyle() {
		long cPtr = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_buildStyle(swigCPtr, this);
		// Goes through the MarkerStyle factory, so an existing attached Java object may be
		// returned instead of a new one.
		return (cPtr == 0) ? null : MarkerStyle.newInstanceWithPolymorphic(cPtr, true);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared first so that the inherited delete chain sees the object as
				// no longer owned and does not free it a second time.
				swigCMemOwn = false;
				MarkerStyleCreatorModuleJNI.delete_MarkerStyleCreator(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public float getAnchorPointX() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getAnchorPointX(swigCPtr, this);
	}

	public float getAnchorPointY() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getAnchorPointY(swigCPtr, this);
	}

	public Bitmap getBitmap() {
		long cPtr = MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getBitmap(swigCPtr, this);
		// Each call wraps the pointer in a new Bitmap that owns it, and a zero pointer gives null.
		return (cPtr == 0) ? null : new Bitmap(cPtr, true);
	}

	public String getClassName() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getClassName(swigCPtr, this);
	}

	public Object getManagerObject() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getManagerObject(swigCPtr, this);
	}

	public MarkerOrientation getOrientationMode() {
		return MarkerOrientation.swigToEnum(MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getOrientationMode(swigCPtr, this));
	}

	public float getSize() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_getSize(swigCPtr, this);
	}

	/**
	 * Sets both coordinates in a single native call, where setAnchorPointX and setAnchorPointY
	 * each change only one.
	 */
	public void setAnchorPoint(float x, float y) {
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPoint(swigCPtr, this, x, y);
	}

	public void setAnchorPointX(float ax) {
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPointX(swigCPtr, this, ax);
	}

	public void setAnchorPointY(float ay) {
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setAnchorPointY(swigCPtr, this, ay);
	}

	public void setBitmap(Bitmap bitmap) {
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setBitmap(swigCPtr, this, Bitmap.getCPtr(bitmap), bitmap);
	}

	public void setOrientationMode(MarkerOrientation mode) {
		// A null mode throws NullPointerException at swigValue, before any native call is made.
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setOrientationMode(swigCPtr, this, mode.swigValue());
	}

	public void setSize(float size) {
		MarkerStyleCreatorModuleJNI.MarkerStyleCreator_setSize(swigCPtr, this, size);
	}

	public long swigGetRawPtr() {
		return MarkerStyleCreatorModuleJNI.MarkerStyleCreator_swigGetRawPtr(swigCPtr, this);
	}
}
