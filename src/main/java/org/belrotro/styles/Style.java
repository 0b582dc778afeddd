/*
 * This is the root wrapper for native styles. It holds the native pointer and an ownership flag
 * that subclasses read and clear. Equality and hashing follow the native object's raw pointer
 * rather than the Java wrapper. Through swigGetRawPtr, which subclasses override, two wrappers
 * around the same native style compare equal.
 */
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;
import org.belrotro.utils.Log;

/**
 * A base class for styles used by vector elements.
 */
public class Style {
	/**
	 * When true, this wrapper must free the native object. Subclass delete methods set it to false
	 * once they have done the free.
	 */
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public Style(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(Style obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Subclass wrappers can come back from this factory as well, since the name reported by the
	 * native side picks the class. Failures are logged and give null.
	 */
	public static Style newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		Object pointingObject = StyleModuleJNI.Style_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (Style) pointingObject;

		Style retObj = null;
		String className = StyleModuleJNI.Style_getClassName(cPtr, null);
		try {
		  retObj = (Style) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				StyleModuleJNI.delete_Style(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Two wrappers are equal when they point at the same native object, even if they are different
	 * Java instances.
	 */
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof Style)
			equal = ((Style) obj).swigGetRawPtr() == this.swigGetRawPtr();
		return equal;
	}

	protected void finalize() {
		delete();
	}

	public String getClassName() {
		return StyleModuleJNI.Style_getClassName(swigCPtr, this);
	}

	public ARGB getColor() {
		return new ARGB(StyleModuleJNI.Style_getColor(swigCPtr, this), true);
	}

	public Object getManagerObject() {
		return StyleModuleJNI.Style_getManagerObject(swigCPtr, this);
	}

	/**
	 * The raw pointer is narrowed to its low 32 bits. For example, 0x100000010 becomes 16, so
	 * wrappers that are equal also hash equal.
	 */
	public int hashCode() {
		return (int) swigGetRawPtr();
	}

	public long swigGetRawPtr() {
		return StyleModuleJNI.Style_swigGetRawPtr(swigCPtr, this);
	}
}
