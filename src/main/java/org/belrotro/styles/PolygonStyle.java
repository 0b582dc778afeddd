/*
 * Wraps a native polygon style. Its one style-specific accessor, getLineStyle, returns the outline
 * as a LineStyle wrapper. The delete method frees the native object if this wrapper owns it and
 * then calls Style.delete. Style.delete reads the same inherited ownership flag and so only zeroes
 * its own pointer.
 */
package org.belrotro.styles;

import org.belrotro.utils.Log;

/**
 * A polygon style object used for determining the appearance of a polygon.
 */
public class PolygonStyle extends Style {
	/**
	 * This copy of the pointer is separate from the one in Style, and both are zeroed during
	 * delete.
	 */
	private transient long swigCPtr;

	public PolygonStyle(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(PolygonStyle obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static PolygonStyle newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		// An attached Java object is returned as it is, so repeated lookups of one native style
		// give the same wrapper.
		Object pointingObject = PolygonStyleModuleJNI.PolygonStyle_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (PolygonStyle) pointingObject;

		PolygonStyle retObj = null;
		String className = PolygonStyleModuleJNI.PolygonStyle_getClassName(cPtr, null);
		try {
		  retObj = (PolygonStyle) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Because the flag is cleared here, Style.delete sees false and skips
				// delete_Style. Only one native free happens for an owned object.
				swigCMemOwn = false;
				PolygonStyleModuleJNI.delete_PolygonStyle(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public String getClassName() {
		return PolygonStyleModuleJNI.PolygonStyle_getClassName(swigCPtr, this);
	}

	public LineStyle getLineStyle() {
		long cPtr = PolygonStyleModuleJNI.PolygonStyle_getLineStyle(swigCPtr, this);
		// A zero pointer gives null. Otherwise the LineStyle factory picks the matching subclass
		// and marks the result as owned.
		return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
	}

	public Object getManagerObject() {
		return PolygonStyleModuleJNI.PolygonStyle_getManagerObject(swigCPtr, this);
	}

	public long swigGetRawPtr() {
		return PolygonStyleModuleJNI.PolygonStyle_swigGetRawPtr(swigCPtr, this);
	}
}
