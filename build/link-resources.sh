#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res by Debian's aapt (android-framework-res as the framework),
# puts the AARs' classes on the class path, writes the library packages' R classes and Robolectric's
# test_config.properties. The first commit's R.java stays the app's R (public.xml keeps its values).
set -e
cd "$(dirname "$0")/.."
t=${1:-target}
# Nothing changed since the last link: keep its output.
[ -f $t/meditation.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $t/aars -newer $t/meditation.ap_ -print -quit)" ] && exit 0
gen=$t/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aars/*.aar; do
    d=${aar%.aar}
    [ "$aar" -nt "$d" ] && rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        # This aapt refuses <id name="..."/> in values: rewrite it as an item.
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -F $t/meditation.ap_
rm -f "$gen/lorralix/meditation/musicdownload/R.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=lorralix.meditation.musicdownload\n' \
    "$t/meditation.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
