#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path and makes R and the resource table with aapt
# (Maven itself puts no AAR on a class path). Argument: Maven's target folder.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
work=$target/aar/unpacked
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
if [ ! -f "$work/args" ] || [ "$base/pom.xml" -nt "$work/args" ] || [ ! -d "$target/classes/android" ]; then
    rm -rf "$work"
    mkdir -p "$work"
    res_args="" packages=""
    for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
        dir=$work/$(basename "$aar" .aar)
        classes=$target/classes
        case $aar in "$target"/aar/test/*) classes=$target/test-classes ;; esac
        unzip -qqo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null
        done
        # androidx resources clash with the support library's; their classes still go in
        case $(basename "$aar") in androidx.*) ;; *) [ -d "$dir/res" ] && res_args="$res_args -S $dir/res" ;; esac
        if [ -s "$dir/R.txt" ]; then
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
    echo "$res_args --extra-packages ${packages#:}" > "$work/args"
fi
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $(cat "$work/args") \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.zalmedor.net
PROPS
