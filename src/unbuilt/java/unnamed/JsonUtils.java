/*
 * Reads points, point lists, scalars and colours from a streaming JsonReader. jsonToPoint peeks
 * the next token and sends it to a reader for a bare number pair, an array or an {x, y} object,
 * and each of these multiplies both coordinates by scale. jsonToPoints opens each nested array and
 * calls jsonToPoint on it. The helpers skip trailing elements they don't use so the reader stays
 * aligned.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class JsonUtils {
  private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

  static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case NUMBER:
        return jsonNumbersToPoint(reader, scale);
      case BEGIN_ARRAY:
        return jsonArrayToPoint(reader, scale);
      case BEGIN_OBJECT:
        return jsonObjectToPoint(reader, scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  /**
   * For example, [[1,2],[3,4]] with scale 2 gives (2,4) and (6,8); the loop stops at the first
   * element that is not an array.
   */
  static List<PointF> jsonToPoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();
    reader.beginArray();
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(jsonToPoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  private static PointF jsonNumbersToPoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    // Any elements after x and y are skipped up to the end of the enclosing array, which the
    // caller then closes.
    while (reader.hasNext()) {
      reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  private static PointF jsonArrayToPoint(JsonReader reader, float scale) throws IOException {
    reader.beginArray();
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.peek() != JsonReader.Token.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();
    return new PointF(x * scale, y * scale);
  }

  private static PointF jsonObjectToPoint(JsonReader reader, float scale) throws IOException {
    // Missing keys default to 0, so {"x": 5} with scale 2 gives (10, 0).
    float x = 0;
    float y = 0;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(POINT_NAMES)) {
        case 0:
          x = parseFloat(reader);
          break;
        case 1:
          y = parseFloat(reader);
          break;
        default:
          // Both the unknown key and its value are consumed so the next selectName starts on a
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new PointF(x * scale, y * scale);
  }


  /**
   * Accepts a bare number or an array whose first element is used, so [0.5, 1] gives 0.5 and the
   * rest is skipped.
   */
  static float valueFromObject(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }

  @ColorInt
  static int jsonToColor(JsonReader reader)
      throws IOException {

    // The components are fractions of 1, scaled to 0–255 and truncated: [1, 0.5, 0] gives 255,
    // 127, 0. A fourth element is skipped, and alpha is always 255.
    reader.beginArray();
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }
}
