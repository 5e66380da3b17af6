#!/bin/sh
# Puts the classes of the AARs that Maven copied into target/aar on the class path (androidx.test's,
# which Robolectric brings, on the test class path), then runs aapt over the project's and the AARs'
# resources: R into target/generated-sources/r, the resource table into target/resources.ap_.
set -eu
cd "$(dirname "$0")/.."
resources="-S src/main/res"
packages=""
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        androidx.test*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    mkdir -p "$classes"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ]; then
        resources="$resources -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $resources \
    --extra-packages "${packages#:}" -J target/generated-sources/r -F target/resources.ap_
