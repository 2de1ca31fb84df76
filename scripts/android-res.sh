#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied under target/aars/{main,test}: their classes
# go into target/classes (main) or target/test-classes (test), their res/ folders go to aapt.
# aapt then makes R.java for the app and for every library package with resources, and the binary
# resources package (target/resources.ap_) that Robolectric loads.
# Usage: android-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # kind classes-dir
    local kind=$1 out=$2 aar name dir jar
    for aar in "$target/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$unpacked/$kind/$name
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
    done
    return 0
}
unpack main "$target/classes"
unpack test "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$unpacked"/main/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
