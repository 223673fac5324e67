#!/bin/sh
# Called by Maven (generate-sources) after maven-dependency-plugin copied the AARs into target/aar/<scope>/.
# Puts AAR classes on the class path, compiles resources with aapt1 and tells Robolectric where the APK is.
set -e
T=$PWD/target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/gen
for a in $T/aar/*/*.aar; do
  unzip -qo $a -d ${a%.aar}
  case $a in */test/*) out=$T/test-classes;; *) out=$T/classes;; esac
  unzip -qo ${a%.aar}/classes.jar -d $out
done
RES=$(for d in $T/aar/compile/*/res; do printf ' -S %s' $d; done)
PKGS=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/compile/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $RES -A src/main/assets -J $T/gen --extra-packages $PKGS -F $T/app.apk
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ixlerel.dev1277512.app1481600\n' \
  $T/app.apk $PWD/src/main/AndroidManifest.xml > $T/test-classes/com/android/tools/test_config.properties
