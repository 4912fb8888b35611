/*
 * Reads one Lottie ellipse shape from JSON, matching keys by their position in NAMES and skipping
 * any other key with its value. It collects the name, position, size, hidden flag and direction
 * and hands them to the CircleShape constructor. Fields missing from the JSON stay null or false,
 * apart from the direction default set by d.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class CircleShapeParser {

    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

    static com.airbnb.lottie.model.content.CircleShape parse(
            JsonReader reader, com.airbnb.lottie.LottieComposition composition, int d) throws IOException {
        // Direction counts as reversed only when it equals 3. The d argument sets the default, and
        // a "d" key in the JSON overrides it: for example, d=3 with JSON "d":1 ends up not
        // reversed.
        boolean reversed = d == 3;
        boolean hidden = false;

        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;

        while (reader.hasNext()) {
            // selectName returns the key's index in NAMES, from 0 for "nm" to 4 for "d"; an
            // unmatched key falls to default.
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                case 4:
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new com.airbnb.lottie.model.content.CircleShape(name, position, size, reversed, hidden);
    }
}
