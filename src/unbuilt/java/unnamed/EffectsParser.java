/*
 * Reads a Lottie layer's effects and extracts a blur. parseEffects walks the names of an object
 * the caller has already opened, enters the ef array and hands each element to parseEffectValue,
 * keeping the last blur found. It returns null when no element yields one.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class EffectsParser {
    private static final JsonReader.Options EFFECT_KEY = JsonReader.Options.of("ef");
    private static final JsonReader.Options EFFECT_ITEM_KEYS = JsonReader.Options.of("ty", "v");

    @Nullable
    private static com.airbnb.lottie.model.content.BlurEffect parseEffectValue(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        reader.beginObject();
        int type = -1;
        com.airbnb.lottie.model.content.BlurEffect value = null;
        while (reader.hasNext()) {
            switch (reader.selectName(EFFECT_ITEM_KEYS)) {
                case 0:
                    type = reader.nextInt();
                    break;
                case 1:
                    // The blur is built only if ty 0 was read earlier in the same object; if v
                    // comes first, type is still -1 and v is skipped.
                    if (type == 0) {
                        value = new com.airbnb.lottie.model.content.BlurEffect(AnimatableValueParser.parseFloat(reader, composition));
                    } else {
                        reader.skipValue();
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return value;
    }

    @Nullable
    static com.airbnb.lottie.model.content.BlurEffect parseEffects(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        // Does not call beginObject or endObject, so the reader must already be inside an object
        // and the caller must close it.
        com.airbnb.lottie.model.content.BlurEffect value = null;
        while (reader.hasNext()) {
            switch (reader.selectName(EFFECT_KEY)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.airbnb.lottie.model.content.BlurEffect effect = parseEffectValue(reader, composition);
                        if (effect != null) {
                            // Later blurs overwrite earlier ones; two blur entries leave the
                            // second.
                            value = effect;
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        return value;
    }
}
