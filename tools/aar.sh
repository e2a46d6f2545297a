#!/usr/bin/env bash
# Android steps of the Maven build (pom.xml runs them; needs Debian's aapt and android-framework-res).
#   unpack: unpacks the AARs that Maven copied to target/aar/files: their classes into one jar
#           (target/aar/classes.jar, put on the class path by the pom's profile), their res/ folders
#           and package names for aapt.
#   link:   aapt builds target/resources.ap_ (read by Robolectric) and the R classes of the libraries;
#           the app's own com/calsavik/R.java is checked in, so aapt's copy of it is dropped.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
framework=/usr/share/android-framework-res/framework-res.apk

case "$1" in
unpack)
    rm -rf "$aar/x" "$aar/classes" "$aar/res" "$aar/packages" "$aar/classes.jar" "$aar/classes.ready"
    mkdir -p "$aar/x" "$aar/classes" "$aar/res"
    : > "$aar/packages"
    for file in "$aar"/files/*.aar; do
        name=$(basename "$file" .aar)
        dir=$aar/x/$name
        unzip -q -o "$file" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$aar/classes"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            cp -r "$dir/res" "$aar/res/$name"
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$aar/packages"
        fi
    done
    # aapt v1 with the API 29 framework: no folders for newer APIs, no android:lStar, ids as items.
    rm -rf "$aar"/res/*/*-v3[0-9]*
    find "$aar/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="android:lStar"\s*/>||g' {} +
    rm -f "$aar/classes/META-INF/MANIFEST.MF"
    (cd "$aar/classes" && jar cf ../classes.jar .)
    touch "$aar/classes.ready"
    ;;
link)
    gen=target/generated-sources/r
    rm -rf "$gen" && mkdir -p "$gen"
    args=(-S src/main/res)
    for res in "$aar"/res/*; do args+=(-S "$res"); done
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
        --extra-packages "$(sort -u "$aar/packages" | paste -sd:)" -J "$gen" -F target/resources.ap_
    rm "$gen/com/calsavik/R.java"
    ;;
esac
