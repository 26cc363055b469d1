#!/bin/sh
# Run by Maven in generate-sources, after copy-dependencies has left the AARs in target/aar:
# unpacks their classes onto the class path (test AARs onto the test class path), then has
# aapt build R for the app and every AAR package, and the resource package Robolectric loads.
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res= pkgs=
for aar in aar/*.aar; do
  x=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$x"
  case $x in aar-x/androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d $out; fi
  [ $out = classes ] || continue
  if [ -d "$x/res" ]; then res="$res -S $x/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")"
done
manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "${pkgs#:}" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$manifest
android_resource_apk=$PWD/app.ap_
android_custom_package=uk.co.weldadex.touchtest
END
