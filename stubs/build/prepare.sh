#!/usr/bin/env bash
# Build step (not a library stand-in): unpacks the AAR dependencies into the class output folders and runs
# Debian's aapt over src/main/res and the AARs' res, writing R for the app package, the extra packages and
# each AAR package, and the config Robolectric reads to find the manifest and the compiled resources.
set -euo pipefail; BASE=$1; APP_PKG=$2; EXTRA=${3:-}; T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unpack() { mkdir -p "$2" "$3"; for f in "$1"/*.aar; do [ -e "$f" ] || continue
  d="$2/$(basename "$f" .aar)"; if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$3" && jar xf "$j" && rm -f META-INF/MANIFEST.MF) || true; done; done; }
unpack "$T/aar-files" "$T/aars" "$T/classes"; unpack "$T/test-aar-files" "$T/test-aars" "$T/test-classes"
resargs=(-S "$BASE/src/main/res"); pkgs=()
for d in "$T"/aars/*/; do [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); resargs+=(-S "$d/res"); done
extra=$(IFS=:; echo "${EXTRA:+$EXTRA:}${pkgs[*]}"); mkdir -p "$T/aapt" "$T/generated-sources/r"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${resargs[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_" --custom-package "$APP_PKG" --extra-packages "$extra"
mkdir -p "$T/test-classes/com/android/tools"; cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP_PKG
P
# the stand-in server's TLS key (stubs/server), trusted by the test JVM through javax.net.ssl.trustStore
[ -f "$T/stub-server.p12" ] || keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$T/stub-server.p12" \
  -storepass stubserver -keypass stubserver >/dev/null 2>&1
