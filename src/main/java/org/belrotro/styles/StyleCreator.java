/*
 * This is the root wrapper for native style creators. It holds the native pointer and the
 * ownership flag that subclass delete methods read and clear. It also provides color get and set
 * on top of the native creator. Equality and hashing follow the raw native pointer, so two
 * wrappers around the same creator act as the same key.
 */
package org.belrotro.styles;

import org.belrotro.graphics.ARGB;
import org.belrotro.utils.Log;

public class StyleCreator {
	/**
	 * When true, delete frees the native creator. Subclasses set it to false after their own free
	 * so this class does not free it again.
	 */
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public StyleCreator(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(StyleCreator obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * The factory returns an attached Java object if one exists. Otherwise it loads the class in
	 * this package that the native side names. A failure is logged and yields null.
	 */
	public static StyleCreator newInstanceWithPolymorphic(long cPtr, boolean cMemoryOwn) {
		if (cPtr == 0)
			return null;

		Object pointingObject = StyleCreatorModuleJNI.StyleCreator_getManagerObject(cPtr, null);
		if (pointingObject != null)
		  return (StyleCreator) pointingObject;

		StyleCreator retObj = null;
		String className = StyleCreatorModuleJNI.StyleCreator_getClassName(cPtr, null);
		try {
		  retObj = (StyleCreator) Class.forName("org.belrotro.styles." + className).getDeclaredConstructor(new Class[] { long.class, boolean.class }).newInstance(new Object[] { cPtr, cMemoryOwn });
		} catch (Exception e) {
		  Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
		}
		return retObj;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				StyleCreatorModuleJNI.delete_StyleCreator(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Uses swigGetRawPtr, which each subclass overrides, so wrappers of different Java types that
	 * share one native creator are still equal.
	 */
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof StyleCreator)
			equal = ((StyleCreator) obj).swigGetRawPtr() == this.swigGetRawPtr();
		return equal;
	}

	protected void finalize() {
		delete();
	}

	public String getClassName() {
		return StyleCreatorModuleJNI.StyleCreator_getClassName(swigCPtr, this);
	}

	public ARGB getColor() {
		// Each call wraps the native color in a new ARGB that owns it.
		return new ARGB(StyleCreatorModuleJNI.StyleCreator_getColor(swigCPtr, this), true);
	}

	public Object getManagerObject() {
		return StyleCreatorModuleJNI.StyleCreator_getManagerObject(swigCPtr, this);
	}

	/**
	 * Only the low 32 bits of the pointer are used. For example, 0x200000008 hashes to 8.
	 */
	public int hashCode() {
		return (int) swigGetRawPtr();
	}

	/**
	 * Both the color's pointer and the ARGB wrapper are passed to the native side.
	 */
	public void setColor(ARGB color) {
		StyleCreatorModuleJNI.StyleCreator_setColor(swigCPtr, this, ARGB.getCPtr(color), color);
	}

	public long swigGetRawPtr() {
		return StyleCreatorModuleJNI.StyleCreator_swigGetRawPtr(swigCPtr, this);
	}
}
