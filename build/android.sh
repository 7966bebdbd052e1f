#!/bin/bash
# Android build steps that Maven has no plugin for (called from pom.xml).
#   resources T: unpacks each AAR copied to T/aars (classes into T/classes, res to aapt) and
#                makes R for the app and each library package, T/resources.ap_ for Robolectric, and BuildConfig.
#   dedupe T:    drops from T/generated-sources/aa each X_ class that src/main/java already holds.
set -e
T=$2
case "$1" in
resources)
    mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x"
    RES=() PKGS=()
    for aar in "$T"/aars/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$T/aar-x/$name"
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            touch "$dir"
        fi
        if [ -f "$dir/classes.jar" ]; then
            unzip -qq -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]
        fi
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "$dir/res"); fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PKGS+=("$pkg")
    done
    EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
    ASSETS=()
    [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -F "$T/resources.ap_" \
        -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
        --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk
    cat > "$T/generated-sources/r/com/sysato/BuildConfig.java" <<'JAVA'
package com.sysato;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sysato";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
JAVA
    ;;
dedupe)
    G="$T/generated-sources/aa"
    [ -d "$G" ] || exit 0
    (cd "$G" && find . -name '*.java') | while read -r f; do
        if [ -f "src/main/java/$f" ]; then rm -f "$G/$f"; fi
    done
    ;;
esac
