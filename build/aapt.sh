#!/usr/bin/env bash
# Puts the unpacked AARs on the class path and builds the resources with Debian's aapt:
# R.java for the app and every library package, and the resource APK that Robolectric loads.
set -euo pipefail
target="$1"; framework="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resdirs=(); packages=()
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}"; rm -rf "$aar"; unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  if [ -d "$aar/res" ]; then
    # aapt 1 knows ids declared as <item type="id">, not the newer <id> tag
    find "$aar/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    resdirs+=(-S "$aar/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# AARs that only the tests use (Robolectric's androidx.test) go on the test class path
for file in "$target"/aar-test/*.aar; do
  if [ ! -f "$target/aar/$(basename "$file")" ]; then
    unzip -p "$file" classes.jar > "$target/test-lib.jar"
    unzip -qo "$target/test-lib.jar" -d "$target/test-classes"
    rm "$target/test-lib.jar"
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# The libraries' R classes are compiled by javac alone, kept apart from the app's R that Kotlin reads
rm -rf "$target/generated-sources/r-libs"; mkdir -p "$target/generated-sources/r-libs"
for dir in "$target"/generated-sources/r/*/; do
  [ "$dir" = "$target/generated-sources/r/pl/" ] || mv "$dir" "$target/generated-sources/r-libs/"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=pl.rentarex.alarmclock
PROPS
