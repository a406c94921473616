#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR dependency to target/aar/<scope>/. It unpacks the AARs' classes (compile scope into
# target/classes, test scope into target/test-classes), links the app's resources with the AARs'
# through one aapt run (R classes and target/resources.ap_), compiles the R classes and writes
# test_config.properties, where Robolectric finds the manifest and the .ap_.
set -euo pipefail
B=$(cd "$(dirname "$0")" && pwd); T=${1:-$B/target}
rm -rf "$T/aar-x" "$T/r-src"; mkdir -p "$T/aar-x" "$T/r-src" "$T/classes" "$T/test-classes/com/android/tools"
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
RES=(-S "$B/src/main/res"); PKGS=()
for scope in compile test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$dest"; done
    [ $scope = compile ] || continue
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES+=(-S "$x/res")
    [ -s "$x/R.txt" ] && PKGS+=("$(pkg "$x/AndroidManifest.xml")")
  done
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" \
  -J "$T/r-src" -F "$T/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
