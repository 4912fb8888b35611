/*
 * Reads one font-character object from a Lottie JSON stream into a FontCharacter. The ch, size, w,
 * style and fFamily keys are read directly. Each entry of the shapes array inside data is parsed
 * through ContentModelParser and kept as a ShapeGroup. Unknown keys are skipped at both levels, so
 * the reader always ends just past the object.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class FontCharacterParser {
  /**
   * The order of these names sets the case numbers in the switch below; reordering them would mix
   * up the fields.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
  private static final JsonReader.Options SHAPES_NAMES = JsonReader.Options.of("shapes");

  static com.airbnb.lottie.model.FontCharacter parse(
      JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    // Keys missing from the JSON leave these defaults: character 0, size and width 0, style and
    // family null.
    char character = 0;
    List<com.airbnb.lottie.model.content.ShapeGroup> shapes = new ArrayList<>();

    reader.beginObject();
    double size = 0;
    double width = 0;
    String style = null;
    String fFamily = null;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          // Only the first character of ch is kept; an empty string throws.
          character = reader.nextString().charAt(0);
          break;
        case 1:
          size = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(SHAPES_NAMES)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                  // Each parsed shape is cast to ShapeGroup, so any other content type throws
                  // ClassCastException.
                  shapes.add(
                      (com.airbnb.lottie.model.content.ShapeGroup) ContentModelParser.parse(reader, composition));
                }
                reader.endArray();
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new com.airbnb.lottie.model.FontCharacter(shapes, character, size, width, style, fFamily);
  }
}
