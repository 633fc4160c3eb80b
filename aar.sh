#!/bin/bash
# Unpacks the support library AARs that Maven copied (classes for javac and Robolectric), then has
# Debian's aapt build R for the app, com.zenralio.Cricket and every library, and the resource apk.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.zenralio.Cricket
for f in $t/aar-main/*.aar $t/aar-test/*.aar; do
    n=$(basename "$f" .aar)
    d=$t/aar/$n
    [ -d "$d" ] && continue
    unzip -qo "$f" -d "$d"
    out=$t/test-classes
    if [ "$f" = "$t/aar-main/$n.aar" ]; then
        out=$t/classes
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zenralio.banglafmradio\n' \
    "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
