#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run at generate-sources:
# - each AAR that copy-dependencies put in target/aars is unpacked; its classes.jar (and libs/*.jar)
#   go into target/classes, or target/test-classes for the test-scope ones;
# - Debian's aapt makes R (for the app, com.pridezo.lib and each library that reads its own R) and
#   the resource APK that Robolectric loads, in one run so both carry the same ids;
# - target/app-src gets a link to every file of src/main/java that the pom's build.excludes
#   (argument 1: paths below src/main/java, separated by white space) does not name;
# - the backend stand-in's certificate, trust store and the hosts file that points the platform's
#   host names at argument 2, a loopback address (default 127.0.0.1).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "prepare.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$t"
exec 9>"$t/.prepare.lock"
flock 9   # one run at a time in this tree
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

# The libraries' R classes are compiled here, apart from the app's sources: as Java sources
# in android.support.* packages they hide those packages' binary nested classes from kotlinc.
lib_r=$(cd "$t/generated-sources/r" && find . -name R.java -not -path './com/pridezo/*')
(cd "$t/generated-sources/r" && javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$t/classes" $lib_r 2>&1 | grep -v '^warning' || true)
(cd "$t/generated-sources/r" && find . -mindepth 1 -maxdepth 1 -not -name com -exec rm -rf {} + && find com -mindepth 1 -maxdepth 1 -not -name pridezo -exec rm -rf {} +)

# The app keeps its own Manifest.java (the permission names); aapt's copy would be a duplicate.
rm -f "$t/generated-sources/r/com/pridezo/platformemp/Manifest.java" "$t/generated-sources/r/com/pridezo/lib/Manifest.java"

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

# The backend stand-in's certificate for the platform's host names and the web pages' hosts, the
# trust store the app's JVM is given, and the hosts file that points those names at this machine.
# Both are made again when the list of names changes (kept in $b/names).
b=$t/backend
names="portal.example wechat.example acc.corp.example pemp.corp.example wechat.corp.example"
for h in main api worker sign tasks images files account; do names="$names $h.platform.example"; done
mkdir -p "$b"
if [ "$(cat "$b/names" 2>/dev/null)" != "$names" ]; then
  rm -f "$b/server.p12" "$b/server.cer" "$b/trust.p12"
  san="dns:*.platform.example"
  for h in $names; do san="$san,dns:$h"; done
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=platform.example \
    -ext "SAN=$san" -keystore "$b/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore "$b/server.p12" -storepass changeit -file "$b/server.cer"
  keytool -importcert -noprompt -alias backend -file "$b/server.cer" -keystore "$b/trust.p12" \
    -storetype PKCS12 -storepass changeit
  echo "$names" > "$b/names"
fi
{
  echo "127.0.0.1 localhost"
  for h in $names; do echo "${2:-127.0.0.1} $h"; done | sed -E 's/\.[0-9]+\.([0-9]+) pemp\./.1.\1 pemp./'   # the pages address (BackendServer)
} > "$b/hosts"
