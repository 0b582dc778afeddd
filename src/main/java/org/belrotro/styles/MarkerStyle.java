/*
 * Wraps a native marker style in a Java object that holds its pointer and offers read-only access
 * to anchor point, bitmap, orientation and size. Each getter passes the pointer and the wrapper
 * itself to the JNI module. The delete method, whether called directly or by the finalizer, frees
 * the native object once and then lets the superclass clear its own state.
 */
package org.belrotro.styles;

import org.belrotro.graphics.Bitmap;
import org.belrotro.utils.Log;

/**
 * A marker style object used for defining the apperance of a marker. 
 */
public class MarkerStyle extends BaseMarkerStyle {
	/**
	 * This class keeps its own copy of the native pointer, separate from the superclass copy. It
	 * is zeroed by delete, so any later delete call does nothing.
	 */
	private transient long swigCPtr;

	public MarkerStyle(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(MarkerStyle obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * If a Java object is already attached to the native style, that object is returned. Otherwise
	 * a wrapper is built reflectively from the class name the native side reports, and a failure
	 * is logged and yields null.
	 */
	public static MarkerStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		Object pointingObject = MarkerStyleModuleJNI.MarkerStyle_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (MarkerStyle) pointingObject;

		MarkerStyle retObj = null;
		String className = MarkerStyleModuleJNI.MarkerStyle_getClassName(cPtr, null);
		try {
		  retObj = (MarkerStyle) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// The ownership flag is inherited, so clearing it before the native free means
			// super.delete finds it false.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				MarkerStyleModuleJNI.delete_MarkerStyle(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public float getAnchorPointX() {
		return MarkerStyleModuleJNI.MarkerStyle_getAnchorPointX(swigCPtr, this);
	}

	public float getAnchorPointY() {
		return MarkerStyleModuleJNI.MarkerStyle_getAnchorPointY(swigCPtr, this);
	}

	public Bitmap getBitmap() {
		long cPtr = MarkerStyleModuleJNI.MarkerStyle_getBitmap(swigCPtr, this);
		// Each call gives a new wrapper that owns the returned pointer, or null when there is no
		// bitmap.
		return (cPtr == 0) ? null : new Bitmap(cPtr, true);
	}

	public String getClassName() {
		return MarkerStyleModuleJNI.MarkerStyle_getClassName(swigCPtr, this);
	}

	public Object getManagerObject() {
		return MarkerStyleModuleJNI.MarkerStyle_getManagerObject(swigCPtr, this);
	}

	public MarkerOrientation getOrientationMode() {
		return MarkerOrientation.swigToEnum(MarkerStyleModuleJNI.MarkerStyle_getOrientationMode(swigCPtr, this));
	}

	public float getSize() {
		return MarkerStyleModuleJNI.MarkerStyle_getSize(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return MarkerStyleModuleJNI.MarkerStyle_swigGetRawPtr(swigCPtr, this);
	}
}
