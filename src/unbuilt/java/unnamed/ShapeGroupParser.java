package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads the fields of a rectangle shape. The caller must already be inside the object, because
 * this never begins or ends it.
 */
class ShapeGroupParser {

  /**
   * The order fixes the case indices below, so reordering the keys breaks the switch.
   */
  private static JsonReader.Options keys = JsonReader.Options.of("nm", "p", "s", "r", "hd");

  static com.airbnb.lottie.model.content.RectangleShape parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableColorValue scale = null;
    FloatPropertyAnimation rotation = null;
    // Keys that are absent leave the name, position, "s" value and rotation null and hidden false.
    // Unknown keys are skipped.
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(keys)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = AnimatablePointValueParser.parse(reader, composition);
          break;
        case 2:
          // Key "s" is parsed as a color value and passed as the third constructor argument.
          scale = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 3:
          rotation = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    return new com.airbnb.lottie.model.content.RectangleShape(name, position, scale, rotation, hidden);
  }
}
