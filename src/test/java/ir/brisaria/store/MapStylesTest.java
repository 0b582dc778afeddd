/*
 * Each test checks wrapper classes over native map style objects through their public methods
 * only. A creator's setters are copied into a style by buildStyle, and later creator changes must
 * not reach a style that was already built. Wrappers compare and hash by their raw native pointer,
 * so two wrappers around one object are equal. delete() on one wrapper releases only that
 * wrapper's hold, can be repeated, and finally frees the native object, which NativeObjects.exists
 * then reports as gone.
 */
package ir.brisaria.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.belrotro.graphics.ARGB;
import org.belrotro.graphics.Bitmap;
import org.belrotro.styles.LineStyle;
import org.belrotro.styles.MarkerOrientation;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.styles.MarkerStyleCreator;
import org.belrotro.styles.NativeObjects;
import org.belrotro.styles.PolygonStyle;
import org.belrotro.styles.PolygonStyleCreator;
import org.belrotro.styles.Style;
import org.junit.Test;

/** Job 16: the map's style creators build styles that read back what was set. */
public class MapStylesTest {

    @Test
    public void markerStyleReadsBackItsCreatorsValues() {
        MarkerStyleCreator creator = new MarkerStyleCreator();
        // NativeObjects.create makes a native object that the Bitmap wrapper wraps, so the test
        // can compare raw pointers later.
        Bitmap bitmap = new Bitmap(NativeObjects.create("Bitmap"), true);
        creator.setSize(32f);
        creator.setAnchorPoint(0.5f, 1f);
        creator.setBitmap(bitmap);
        creator.setOrientationMode(MarkerOrientation.GROUND);
        creator.setColor(new ARGB(0xFF00B476L, false));
        MarkerStyle style = creator.buildStyle();

        assertEquals("MarkerStyle", style.getClassName());
        assertEquals(32f, style.getSize(), 0f);
        assertEquals(0.5f, style.getAnchorPointX(), 0f);
        assertEquals(1f, style.getAnchorPointY(), 0f);
        assertEquals(Bitmap.getCPtr(bitmap), Bitmap.getCPtr(style.getBitmap()));
        assertEquals(MarkerOrientation.GROUND, style.getOrientationMode());
        // The colour is read back through ARGB.getCPtr, which here holds the packed value
        // 0xFF00B476 that was set.
        assertEquals(0xFF00B476L, ARGB.getCPtr(style.getColor()));
        creator.setSize(10f);
        // Setting the creator's size to 10 after buildStyle leaves the built style at 32, so a
        // built style keeps its own values.
        assertEquals(32f, style.getSize(), 0f);
    }

    @Test
    public void stylesAreEqualByNativeObjectAndFreedOnce() {
        MarkerStyleCreator creator = new MarkerStyleCreator();
        MarkerStyle style = creator.buildStyle();
        // Re-wrapping the same raw pointer returns the MarkerStyle subclass, and the new wrapper
        // is equal to the first one with an equal hash.
        Style sameObject = Style.newInstanceWithPolymorphic(style.swigGetRawPtr(), false);
        assertTrue(sameObject instanceof MarkerStyle);
        assertEquals(style, sameObject);
        assertEquals(style.hashCode(), sameObject.hashCode());
        // A second buildStyle call gives a different native object, so the two styles are not
        // equal.
        assertNotEquals(style, creator.buildStyle());

        long ptr = style.swigGetRawPtr();
        style.delete();
        // After the first delete the native object is gone.
        assertFalse(NativeObjects.exists(ptr));
        // The second delete, and the delete of the other wrapper around the freed object, must not
        // throw for the test to pass.
        style.delete();
        sameObject.delete();
        long creatorPtr = creator.swigGetRawPtr();
        creator.delete();
        // Deleting the creator frees its own native object as well.
        assertFalse(NativeObjects.exists(creatorPtr));
    }

    @Test
    public void polygonStyleReadsBackColourAndLineStyle() {
        PolygonStyleCreator creator = new PolygonStyleCreator();
        // With no line style set, both the creator and the built style return null rather than an
        // empty wrapper.
        assertNull(creator.getLineStyle());
        creator.setColor(new ARGB(0x80FF0000L, false));
        PolygonStyle style = creator.buildStyle();
        assertEquals("PolygonStyle", style.getClassName());
        assertEquals(0x80FF0000L, ARGB.getCPtr(style.getColor()));
        assertNull(style.getLineStyle());
        // The polymorphic factory also yields an equal PolygonStyle for a polygon's raw pointer.
        assertEquals(style, PolygonStyle.newInstanceWithPolymorphic(style.swigGetRawPtr(), false));
    }

    @Test
    public void lineStyleReadTwiceIsOneObjectAndEachCopyIsDeletedOnce() {
        LineStyle line = new LineStyle(NativeObjects.create("LineStyle", "color", 0xFF0000FFL), true);
        long object = line.swigGetRawPtr();
        PolygonStyleCreator creator = new PolygonStyleCreator();
        creator.setLineStyle(line);
        // The line wrapper is deleted before the style is built and the creator is deleted after
        // it, yet the style still hands back the same native line object.
        line.delete();
        PolygonStyle style = creator.buildStyle();
        creator.delete();

        LineStyle first = style.getLineStyle();
        LineStyle second = style.getLineStyle();
        assertEquals(object, first.swigGetRawPtr());
        // Two reads give distinct wrappers around one object, so they are equal and hash alike.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        first.delete();
        first.delete();
        // Deleting the first wrapper twice leaves the second wrapper usable, with its colour
        // intact.
        assertEquals(0xFF0000FFL, ARGB.getCPtr(second.getColor()));
        second.delete();
        // Even after both wrappers are deleted, the style still holds the line and returns a fresh
        // wrapper with the colour 0xFF0000FF.
        assertEquals(0xFF0000FFL, ARGB.getCPtr(style.getLineStyle().getColor()));
    }
}
