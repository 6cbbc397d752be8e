#!/usr/bin/env bash
# Resources without Gradle: unpacks the support AARs (classes into target/classes), runs Debian's
# aapt on src/main/res and the AARs' res/ (R.java and the resource package), and writes the config
# that lets Robolectric find the app's manifest and resources.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aars-x" "$T/generated-sources/r"
mkdir -p "$T/aars-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
    d="$T/aars-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
rm -rf "$T/classes/META-INF"
# src/main/java holds com/ll/ustone/Manifest.java already.
rm -f "$T/generated-sources/r/com/ll/ustone/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ll.ustone
PROPS
