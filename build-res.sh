#!/usr/bin/env bash
# Android resource step for a Gradle-less Maven build (runs in generate-sources, after
# maven-dependency-plugin:copy-dependencies has copied every AAR to $T/aar/).
#  0. unzips each AAR to $T/aars/<name>/
#  1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (= compile + test classpath)
#  2. aapt (v1) over src/main/res + every AAR's res -> R.java for the app and each library package,
#     and target/resources.ap_ (compiled manifest + resources.arsc + res + assets)
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
T=${1:-target}; T=$(cd "$(dirname "$T")" && pwd)/$(basename "$T")
BASE=$(dirname "$T")
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
# attrs the API-29 framework-res knows; library res is rewritten (aapt1-compat.pl) to use only those
FWATTRS="$T/framework-attrs.txt"
[ -s "$FWATTRS" ] || aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FWATTRS"
for a in "$T"/aar/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qqo "$a" -d "$d"
  [ -d "$d/res" ] || continue
  [ "${AAPT1_COMPAT:-1}" = 0 ] || perl "$BASE/aapt1-compat.pl" "$FWATTRS" "$d/res" "$T/aapt1-unknown-attrs.txt"
done
# one declaration of each local stand-in attr android_X
mkdir -p "$T/aapt1-compat-res/values"
touch "$T/aapt1-unknown-attrs.txt"
{ echo '<resources>'; sort -u "$T/aapt1-unknown-attrs.txt" | sed 's|.*|  <attr name="android_&"/>|'; echo '</resources>'; } \
  > "$T/aapt1-compat-res/values/aapt1_compat_attrs.xml"
res+=(-S "$T/aapt1-compat-res")
for d in "$T"/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"
  done
  # a library needs its own R class if it has resources (non-empty R.txt)
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
    [ -d "${d}res" ] && res+=(-S "${d}res")
  fi
done
# the packages whose R the app code uses (pom property r.packages, comma or white-space separated)
for p in ${2//,/ }; do pkgs+=("$p"); done  # unquoted: split on white space
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# -S order = priority: app first, then libraries
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
{ set +x; } 2>/dev/null

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
