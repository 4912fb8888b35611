/*
 * Reads one gradient stroke object from a Lottie JSON stream into a GradientStroke. parse walks
 * the object's keys once, matches each against STROKE_KEYS and fills one local per key, handing
 * animated values to AnimatableValueParser with the same composition. Unknown keys are skipped
 * together with their values, so the reader ends past the last key. Absent keys leave their locals
 * null, false or zero. The exceptions are opacity, which defaults to a constant 100, and the dash
 * list, which stays empty.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GradientStrokeParser {

    /**
     * Key order fixes the case numbers in parse's switch; reordering keys changes which
     * field each value fills.
     */
    private static JsonReader.Options STROKE_KEYS =
            JsonReader.Options.of( "nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd",
                    "d");
    /**
     * Keys inside the "g" object: "p" is read as an int and passed on to parseGradientColor, and
     * "k" holds the color keyframes themselves.
     */
    private static final JsonReader.Options DASH_ENTRY_KEYS =
            JsonReader.Options.of( "p", "k");
    /**
     * Keys of each entry in the "d" array: "n" names the entry's role and "v" holds its animated
     * float.
     */
    private static final JsonReader.Options DASH_ITEM_KEYS =
            JsonReader.Options.of("n", "v");

    /**
     * Expects the reader to be already inside the stroke object: it reads keys until hasNext is
     * false and leaves the closing brace to the caller.
     */
    static com.airbnb.lottie.model.content.GradientStroke parse(
            JsonReader reader, com.airbnb.lottie.LottieComposition composition)
            throws IOException {
        AnimatableGradientColorValue color = null;
        String name = null;
        AnimatableIntegerValue opacity = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        GradientType gradientType = null;
        AnimatableFloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        AnimatableFloatValue offset = null;
        boolean hidden = false;

        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
        while (reader.hasNext()) {
            int i;
            switch (reader.selectName( STROKE_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // Reset for each "g" object; if "k" comes before "p", or there is no "p",
                    // parseGradientColor receives -1.
                    i = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName( DASH_ENTRY_KEYS)) {
                            case 0:
                                i = reader.nextInt();
                                break;
                            case 1:
                                color = AnimatableValueParser.parseGradientColor(reader, composition, i);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    // Only 1 gives LINEAR; every other number, such as 2, gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 5:
                    endPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 6:
                    width = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 7:
                    // Codes are 1-based: lc 1 picks values()[0] and lc 3 picks values()[2]; 0, or
                    // a code past the number of constants, throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        String n = null;
                        AnimatableFloatValue val = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName( DASH_ITEM_KEYS)) {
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
                        // An "o" entry sets the dash offset, and a later one replaces it. "d" and
                        // "g" entries append their value in array order and mark the composition
                        // as having a dash pattern. Any other name is dropped.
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
                    // A lone dash length is doubled into a pair, so [4] becomes [4, 4]; empty or
                    // longer lists stay as read.
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Missing "o" key: a single keyframe of 100 gives a constant opacity for the whole stroke.
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(
                    Collections.singletonList(new Keyframe<Integer>(100)));
        }

        return new com.airbnb.lottie.model.content.GradientStroke(name, gradientType, color, opacity, startPoint,
                endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset, hidden);
    }
}
