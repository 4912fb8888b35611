/*
 * Singleton Lottie value parser: it reads one JSON number, multiplies it by scale and rounds to
 * the nearest int, so 1.4 at scale 2 gives 3.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
  public static final IntegerParser INSTANCE = new IntegerParser();

  private IntegerParser() {}

  @Override public Integer parse(JsonReader reader, float scale)
      throws IOException {
    return Math.round(JsonUtils.valueFromObject(reader) * scale);
  }
}
