package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one font character object. Keys not listed are skipped, so extra fields do not break
 * parsing.
 */
class FontCharacterParser {
  private static final JsonReader.uc86 NAMES = JsonReader.uc86.ಆ("ch", "size", "w", "style", "fFamily", "data");
  private static final JsonReader.uc86 SHAPES_NAMES = JsonReader.uc86.ಆ("shapes");

  static com.airbnb.lottie.model.u1c79 parse(
      JsonReader reader, com.airbnb.lottie.u10be composition) throws IOException {
    char character = 0;
    List<com.airbnb.lottie.model.content.u1b92> shapes = new ArrayList<>();

    reader.ᱹ();
    double size = 0;
    double width = 0;
    String style = null;
    String fFamily = null;
    while (reader.ࡁ()) {
      switch (reader.ᥴ(NAMES)) {
        case 0:
          // Only the first char of "ch" is kept; an empty string throws here.
          character = reader.ᘐ().charAt(0);
          break;
        case 1:
          size = reader.ᏸ();
          break;
        case 2:
          width = reader.ᏸ();
          break;
        case 3:
          style = reader.ᘐ();
          break;
        case 4:
          fFamily = reader.ᘐ();
          break;
        case 5:
          // Inside "data" only "shapes" is read; each of its elements is parsed as content and
          // cast to the list's element type.
          reader.ᱹ();
          while (reader.ࡁ()) {
            switch (reader.ᥴ(SHAPES_NAMES)) {
              case 0:
                reader.ᱞ();
                while (reader.ࡁ()) {
                  shapes.add(
                      (com.airbnb.lottie.model.content.u1b92) ContentModelParser.parse(reader, composition));
                }
                reader.Ⴞ();
                break;
              default:
                reader.ᖇ();
                reader.ỵ();
            }
          }
          reader.Ⅿ();
          break;
        default:
          reader.ᖇ();
          reader.ỵ();
      }
    }
    reader.Ⅿ();
    // Fields absent from the JSON stay 0 or null.
    return new com.airbnb.lottie.model.u1c79(shapes, character, size, width, style, fFamily);
  }
}
