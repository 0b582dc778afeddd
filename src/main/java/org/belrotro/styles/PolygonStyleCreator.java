/*
 * Builds polygon styles. Color handling comes from StyleCreator, while this class adds a line
 * style for the outline. buildStyle passes the native creator's current state into a new owning
 * PolygonStyle through that class's factory. Every call goes through the pointer held here, which
 * delete sets to zero.
 */
package org.belrotro.styles;

import org.belrotro.utils.Log;

public class PolygonStyleCreator extends StyleCreator {
	/**
	 * This is the subclass copy of the creator pointer and is zeroed by delete.
	 */
	private transient long swigCPtr;

	/**
	 * Allocates a native creator and owns it, so the native object is freed on delete or
	 * finalization.
	 */
	public PolygonStyleCreator() {
		this(PolygonStyleCreatorModuleJNI.new_PolygonStyleCreator(), true);
	}

	public PolygonStyleCreator(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(PolygonStyleCreator obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * The factory reuses an attached Java object when one exists. If not, it instantiates the
	 * class the native side names. Errors are logged and give null.
	 */
	public static PolygonStyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		Object pointingObject = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (PolygonStyleCreator) pointingObject;

		PolygonStyleCreator retObj = null;
		String className = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getClassName(cPtr, null);
		try {
		  retObj = (PolygonStyleCreator) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public PolygonStyle buildStyle() {
		long cPtr = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_buildStyle(swigCPtr, this);
		// A zero result gives null. Any other result is wrapped through PolygonStyle's factory
		// with ownership.
		return (cPtr == 0) ? null : PolygonStyle.newInstanceWithPolymorphic(cPtr, true);
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the flag before the free means StyleCreator.delete does not call
				// delete_StyleCreator on the same object.
				swigCMemOwn = false;
				PolygonStyleCreatorModuleJNI.delete_PolygonStyleCreator(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public String getClassName() {
		return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getClassName(swigCPtr, this);
	}

	public LineStyle getLineStyle() {
		long cPtr = PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getLineStyle(swigCPtr, this);
		return (cPtr == 0) ? null : LineStyle.newInstanceWithPolymorphic(cPtr, true);
	}

	public Object getManagerObject() {
		return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_getManagerObject(swigCPtr, this);
	}

	public void setLineStyle(LineStyle lineStyle) {
		// Both the line style's pointer and the wrapper itself are passed to the native side.
		PolygonStyleCreatorModuleJNI.PolygonStyleCreator_setLineStyle(swigCPtr, this, LineStyle.getCPtr(lineStyle), lineStyle);
	}

	public long swigGetRawPtr() {
		return PolygonStyleCreatorModuleJNI.PolygonStyleCreator_swigGetRawPtr(swigCPtr, this);
	}
}
