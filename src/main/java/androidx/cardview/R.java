package androidx.cardview;

/**
 * Class holding resource IDs for the CardView library.
 */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    /** Card background color.

     <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
     "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static final int cardBackgroundColor = 0x7f040070;
    /** Corner radius for card.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int cardCornerRadius = 0x7f040071;
    /** Elevation of card expressed as a dimension.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int cardElevation = 0x7f040072;
    /** Maximum elevation of card expressed as a dimension.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int cardMaxElevation = 0x7f040073;
    /** Whether CardView adds padding so that its content doesn't overlap the rounded corners.
     */
    public static final int cardPreventCornerOverlap = 0x7f040074;
    /** Whether CardView adds compat padding around its content.
     */
    public static final int cardUseCompatPadding = 0x7f040075;
    /** Inner padding between the edges of the Card and children of the CardView.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int contentPadding = 0x7f0400b5;
    /** Bottom padding between the edges of the Card and children of CardView.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int contentPaddingBottom = 0x7f0400b6;
    /** Left padding between the edges of the Card and children of CardView.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int contentPaddingLeft = 0x7f0400b7;
    /** Right padding between the edges of the Card and children of CardView.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int contentPaddingRight = 0x7f0400b8;
    /** Top padding between the edges of the Card and children of CardView.

     <p>Must be a dimension value, which is a floating point number appended with a unit such
     as "<code><i>14.5</i>sp</code>".
     Available units are: px (pixels), dp (density-independent pixels),
     sp (scaled pixels based on preferred font size),
     in (inches), and mm (millimeters).
     */
    public static final int contentPaddingTop = 0x7f0400b9;

    /**
     * Style to be used as the CardView theme.
     */
    public static final int cardViewStyle = 0x7f040076;
  }
  public static final class color {
    private color() {}

    public static final int cardview_dark_background = 0x7f060027;
    public static final int cardview_light_background = 0x7f060028;
    public static final int cardview_shadow_end_color = 0x7f060029;
    public static final int cardview_shadow_start_color = 0x7f06002a;
  }
  public static final class dimen {
    private dimen() {}

    public static final int cardview_compat_inset_shadow = 0x7f07004e;
    public static final int cardview_default_elevation = 0x7f07004f;
    public static final int cardview_default_radius = 0x7f070050;
  }
  public static final class style {
    private style() {}

    public static final int Base_CardView = 0x7f11000d;
    public static final int CardView = 0x7f1100c5;
    public static final int CardView_Dark = 0x7f1100c6;
    public static final int CardView_Light = 0x7f1100c7;
  }
  public static final class styleable {
    private styleable() {}

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_android_minWidth = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardCornerRadius = 3;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardElevation = 4;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardMaxElevation = 5;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_contentPadding = 8;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingBottom = 9;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingLeft = 10;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingRight = 11;
    /**
     * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
     * attribute's value can be found in the {@link #CardView} array.
     */
    public static final int CardView_contentPaddingTop = 12;

    /** Attributes that can be used with a CardView.
     <p>Includes the following attributes:</p>
     <table>
     <colgroup align="left" />
     <colgroup align="left" />
     <tr><th>Attribute</th><th>Description</th></tr>
     <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td>Card background color.</td></tr>
     <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td>Corner radius for card.</td></tr>
     <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td>Elevation of card expressed as a dimension.</td></tr>
     <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td>Maximum elevation of card expressed as a dimension.</td></tr>
     <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td>Whether CardView adds padding so that its content doesn't overlap the rounded corners.</td></tr>
     <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td>Whether CardView adds compat padding around its content.</td></tr>
     <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td>Bottom padding between the edges of the Card and children of CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td>Left padding between the edges of the Card and children of CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td>Right padding between the edges of the Card and children of CardView.</td></tr>
     <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td>Top padding between the edges of the Card and children of CardView.</td></tr>
     </table>
     @see #CardView_android_minWidth
     @see #CardView_android_minHeight
     @see #CardView_cardBackgroundColor
     @see #CardView_cardCornerRadius
     @see #CardView_cardElevation
     @see #CardView_cardMaxElevation
     @see #CardView_cardPreventCornerOverlap
     @see #CardView_cardUseCompatPadding
     @see #CardView_contentPadding
     @see #CardView_contentPaddingBottom
     @see #CardView_contentPaddingLeft
     @see #CardView_contentPaddingRight
     @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f040070, 0x7f040071,
      0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
      0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8,
      0x7f0400b9
    };
  }
}
