package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads the fields of a rectangle shape. The caller must already be inside the object, because
 * this never begins or ends it.
 */
class RectangleShapeParser {

  /**
   * The order fixes the case indices below, so reordering the keys breaks the switch.
   */
  private static JsonReader.Options keys = JsonReader.Options.of("nm", "p", "s", "r", "hd");

  static com.airbnb.lottie.model.content.RectangleShape parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatablePointValue size = null;
    AnimatableFloatValue cornerRadius = null;
    // Keys that are absent leave the name, position, size and corner radius null and hidden false.
    // Unknown keys are skipped.
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(keys)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = AnimatablePathValueParser.parseSplitPath(reader, composition);
          break;
        case 2:
          // Key "s" is parsed as a point value and passed as the third constructor argument.
          size = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 3:
          cornerRadius = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    return new com.airbnb.lottie.model.content.RectangleShape(name, position, size, cornerRadius, hidden);
  }
}
