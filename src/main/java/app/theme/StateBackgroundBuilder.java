/*
 * Builds a StateListDrawable background for a view from its XML attributes, with one drawable each
 * for the disabled, enabled-idle, pressed and focused states. For each state it uses that state's
 * drawable attribute if set, and otherwise builds a GradientDrawable from solid colour, corner
 * radii, stroke, shape, gradient colours and angle. Unset colours fall back to the theme's
 * colorBackground. The result replaces the view's background.
 */
package app.theme;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.styleable.StateBackgroundStyleable;

import java.util.ArrayList;
import java.util.List;

public class StateBackgroundBuilder
{
	public static void applyBackground(View v, AttributeSet attributeSet)
	{

		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first spec that matches, so order matters. The first two
		// specs require not pressed and not focused, which leaves those states to the pressed and
		// focused entries.
		int[][] statesList = new int[][]{new int[] {-android.R.attr.state_enabled
				, -android.R.attr.state_pressed
				, -android.R.attr.state_focused},
				new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_focused},
				new int[] {android.R.attr.state_pressed},
				new int[] {android.R.attr.state_focused},};
		// Each row matches the statesList row with the same index, and columns follow one scheme:
		// 0 drawable, 1 solid, 2 radius, 3 to 6 corners, 7 to 10 stroke, 11 shape, 12 and 13
		// gradient, 14 angle.
		int[][] attrsList = new int[][]{new int[] {
				StateBackgroundStyleable.disabledDrawable
				,StateBackgroundStyleable.disabledSolidColor
				,StateBackgroundStyleable.disabledRadius
				,StateBackgroundStyleable.disabledRadiusTopLeft
				,StateBackgroundStyleable.disabledRadiusTopRight
				,StateBackgroundStyleable.disabledRadiusBottomLeft
				,StateBackgroundStyleable.disabledRadiusBottomRight
				,StateBackgroundStyleable.disabledStrokeColor
				,StateBackgroundStyleable.disabledStrokeWidth
				,StateBackgroundStyleable.disabledStrokeDashGap
				,StateBackgroundStyleable.disabledStrokeDashWidth
				,StateBackgroundStyleable.disabledShape
				,StateBackgroundStyleable.disabledGradientStartColor
				,StateBackgroundStyleable.disabledGradientEndColor
				,StateBackgroundStyleable.disabledGradientAngle
		}
				,new int[] {
				StateBackgroundStyleable.enabledDrawable
				,StateBackgroundStyleable.enabledSolidColor
				,StateBackgroundStyleable.enabledRadius
				,StateBackgroundStyleable.enabledRadiusTopLeft
				,StateBackgroundStyleable.enabledRadiusTopRight
				,StateBackgroundStyleable.enabledRadiusBottomLeft
				,StateBackgroundStyleable.enabledRadiusBottomRight
				,StateBackgroundStyleable.enabledStrokeColor
				,StateBackgroundStyleable.enabledStrokeWidth
				,StateBackgroundStyleable.enabledStrokeDashGap
				,StateBackgroundStyleable.enabledStrokeDashWidth
				,StateBackgroundStyleable.enabledShape
				,StateBackgroundStyleable.enabledGradientStartColor
				,StateBackgroundStyleable.enabledGradientEndColor
				,StateBackgroundStyleable.enabledGradientAngle
		}
				,new int[] {
				StateBackgroundStyleable.pressedDrawable
				,StateBackgroundStyleable.pressedSolidColor
				,StateBackgroundStyleable.pressedRadius
				,StateBackgroundStyleable.pressedRadiusTopLeft
				,StateBackgroundStyleable.pressedRadiusTopRight
				,StateBackgroundStyleable.pressedRadiusBottomLeft
				,StateBackgroundStyleable.pressedRadiusBottomRight
				,StateBackgroundStyleable.pressedStrokeColor
				,StateBackgroundStyleable.pressedStrokeWidth
				,StateBackgroundStyleable.pressedStrokeDashGap
				,StateBackgroundStyleable.pressedStrokeDashWidth
				,StateBackgroundStyleable.pressedShape
				,StateBackgroundStyleable.pressedGradientStartColor
				,StateBackgroundStyleable.pressedGradientEndColor
				,StateBackgroundStyleable.pressedGradientAngle
		}
				,new int[] {
				StateBackgroundStyleable.focusedDrawable
				,StateBackgroundStyleable.focusedSolidColor
				,StateBackgroundStyleable.focusedRadius
				,StateBackgroundStyleable.focusedRadiusTopLeft
				,StateBackgroundStyleable.focusedRadiusTopRight
				,StateBackgroundStyleable.focusedRadiusBottomLeft
				,StateBackgroundStyleable.focusedRadiusBottomRight
				,StateBackgroundStyleable.focusedStrokeColor
				,StateBackgroundStyleable.focusedStrokeWidth
				,StateBackgroundStyleable.focusedStrokeDashGap
				,StateBackgroundStyleable.focusedStrokeDashWidth
				,StateBackgroundStyleable.focusedShape
				,StateBackgroundStyleable.focusedGradientStartColor
				,StateBackgroundStyleable.focusedGradientEndColor
				,StateBackgroundStyleable.focusedGradientAngle
		}
		};

		// The TypedArray is read for all four states and recycled only after the loop.
		TypedArray attrs = v.getContext().obtainStyledAttributes(attributeSet, StateBackgroundStyleable.attrs);
		TypedValue defvalue = new TypedValue();
		v.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, defvalue, true);
		// Index i holds the drawable of state i, so index 0 is always the disabled drawable.
		List<Drawable> cache = new ArrayList<>();
		int bgColor = defvalue.data;
		for(int i = 0; i < 4; i++)
		{
			Drawable drawable = attrs.getDrawable(attrsList[i][0]);
			if(drawable == null)
			{
				int solidColor = attrs.getColor(attrsList[i][1], bgColor);
				int default_rx = attrs.getDimensionPixelSize(attrsList[i][2], 0);
				// Per-corner radii default to the general radius, which defaults to 0.
				int rx_lt = attrs.getDimensionPixelSize(attrsList[i][3], default_rx);
				int rx_rt = attrs.getDimensionPixelSize(attrsList[i][4], default_rx);
				int rx_lb = attrs.getDimensionPixelSize(attrsList[i][5], default_rx);
				int rx_rb = attrs.getDimensionPixelSize(attrsList[i][6], default_rx);
				// The stroke colour defaults to the fill colour, and the stroke width defaults to
				// 0.
				int stk_clr = attrs.getColor(attrsList[i][7], solidColor);
				int stk_width = attrs.getDimensionPixelSize(attrsList[i][8], 0);
				int stk_dash_gap = attrs.getDimensionPixelSize(attrsList[i][9], 0);
				int stk_dash_width = attrs.getDimensionPixelSize(attrsList[i][10], 0);
				int shape = attrs.getInt(attrsList[i][11], 0);
				// Both gradient ends default to the solid colour, so an unset gradient gives a
				// flat fill.
				int g_from = attrs.getColor(attrsList[i][12], solidColor);
				int g_to = attrs.getColor(attrsList[i][13], solidColor);
				int orientation = attrs.getInt(attrsList[i][14], 0);
				// Example: -100 % 360 is -100; adding 360 gives 260; 260 / 45 is 5 with remainder
				// 35 >= 23, so it becomes 270, which is TOP_BOTTOM.
				orientation %= 360;
				// negative angles are counted from the full turn
				if(orientation < 0)
				{
					orientation += 360;
				}
				// round the angle to the nearest multiple of 45
				int range = orientation / 45;
				int fx = orientation % 45;
				// 23 is the first whole degree past the 22.5 midpoint, so halves round up.
				if(fx >= 23)
				{
					orientation = (range + 1) * 45;
				}
				else
				{
					orientation = range * 45;
				}
				// Rounding can reach 360, for example 338 becomes 360, and this maps it back to 0
				// (LEFT_RIGHT).
				orientation %= 360;
				GradientDrawable.Orientation o = null;
				switch(orientation)
				{
					case 0:
						o = GradientDrawable.Orientation.LEFT_RIGHT;
						break;
					case 45:
						o = GradientDrawable.Orientation.BL_TR;
						break;
					case 90:
						o = GradientDrawable.Orientation.BOTTOM_TOP;
						break;
					case 135:
						o = GradientDrawable.Orientation.BR_TL;
						break;
					case 180:
						o = GradientDrawable.Orientation.RIGHT_LEFT;
						break;
					case 225:
						o = GradientDrawable.Orientation.TR_BL;
						break;
					case 270:
						o = GradientDrawable.Orientation.TOP_BOTTOM;
						break;
					case 315:
						o = GradientDrawable.Orientation.TL_BR;
						break;
				}
				// An enabled, pressed or focused state whose colour equals the theme background
				// reuses the disabled drawable and ignores that state's other attributes.
				if(solidColor == bgColor && i != 0)
				{
					drawable = cache.get(0);
				}
				else
				{
					// The instance initializer of the anonymous subclass configures the drawable
					// right after construction.
					drawable = new GradientDrawable(
							o,
							new int[]{g_from, g_to})
					{
						{
							setShape(shape);
							// With no real gradient, setColor gives a plain fill in the solid
							// colour.
							if(g_from == solidColor && g_to == solidColor)
							{
								setColor(solidColor);
							}
							setStroke(stk_width, stk_clr, stk_dash_width, stk_dash_gap);
							// The radii go top-left, top-right, bottom-right, bottom-left, each as
							// an x,y pair.
							setCornerRadii(new float[] {rx_lt, rx_lt, rx_rt, rx_rt, rx_rb, rx_rb, rx_lb, rx_lb});
						}
					};
				}
			}
			// Drawables taken from attributes are cached too, so index 0 always matches the
			// disabled state.
			cache.add(drawable);
			states.addState(statesList[i], drawable);
		}
		attrs.recycle();
		v.setBackground(states);
	}
}
