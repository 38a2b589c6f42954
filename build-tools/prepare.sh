#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run at generate-sources:
# - each AAR that copy-dependencies put in target/aars is unpacked; its classes.jar (and libs/*.jar)
#   go into target/classes, or target/test-classes for the test-scope ones;
# - Debian's aapt makes R (for the app, com.pridezo.lib and each library that reads its own R) and
#   the resource APK that Robolectric loads, in one run so both carry the same ids;
# - target/app-src gets a link to every file of src/main/java that the pom's build.excludes
#   (argument 1: paths below src/main/java, separated by white space) does not name.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "prepare.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$t/aar-x" "$t/app-src" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/app-src"

res_args=()
packages=com.pridezo.lib
for scope in main test; do
  dest=$t/classes
  [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    x=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$x" && (cd "$x" && jar xf "$aar")
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    [ "$scope" = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    # androidx.core's res clashes with support-compat 28's; the same names come from there.
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && [[ "$pkg" != androidx.* ]]; then
      res_args+=(-S "$x/res")
    fi
    if [ -s "$x/R.txt" ] && [ -n "$pkg" ]; then
      packages=$packages:$pkg
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$packages" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.pridezo.platformemp
PROPS

excluded=" $(echo ${1:-}) "
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
  case "$excluded" in *" $f "*) continue ;; esac
  mkdir -p "$t/app-src/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$t/app-src/$f"
done
