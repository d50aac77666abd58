#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, and makes R.java and the resource package
# (target/resources.ap_) with Debian's aapt. Called by the pom at generate-sources.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
T=$PWD/target
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -f "$T/aars/main/$name.aar" ] && continue
    d=$T/aar/$name
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # The support-v4 umbrella's classes.jar is empty: unzip exits 11 on it.
    [ -f "$d/classes.jar" ] && { unzip -qq -o "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; }
  done
done
res=()
for n in support-compat support-media-compat recyclerview-v7 exoplayer-core exoplayer-ui; do
  for d in "$T"/aar/*.$n-[0-9]*; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
done
pkgs=$(for m in "$T"/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | sort -u | paste -sd:)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app
PROPS
