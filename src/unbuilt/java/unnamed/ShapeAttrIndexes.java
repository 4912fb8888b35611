/*
 * Maps each ShapeAttrIndexSource getter to the matching ShapeConstraintLayout entry in the
 * com.hjq.shape R.styleable class. The class has no fields, and each getter returns one constant
 * index, so instances carry no state.
 */
package unnamed;

import com.hjq.shape.R;

public final class ShapeAttrIndexes implements ShapeAttrIndexSource {

    @Override
    public int getBottomLeftRadius() {
        // One of four per-corner radius indexes, alongside top-left, top-right and bottom-right;
        // getRadius returns the index of the single all-corner radius attribute.
        return R.styleable.ShapeConstraintLayout_shape_bottomLeftRadius;
    }

    @Override
    public int getStartColor() {
        // Gradient settings are spread over start, center and end colors, plus gradient type,
        // angle, center X and Y, and gradient radius.
        return R.styleable.ShapeConstraintLayout_shape_startColor;
    }

    @Override
    public int getTopLeftRadius() {
        return R.styleable.ShapeConstraintLayout_shape_topLeftRadius;
    }

    @Override
    public int getStrokePressedColor() {
        // Stroke colors have one index per state (pressed, selected, focused and disabled) next to
        // the base stroke color.
        return R.styleable.ShapeConstraintLayout_shape_strokePressedColor;
    }

    /**
     * Shadow settings split into X and Y offsets, size and color, each with its own index.
     */
    @Override
    public int getShadowOffsetX() {
        return R.styleable.ShapeConstraintLayout_shape_shadowOffsetX;
    }

    /**
     * Thickness, inner radius and their two ratio forms each have a separate index.
     */
    @Override
    public int getThicknessRatio() {
        return R.styleable.ShapeConstraintLayout_shape_thicknessRatio;
    }

    @Override
    public int getGradientType() {
        return R.styleable.ShapeConstraintLayout_shape_gradientType;
    }

    @Override
    public int getInnerRadius() {
        return R.styleable.ShapeConstraintLayout_shape_innerRadius;
    }

    @Override
    public int getSolidPressedColor() {
        // Solid fill colors likewise have pressed, selected, focused and disabled variants besides
        // the base solid color.
        return R.styleable.ShapeConstraintLayout_shape_solidPressedColor;
    }

    @Override
    public int getEndColor() {
        return R.styleable.ShapeConstraintLayout_shape_endColor;
    }

    @Override
    public int getCenterY() {
        return R.styleable.ShapeConstraintLayout_shape_centerY;
    }

    @Override
    public int getStrokeSelectedColor() {
        return R.styleable.ShapeConstraintLayout_shape_strokeSelectedColor;
    }

    @Override
    public int getAngle() {
        return R.styleable.ShapeConstraintLayout_shape_angle;
    }

    @Override
    public int getGradientRadius() {
        return R.styleable.ShapeConstraintLayout_shape_gradientRadius;
    }

    @Override
    public int getThickness() {
        return R.styleable.ShapeConstraintLayout_shape_thickness;
    }

    @Override
    public int getInnerRadiusRatio() {
        return R.styleable.ShapeConstraintLayout_shape_innerRadiusRatio;
    }

    @Override
    public int getRadius() {
        return R.styleable.ShapeConstraintLayout_shape_radius;
    }

    @Override
    public int getUseLevel() {
        return R.styleable.ShapeConstraintLayout_shape_useLevel;
    }

    @Override
    public int getSolidDisabledColor() {
        return R.styleable.ShapeConstraintLayout_shape_solidDisabledColor;
    }

    @Override
    public int getCenterColor() {
        return R.styleable.ShapeConstraintLayout_shape_centerColor;
    }

    @Override
    public int getShape() {
        // Unlike every other getter here, this one returns the attribute named plain shape, with
        // no suffix.
        return R.styleable.ShapeConstraintLayout_shape;
    }

    @Override
    public int getCenterX() {
        return R.styleable.ShapeConstraintLayout_shape_centerX;
    }

    @Override
    public int getStrokeWidth() {
        return R.styleable.ShapeConstraintLayout_shape_strokeWidth;
    }

    @Override
    public int getShadowOffsetY() {
        return R.styleable.ShapeConstraintLayout_shape_shadowOffsetY;
    }

    @Override
    public int getStrokeColor() {
        return R.styleable.ShapeConstraintLayout_shape_strokeColor;
    }

    /**
     * Width and height, like dash width and dash gap further down, are separate indexes rather
     * than one combined size.
     */
    @Override
    public int getHeight() {
        return R.styleable.ShapeConstraintLayout_shape_height;
    }

    @Override
    public int getSolidColor() {
        return R.styleable.ShapeConstraintLayout_shape_solidColor;
    }

    @Override
    public int getSolidSelectedColor() {
        return R.styleable.ShapeConstraintLayout_shape_solidSelectedColor;
    }

    @Override
    public int getShadowSize() {
        return R.styleable.ShapeConstraintLayout_shape_shadowSize;
    }

    @Override
    public int getDashGap() {
        return R.styleable.ShapeConstraintLayout_shape_dashGap;
    }

    @Override
    public int getStrokeFocusedColor() {
        return R.styleable.ShapeConstraintLayout_shape_strokeFocusedColor;
    }

    @Override
    public int getSolidFocusedColor() {
        return R.styleable.ShapeConstraintLayout_shape_solidFocusedColor;
    }

    @Override
    public int getWidth() {
        return R.styleable.ShapeConstraintLayout_shape_width;
    }

    @Override
    public int getShadowColor() {
        return R.styleable.ShapeConstraintLayout_shape_shadowColor;
    }

    @Override
    public int getTopRightRadius() {
        return R.styleable.ShapeConstraintLayout_shape_topRightRadius;
    }

    @Override
    public int getDashWidth() {
        return R.styleable.ShapeConstraintLayout_shape_dashWidth;
    }

    @Override
    public int getBottomRightRadius() {
        return R.styleable.ShapeConstraintLayout_shape_bottomRightRadius;
    }

    @Override
    public int getStrokeDisabledColor() {
        return R.styleable.ShapeConstraintLayout_shape_strokeDisabledColor;
    }

}
