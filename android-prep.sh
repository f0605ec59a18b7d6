#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar/<scope>/. Unpacks their classes onto the class path,
# runs aapt over app + AAR resources (R.java for the app, com.brarefen.common and each AAR package)
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
res=() pkgs=com.brarefen.common
for aar in "$T"/aar/*/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  out=$T/classes; [[ $aar == */test/* ]] && out=$T/test-classes
  rm -rf "$d"; mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [[ $aar == */test/* ]] && continue
  # aapt v1 does not know aapt2's <id name="x"/> shorthand
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"android:lStar"/"android_lStar" format="float"/' {} + && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
[ -d src/main/assets ] && res+=(-A src/main/assets)   # Robolectric 4.18 reads assets from the apk only
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/app.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=com.jylx.sjbjhjzs
PROPS
