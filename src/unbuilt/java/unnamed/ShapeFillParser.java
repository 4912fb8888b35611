/*
 * Reads the fields of a shape fill from JSON into a ShapeFill and skips unknown keys. Opacity
 * defaults to 100, and fill type 1 selects winding while any other value selects even-odd. It
 * never calls beginObject or endObject, so the reader must already be inside the fill's object.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

class ShapeFillParser {

  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

	static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException {
		String name = null;
		AnimatableIntegerValue opacity = null;
		AnimatableColorValue color = null;
		boolean fillEnabled = false;
		boolean hidden = false;

		// The default is 1, which maps to WINDING below.
		int fillType = 1;

		while (reader.hasNext()) {
			switch (reader.selectName(NAMES)) {
				case 0:
					name = reader.nextString();
					break;
				case 1:
					// Color stays null when the object has no c key.
					color = AnimatableValueParser.parseColor(reader, composition);
					break;
				case 2:
					opacity = AnimatableValueParser.parseInteger(reader, composition);
					break;
				case 3:
					fillEnabled = reader.nextBoolean();
					break;
				case 4:
					fillType = reader.nextInt();
					break;
				case 5:
					hidden = reader.nextBoolean();
					break;
				default:
					reader.skipName();
					reader.skipValue();
			}
		}

		// Without an opacity value the fill is fully opaque.
		if (opacity == null) {
			opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
		}

		// For example, r of 2 gives EVEN_ODD, while 1 or an absent r gives WINDING.
		Path.FillType type = fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
		return new ShapeFill(name, fillEnabled, type, color, opacity, hidden);
	}
}
