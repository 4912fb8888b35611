/*
 * Reads text color settings from a styled attribute array into a default color, optional per-state
 * colors and an optional two- or three-stop gradient, then applies them to one TextView. apply
 * uses gradient text when a gradient exists and otherwise sets a ColorStateList built from the
 * state colors. setDefaultColor discards any gradient, so later apply calls use the solid state
 * colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * 文本颜色构造器 文本渐变构造器
 */
public final class TextColorStateBuilder {

    private final TextView textView;
    private int defaultColor;
    /**
     * Null means the state attribute was absent, so that state gets no entry in the color list.
     */
    private Integer checkedColor;
    private Integer focusedColor;
    private Integer pressedColor;
    private Integer disabledColor;
    private Integer selectedColor;

    private int[] gradientColors;
    private int gradientOrientation;

    public TextColorStateBuilder(TextView textView, TypedArray attrs, TextColorAttrs textColorAttrs) {
        this.textView = textView;

        // Falls back to the TextView's current default text color when the attribute is missing.
        defaultColor = attrs.getColor(textColorAttrs.getDefaultColorAttr(), textView.getTextColors().getDefaultColor());

        if (attrs.hasValue(textColorAttrs.getPressedColorAttr())) {
            pressedColor = attrs.getColor(textColorAttrs.getPressedColorAttr(), defaultColor);
        }
        // The checked attribute id must be positive before it is looked up, so a zero or negative
        // id leaves checkedColor null.
        if (textColorAttrs.getCheckedColorAttr() > 0 && attrs.hasValue(textColorAttrs.getCheckedColorAttr())) {
            checkedColor = attrs.getColor(textColorAttrs.getCheckedColorAttr(), defaultColor);
        }
        if (attrs.hasValue(textColorAttrs.getDisabledColorAttr())) {
            disabledColor = attrs.getColor(textColorAttrs.getDisabledColorAttr(), defaultColor);
        }
        if (attrs.hasValue(textColorAttrs.getFocusedColorAttr())) {
            focusedColor = attrs.getColor(textColorAttrs.getFocusedColorAttr(), defaultColor);
        }
        if (attrs.hasValue(textColorAttrs.getSelectedColorAttr())) {
            selectedColor = attrs.getColor(textColorAttrs.getSelectedColorAttr(), defaultColor);
        }


        // Start and end are both required; the center becomes the middle stop only when present,
        // giving two or three colors.
        if (attrs.hasValue(textColorAttrs.getGradientStartAttr()) && attrs.hasValue(textColorAttrs.getGradientEndAttr())) {
            if (attrs.hasValue(textColorAttrs.getGradientCenterAttr())) {
                gradientColors = new int[]{
                        attrs.getColor(textColorAttrs.getGradientStartAttr(), defaultColor),
                        attrs.getColor(textColorAttrs.getGradientCenterAttr(), defaultColor),
                        attrs.getColor(textColorAttrs.getGradientEndAttr(), defaultColor)};
            } else {
                gradientColors = new int[]{
                        attrs.getColor(textColorAttrs.getGradientStartAttr(), defaultColor),
                        attrs.getColor(textColorAttrs.getGradientEndAttr(), defaultColor)};
            }
        }
        // A missing orientation attribute yields 0.
        gradientOrientation = attrs.getColor(textColorAttrs.getGradientOrientationAttr(), 0);
    }

    public TextColorStateBuilder setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        clearGradient();
        return this;
    }

    // 创建颜色选择器
    public ColorStateList createColorStateList() {
        // With no state colors the result is a single-color list that shows the default in every
        // state.
        if (pressedColor == null && checkedColor == null && disabledColor == null && focusedColor == null && selectedColor == null) {
            return ColorStateList.valueOf(defaultColor);
        }

        // Six slots cover the five optional states plus the final catch-all default entry.
        int[][] stateList = new int[6][];
        int[] colorList = new int[6];

        int i = 0;

        // Order matters: ColorStateList picks the first entry whose states match, so pressed wins
        // over checked, disabled, focused and selected, and the empty-state default must come
        // last.
        if (pressedColor != null) {
            stateList[i] = new int[]{
                    android.R.attr.state_pressed
            };
            colorList[i] = pressedColor;
            i++;
        }

        if (checkedColor != null) {
            stateList[i] = new int[]{
                    android.R.attr.state_checked
            };
            colorList[i] = checkedColor;
            i++;
        }

        if (disabledColor != null) {
            // A negated attribute id requires the state to be absent, so this entry matches when
            // the view is not enabled.
            stateList[i] = new int[]{
                    -android.R.attr.state_enabled
            };
            colorList[i] = disabledColor;
            i++;
        }

        if (focusedColor != null) {
            stateList[i] = new int[]{
                    android.R.attr.state_focused
            };
            colorList[i] = focusedColor;
            i++;
        }

        if (selectedColor != null) {
            stateList[i] = new int[]{
                    android.R.attr.state_selected
            };
            colorList[i] = selectedColor;
            i++;
        }

        stateList[i] = new int[]{};
        colorList[i] = defaultColor;
        i++;

        // Example: with only pressed and disabled set, i is 3, so both arrays are trimmed to three
        // entries before the list is built.
        if (i != stateList.length) {
            int[][] realStateList = new int[i][];
            int[] realColorList = new int[i];
            System.arraycopy(stateList, 0, realStateList, 0, i);
            System.arraycopy(colorList, 0, realColorList, 0, i);
            stateList = realStateList;
            colorList = realColorList;
        }
        return new ColorStateList(stateList, colorList);
    }

    public void apply() {
        if (hasGradient()) {
            // The gradient replaces the text with a spanned copy; the text color list is left
            // unchanged in this branch.
            textView.setText(applyGradient(textView.getText()));
        } else {
            textView.setTextColor(createColorStateList());
        }
    }

    public SpannableStringBuilder applyGradient(CharSequence text) {
        return GradientTextUtil.apply(text, gradientColors, null, gradientOrientation);
    }

    public void clearGradient() {
        gradientColors = null;
    }

    public boolean hasGradient() {
        // An empty array counts as no gradient.
        return gradientColors != null && gradientColors.length > 0;
    }

}
