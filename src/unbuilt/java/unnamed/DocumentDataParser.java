/*
 * Reads one JSON object of text-layer properties into a DocumentData. Each field starts at a
 * default and is overwritten when its key appears, and unknown keys are skipped. Keys are matched
 * by their position in NAMES, so the switch cases depend on that list's order. The parser keeps no
 * state between calls, so the single INSTANCE can be shared.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {

  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  /**
   * Index order is the case number below: t text, f font, s size, j justification, tr tracking, lh
   * line height, ls baseline shift, fc fill colour, sc stroke colour, sw stroke width, of
   * stroke-over-fill.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw",
          "of");

	private DocumentDataParser() {
	}

	@Override
	public DocumentData parse(JsonReader reader, float scale) throws IOException {
		String text = null;
		String fontName = null;
		float size = 0;
		float lineHeight = 0;
		DocumentData.Justification justification = DocumentData.Justification.CENTER;
		int tracking = 0;
		float strokeWidth = 0;
		int fillColor = 0;
		int strokeColor = 0;
		float baselineShift = 0;
		boolean strokeOverFill = true;

		reader.beginObject();
		while (reader.hasNext()) {
			switch (reader.selectName(NAMES)) {
				case 0:
					text = reader.nextString();
					break;
				case 1:
					fontName = reader.nextString();
					break;
				case 2:
					size = (float) reader.nextDouble();
					break;
				case 3: {
					int justificationIndex = reader.nextInt();
					justification = DocumentData.Justification.CENTER;
					// Indexes outside 0 to CENTER's ordinal, such as -1, keep CENTER instead of
					// indexing past values().
					if (justificationIndex <= justification.ordinal() && justificationIndex >= 0) {
						justification = DocumentData.Justification.values()[justificationIndex];
					}
					break;
				}
				case 4:
					tracking = reader.nextInt();
					break;
				case 5:
					lineHeight = (float) reader.nextDouble();
					break;
				case 6:
					baselineShift = (float) reader.nextDouble();
					break;
				case 7:
					fillColor = JsonUtils.jsonToColor(reader);
					break;
				case 8:
					strokeColor = JsonUtils.jsonToColor(reader);
					break;
				case 9:
					strokeWidth = (float) reader.nextDouble();
					break;
				case 10:
					strokeOverFill = reader.nextBoolean();
					break;
				default:
					// We have to consume this value.
					reader.skipName();
					reader.skipValue();
			}
		}
		reader.endObject();

		return new DocumentData(text, fontName, size, justification, tracking,
				lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
	}
}
