/*
 * Reads one shape-path object from a Lottie JSON stream into a ShapePath, matching keys for name,
 * index, shape data and hidden flag.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapePathParser {

  /**
   * Key order fixes the switch cases: nm is 0, ind 1, ks 2, hd 3.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

  static ShapePath parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    int ind = 0;
    AnimatableShapeValue shapes = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          ind = reader.nextInt();
          break;
        case 2:
          shapes = AnimatableValueParser.parseShapeData(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys are consumed so the reader stays on the next name.
          reader.skipValue();
      }
    }

    // Absent keys keep the defaults: null name and shapes, index 0, not hidden.
    return new ShapePath(name, ind, shapes, hidden);
  }

}
