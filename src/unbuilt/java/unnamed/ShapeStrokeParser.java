/*
 * Builds a ShapeStroke from one Lottie stroke object, reading its name, color, width, opacity,
 * cap, join, miter limit, hidden flag and dash list in a single pass over its keys. Unknown keys
 * are skipped, fields that never appear keep their initial values, and a missing opacity becomes a
 * constant 100. Each dash entry is routed by its n tag to either the offset or the pattern list.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeStrokeParser {
    /**
     * The index of each name here is its case label in parse, so reordering this list changes
     * which field each key fills.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of(
            "nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    private static final JsonReader.Options DASH_PATTERN_NAMES = JsonReader.Options.of("n", "v");

    static ShapeStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        // 存储虚线数据；
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        boolean hidden = false;
        AnimatableFloatValue offset = null;
        //透明度
        AnimatableIntegerValue opacity = null;
        //宽度
        AnimatableFloatValue width = null;
        //颜色
        AnimatableColorValue color = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        // A missing ml key leaves the miter limit at 0.
        float miterLimit = 0f;

        while (reader.hasNext()) {
            // selectName --- 往下读
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    width = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 4:
                    // lc here and lj below are 1-based: a value of 1 selects the first enum
                    // constant, and a value outside 1 to the enum size throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7: //hd
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // n and val are reset for each dash entry, so one entry's tag never
                        // carries over to the next.
                        String n = null;
                        AnimatableFloatValue val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(DASH_PATTERN_NAMES)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = AnimatableValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Tag o sets the dash offset, and a later o replaces an earlier one.
                        // Entries tagged d or g are appended in file order and mark the
                        // composition as having dashes. Other tags are dropped.
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    // A single dash value is repeated so the pattern has two entries; [4] becomes
                    // [4, 4].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.<Keyframe<Integer>>singletonList(
                    new Keyframe<>(100)));
        }
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
    }
}
