#!/usr/bin/env bash
# Packages the app's resources with the AARs' ones (Debian's aapt2, which keeps the type ids of
# res/values/public.xml, anim 0x01 included), writes R.java for the app and
# each package that uses it, puts the AARs' classes on the class paths, and hands the packaged
# resources to Robolectric through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
aapt2=$(command -v aapt2 || ls /usr/lib/android-sdk/build-tools/*/aapt2 | head -n 1)
mkdir -p $t/aapt2 $t/classes $t/test-classes $t/generated-sources/r $t/generated-test-resources/com/android/tools

for aar in $(find $t/aar -name '*.aar'); do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done

overlays=()
packages=com.drarizo.kitchen:cn.smssdk.gui
for dir in $(find $t/aar -name AndroidManifest.xml -printf '%h\n' | sort); do
    # classes of androidx.test (Robolectric's) serve the tests alone
    case $dir in */androidx/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qqo "$jar" -d $out -x 'META-INF/*' 2>/dev/null || [ $? = 11 ] # 11: the jar has no META-INF
    done
    flat=$t/aapt2/$(echo "${dir#$t/aar/}" | tr / _).zip
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$flat" ] || "$aapt2" compile --dir "$dir/res" -o "$flat"
        overlays+=(-R "$flat")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages=$packages:$package
done

rm -f $t/aapt2/app.zip
"$aapt2" compile --dir src/main/res -o $t/aapt2/app.zip
"$aapt2" link --auto-add-overlay --no-version-vectors -I $framework \
    --manifest src/main/AndroidManifest.xml -A src/main/assets "${overlays[@]}" -R $t/aapt2/app.zip \
    --java $t/generated-sources/r --extra-packages "$packages" -o $t/resources.ap_

cat > $t/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.drarizo
PROPS
