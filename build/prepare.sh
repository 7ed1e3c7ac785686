#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aars,
# puts its classes on the class path, and makes R.java and the resource apk with Debian's aapt.
# $1: framework-res.apk, which aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
for file in $(find "$target/aars" -name '*.aar'); do
    if [ ! -d "${file%.aar}" ]; then
        mkdir -p "${file%.aar}" && (cd "${file%.aar}" && jar xf "$OLDPWD/$file")
    fi
done
res=(-S src/main/res)
packages=()
for aar in $(find "$target/aars" -name AndroidManifest.xml -printf '%h\n' | sort); do
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
    # Robolectric's own AARs go to the tests' class path (surefire adds the folder), the app's
    # libraries to the main classes.
    case "$aar" in
        */androidx/test/*) classes="$target/test-aar-classes" ;;
        *) classes="$target/classes" ;;
    esac
    mkdir -p "$classes"
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$OLDPWD/$jar")
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
