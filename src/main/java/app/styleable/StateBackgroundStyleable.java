/*
 * Maps each state background attribute to its slot in one generated array. attrs is the array to
 * pass when styled attributes are obtained, and every other constant is an index into the result.
 * The constants fall into four groups (disabled, enabled, pressed, focused), each holding the same
 * fifteen properties. Code can therefore read any state by swapping only the name prefix. The
 * class keeps no state and cannot be instantiated.
 */
package app.styleable;

import com.IxriNo.XiaoWai.R;

/**
 * Names for the generated R.styleable.StateBackground entries (res/values/attrs.xml), in the form
 * app.theme.StateBackgroundBuilder reads them: the attrs array and one index per state attribute.
 */
public final class StateBackgroundStyleable {

    /**
     * Pass this array to obtainStyledAttributes; the TypedArray it returns lines up with it, so
     * each index constant below points at the matching value. For example,
     * a.getColor(pressedSolidColor, fallback) reads the pressed fill, and the fallback is returned
     * when the XML leaves that attribute out. The numbers behind these names are assigned when
     * resources are built, so code should use the names, never literal indexes.
     */
    public static final int[] attrs = R.styleable.StateBackground;

    /**
     * Disabled group. Radius and the four corner fields are separate attributes, so XML may set
     * one value for all corners and single corners as well; how they combine is left to the code
     * that reads them. Stroke color, width, dash gap and dash width describe the outline, and the
     * two gradient colors go with an angle.
     */
    public static final int disabledDrawable = R.styleable.StateBackground_disabledDrawable;
    public static final int disabledSolidColor = R.styleable.StateBackground_disabledSolidColor;
    public static final int disabledRadius = R.styleable.StateBackground_disabledRadius;
    public static final int disabledRadiusTopLeft = R.styleable.StateBackground_disabledRadiusTopLeft;
    public static final int disabledRadiusTopRight = R.styleable.StateBackground_disabledRadiusTopRight;
    public static final int disabledRadiusBottomLeft = R.styleable.StateBackground_disabledRadiusBottomLeft;
    public static final int disabledRadiusBottomRight = R.styleable.StateBackground_disabledRadiusBottomRight;
    public static final int disabledStrokeColor = R.styleable.StateBackground_disabledStrokeColor;
    public static final int disabledStrokeWidth = R.styleable.StateBackground_disabledStrokeWidth;
    public static final int disabledStrokeDashGap = R.styleable.StateBackground_disabledStrokeDashGap;
    public static final int disabledStrokeDashWidth = R.styleable.StateBackground_disabledStrokeDashWidth;
    public static final int disabledShape = R.styleable.StateBackground_disabledShape;
    public static final int disabledGradientStartColor = R.styleable.StateBackground_disabledGradientStartColor;
    public static final int disabledGradientEndColor = R.styleable.StateBackground_disabledGradientEndColor;
    public static final int disabledGradientAngle = R.styleable.StateBackground_disabledGradientAngle;

    /**
     * Enabled group, with the same fifteen properties in the same order as the disabled group.
     * When adding an attribute, add it to all four groups, or code that reads every state the same
     * way will have no index for one of them.
     */
    public static final int enabledDrawable = R.styleable.StateBackground_enabledDrawable;
    public static final int enabledSolidColor = R.styleable.StateBackground_enabledSolidColor;
    public static final int enabledRadius = R.styleable.StateBackground_enabledRadius;
    public static final int enabledRadiusTopLeft = R.styleable.StateBackground_enabledRadiusTopLeft;
    public static final int enabledRadiusTopRight = R.styleable.StateBackground_enabledRadiusTopRight;
    public static final int enabledRadiusBottomLeft = R.styleable.StateBackground_enabledRadiusBottomLeft;
    public static final int enabledRadiusBottomRight = R.styleable.StateBackground_enabledRadiusBottomRight;
    public static final int enabledStrokeColor = R.styleable.StateBackground_enabledStrokeColor;
    public static final int enabledStrokeWidth = R.styleable.StateBackground_enabledStrokeWidth;
    public static final int enabledStrokeDashGap = R.styleable.StateBackground_enabledStrokeDashGap;
    public static final int enabledStrokeDashWidth = R.styleable.StateBackground_enabledStrokeDashWidth;
    public static final int enabledShape = R.styleable.StateBackground_enabledShape;
    public static final int enabledGradientStartColor = R.styleable.StateBackground_enabledGradientStartColor;
    public static final int enabledGradientEndColor = R.styleable.StateBackground_enabledGradientEndColor;
    public static final int enabledGradientAngle = R.styleable.StateBackground_enabledGradientAngle;

    /**
     * Pressed group, again the same fifteen properties. Each index works with any TypedArray
     * getter, but the getter must fit the format that attrs.xml declares for that attribute.
     */
    public static final int pressedDrawable = R.styleable.StateBackground_pressedDrawable;
    public static final int pressedSolidColor = R.styleable.StateBackground_pressedSolidColor;
    public static final int pressedRadius = R.styleable.StateBackground_pressedRadius;
    public static final int pressedRadiusTopLeft = R.styleable.StateBackground_pressedRadiusTopLeft;
    public static final int pressedRadiusTopRight = R.styleable.StateBackground_pressedRadiusTopRight;
    public static final int pressedRadiusBottomLeft = R.styleable.StateBackground_pressedRadiusBottomLeft;
    public static final int pressedRadiusBottomRight = R.styleable.StateBackground_pressedRadiusBottomRight;
    public static final int pressedStrokeColor = R.styleable.StateBackground_pressedStrokeColor;
    public static final int pressedStrokeWidth = R.styleable.StateBackground_pressedStrokeWidth;
    public static final int pressedStrokeDashGap = R.styleable.StateBackground_pressedStrokeDashGap;
    public static final int pressedStrokeDashWidth = R.styleable.StateBackground_pressedStrokeDashWidth;
    public static final int pressedShape = R.styleable.StateBackground_pressedShape;
    public static final int pressedGradientStartColor = R.styleable.StateBackground_pressedGradientStartColor;
    public static final int pressedGradientEndColor = R.styleable.StateBackground_pressedGradientEndColor;
    public static final int pressedGradientAngle = R.styleable.StateBackground_pressedGradientAngle;

    /**
     * Focused group, the last of the four, matching the others field for field.
     */
    public static final int focusedDrawable = R.styleable.StateBackground_focusedDrawable;
    public static final int focusedSolidColor = R.styleable.StateBackground_focusedSolidColor;
    public static final int focusedRadius = R.styleable.StateBackground_focusedRadius;
    public static final int focusedRadiusTopLeft = R.styleable.StateBackground_focusedRadiusTopLeft;
    public static final int focusedRadiusTopRight = R.styleable.StateBackground_focusedRadiusTopRight;
    public static final int focusedRadiusBottomLeft = R.styleable.StateBackground_focusedRadiusBottomLeft;
    public static final int focusedRadiusBottomRight = R.styleable.StateBackground_focusedRadiusBottomRight;
    public static final int focusedStrokeColor = R.styleable.StateBackground_focusedStrokeColor;
    public static final int focusedStrokeWidth = R.styleable.StateBackground_focusedStrokeWidth;
    public static final int focusedStrokeDashGap = R.styleable.StateBackground_focusedStrokeDashGap;
    public static final int focusedStrokeDashWidth = R.styleable.StateBackground_focusedStrokeDashWidth;
    public static final int focusedShape = R.styleable.StateBackground_focusedShape;
    public static final int focusedGradientStartColor = R.styleable.StateBackground_focusedGradientStartColor;
    public static final int focusedGradientEndColor = R.styleable.StateBackground_focusedGradientEndColor;
    public static final int focusedGradientAngle = R.styleable.StateBackground_focusedGradientAngle;

    /**
     * Private and empty, so this class only holds constants and never gets an instance.
     */
    private StateBackgroundStyleable() {
    }
}
