#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder, after maven-dependency-plugin
# has copied the app's AARs to target/aar and Robolectric's own AARs to target/aar-test. It
#  1. unpacks every AAR and puts its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes);
#  2. copies the app's and the libraries' res/ folders and rewrites what aapt v1 rejects but aapt2 accepts;
#  3. runs aapt v1: resource APK target/resources.ap_ + R.java for the app, EXTRA_R_PACKAGES and each library that reads its own R;
#  4. compiles the R classes into target/classes, where both kotlinc and javac see them;
#  5. writes target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where the resources are.
set -eu
shopt -s nullglob
EXTRA_R_PACKAGES=com.garrilix.ydyb:com.garrilix.walk:com.garrilix.common:com.today.step.lib   # further R packages with the app's ids, ':'-separated
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian: android-framework-res (Android 10)
T=$PWD/target
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }   # package="" of an AndroidManifest.xml
rm -rf "$T/aar-x" "$T/res" "$T/r-src"; mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/res" "$T/r-src"

for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"; unzip -qo "$aar" -d "$d"
  case "$aar" in "$T"/aar-test/*) out="$T/test-classes";; *) out="$T/classes";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
done

cp -r src/main/res "$T/res/app"; RES=(-S "$T/res/app"); PKGS=$EXTRA_R_PACKAGES   # the app's res first: it wins
for d in "$T"/aar-x/*; do
  [ -d "$d/res" ] && cp -r "$d/res" "$T/res/${d##*/}" && RES+=(-S "$T/res/${d##*/}")
  pkg=$(pkg_of "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qaF "${pkg//.//}/R\$" && PKGS="$PKGS:$pkg"
done
# aapt2-only syntax -> aapt v1: <id name=".."/>, format= on android: attributes, forward @id/ references
find "$T/res" -name '*.xml' -path '*/values*' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$T/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -I "$FRAMEWORK" --extra-packages "$PKGS" -J "$T/r-src" -F "$T/resources.ap_"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" "$(pkg_of src/main/AndroidManifest.xml)" > "$T/test-classes/com/android/tools/test_config.properties"
