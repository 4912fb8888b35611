/*
 * Parses one keyframe JSON object into a Keyframe. parseKeyframe picks one of three readers: a
 * bare value, a keyframe with single in/out control points, or one whose control points may split
 * into separate x and y curves. createInterpolator turns control points into cubic Bezier
 * interpolators, clamping them first. Built interpolators are shared through a static cache of
 * weak references keyed by a hash of the four coordinates. The cache is created lazily and is read
 * and written only under the class lock.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

class KeyframeParser {

  /**
   * Shared instance used for hold keyframes and whenever usable control points are missing.
   */
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  /**
   * Weak references let unused interpolators be collected, so an entry that is present can still
   * yield null.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache = null;

  /**
   * selectName returns indices in this order: 0 t start frame, 1 s start value, 2 e end value, 3
   * o, 4 i, 5 h hold, 6 to, 7 ti; every switch below depends on it.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of(
          "t", "s", "e", "o", "i", "h", "to", "ti"
  );

  static JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");

  /**
   * Not locked itself; its only caller holds the class lock, so the array is created once.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  /**
   * Used when no spatial end value is expected: the whole JSON value goes to the value parser and
   * no object keys are read.
   */
  private static <T> Keyframe<T> readValue(
          JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
    return new Keyframe<T>(valueParser.parse(reader, scale));
  }

  /**
   * Parses a keyframe with separate x/y control points when both flags are set, with single
   * control points when only {@code spatialEndValue} is set, and otherwise as a plain value.
   */
  static <T> Keyframe<T> parseKeyframe(JsonReader reader, com.airbnb.lottie.LottieComposition composition, float scale,
                                       ValueParser<T> valueParser, boolean spatialEndValue,  boolean shouldParseSpatial) throws IOException {
    // shouldParseSpatial without spatialEndValue falls through to the plain value branch.
    if (spatialEndValue && shouldParseSpatial) {
      return parseFullKeyframe(composition, reader, scale, valueParser);
    } else if (spatialEndValue) {
      return parseKeyframeWithTangents(composition, reader, scale, valueParser);
    } else {
      return readValue(reader, scale, valueParser);
    }
  }

  /**
   * The "o"/"i" control points may be given either as points or as objects holding separate
   * x and y values, in which case separate x and y interpolators are created.
   */
  private static <T> Keyframe<T> parseFullKeyframe(com.airbnb.lottie.LottieComposition composition, JsonReader reader, float scale,
                                                   ValueParser<T> valueParser) throws IOException {
    // cp1/cp2 hold the combined form. In the split form, xCp1/xCp2 take the first element of the x
    // and y arrays and yCp1/yCp2 the second.
    PointF cp1 = null;
    PointF cp2 = null;
    PointF xCp1 = null;
    PointF yCp1 = null;
    PointF xCp2 = null;
    PointF yCp2 = null;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    float startFrame = 0f;

    T startValue = null;
    T endValue = null;
    Interpolator interpolator;
    Interpolator xInterpolator = null;
    Interpolator yInterpolator = null;

    boolean hold = false;

    reader.beginObject();

    // Keys may arrive in any order; unknown ones are skipped so the reader stays aligned on the
    // next name.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // In the object form, x and y are each either one number shared by both curves or an
          // array whose second element defaults to the first; missing keys stay 0. Example:
          // {"x":[0.2,0.4],"y":0.9} gives xCp1 (0.2, 0.9) and yCp1 (0.4, 0.9).
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            float cp1x = 0, cp1y = 0, cp2x = 0, cp2y = 0;
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    cp1x = cp2x = (float) reader.nextDouble();
                  } else {
                    // Only one or two numbers are read before endArray, so the array must end
                    // there.
                    reader.beginArray();
                    cp1x = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader.Token.NUMBER) {
                      cp2x = (float) reader.nextDouble();
                    } else {
                      cp2x = cp1x;
                    }
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    cp1y = cp2y = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp1y = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader.Token.NUMBER) {
                      cp2y = (float) reader.nextDouble();
                    } else {
                      cp2y = cp1y;
                    }
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            xCp1 = new PointF(cp1x, cp1y);
            yCp1 = new PointF(cp2x, cp2y);
            reader.endObject();
          } else {
            // The plain form goes through JsonUtils.jsonToPoint with scale, while the split form's
            // numbers above are used exactly as read.
            cp1 = JsonUtils.jsonToPoint(reader, scale);
          }
          break;
        case 4:
          // Same parsing as the "o" key, filling xCp2 and yCp2 instead.
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            float cp1x = 0, cp1y = 0, cp2x = 0, cp2y = 0;
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    cp1x = cp2x = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp1x = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader.Token.NUMBER) {
                      cp2x = (float) reader.nextDouble();
                    } else {
                      cp2x = cp1x;
                    }
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    cp1y = cp2y = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    cp1y = (float) reader.nextDouble();
                    if (reader.peek() == JsonReader.Token.NUMBER) {
                      cp2y = (float) reader.nextDouble();
                    } else {
                      cp2y = cp1y;
                    }
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            xCp2 = new PointF(cp1x, cp1y);
            yCp2 = new PointF(cp2x, cp2y);
            reader.endObject();
          } else {
            cp2 = JsonUtils.jsonToPoint(reader, scale);
          }
          break;
        case 5:
          // Only the integer 1 marks a hold; any other number does not.
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = JsonUtils.jsonToPoint(reader, scale);
          break;
        case 7:
          pathCp2 = JsonUtils.jsonToPoint(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // Priority is hold, then combined points, then split points, else linear. A keyframe with only
    // one of o/i, or with one combined and one split, ends up linear.
    if (hold) {
      // A hold repeats the start value and discards any parsed end value.
      endValue = startValue;
      interpolator = LINEAR_INTERPOLATOR;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else if (xCp1 != null && yCp1 != null && xCp2 != null && yCp2 != null) {
      // Separate interpolators for the x and y components.
      xInterpolator = createInterpolator(xCp1, xCp2);
      yInterpolator = createInterpolator(yCp1, yCp2);
      // Left null so that the two-interpolator Keyframe constructor is chosen below.
      interpolator = null;
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }

    Keyframe<T> keyframe;

    // Both are non-null exactly when the split branch ran, since createInterpolator never returns
    // null.
    if (xInterpolator != null && yInterpolator != null) {
      keyframe = new Keyframe<>(composition, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
    } else {
      keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }
    // The to/ti points are attached whatever interpolator branch was taken, and stay null when
    // absent.
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  private static <T> Keyframe<T> parseKeyframeWithTangents(com.airbnb.lottie.LottieComposition composition, JsonReader reader, float scale,
                                                           ValueParser<T> valueParser) throws IOException {
    PointF cp1 = null;
    PointF cp2 = null;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    float startFrame = 0f;

    T startValue = null;
    T endValue = null;
    Interpolator interpolator = null;

    boolean hold = false;

    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Control points are read with scale 1 here, so the composition scale does not change
          // the easing curve.
          cp1 = JsonUtils.jsonToPoint(reader, 1);
          break;
        case 4:
          cp2 = JsonUtils.jsonToPoint(reader, 1);
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = JsonUtils.jsonToPoint(reader, scale);
          break;
        case 7:
          pathCp2 = JsonUtils.jsonToPoint(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // Same choice as in parseFullKeyframe, without the split case.
    if (hold) {
      endValue = startValue;
      interpolator = LINEAR_INTERPOLATOR;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }

    Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * Creates a cubic Bezier interpolator for the clamped control points, reusing a cached one
   * when available.
   */
  private static Interpolator createInterpolator(PointF cp1, PointF cp2) {
    // Clamping changes the caller's PointF objects in place: x is limited to [-1, 1] and y to
    // [-100, 100], so (1.5, 200) becomes (1, 100) before hashing.
    cp1.x = MiscUtils.clamp(cp1.x, -1f, 1f);
    cp1.y = MiscUtils.clamp(cp1.y, -100f, 100f);
    cp2.x = MiscUtils.clamp(cp2.x, -1f, 1f);
    cp2.y = MiscUtils.clamp(cp2.y, -100f, 100f);

    // Hashing after clamping lets inputs that clamp to the same values share one cache entry.
    int hash = Utils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
    WeakReference<Interpolator> interpolator = getCachedInterpolator(hash);
    Interpolator result = null;

    if (interpolator != null) {
      result = interpolator.get();
    }
    // Builds a new interpolator when there is no entry or its referent has been collected.
    if (interpolator == null || result == null) {
      try {
        result = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
      } catch (IllegalArgumentException e) {
        // On the loop-back error it retries with the second x raised to at least 0; the first x is
        // already at most 1 after clamping. Any other argument error falls back to a linear
        // interpolator.
        if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
          result = PathInterpolatorCompat.create(Math.min(cp1.x, 1f), cp1.y, Math.max(cp2.x, 0f), cp2.y);
        } else {
          result = new LinearInterpolator();
        }
      }
      try {
        // cacheInterpolator uses the field directly and relies on getCachedInterpolator above
        // having created the array. A failed put only means this result is not cached.
        cacheInterpolator(hash, new WeakReference<>(result));
      } catch (ArrayIndexOutOfBoundsException e) {
        // Ignored: the interpolator is still returned without being cached.
      }
    }
    return result;
  }

  /**
   * Writes take the same class lock as reads, so concurrent parsers never touch the
   * SparseArrayCompat at the same time.
   */
  private static void cacheInterpolator(int hash, WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.put(hash, interpolator);
    }
  }

  @Nullable
  private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return getInterpolatorCache().get(hash);
    }
  }
}
