#!/bin/bash
# Called by the build (maven-antrun-plugin): unpacks the AAR dependencies, puts their classes into
# the class folders and makes R (target/r) and target/resources.ap_ with Debian's aapt.
# $1: the app's AARs, $2: the tests' AARs, each a list split by spaces.
set -e
mkdir -p target/r target/classes target/test-classes
rm -rf target/aar
res=(-S src/main/res)
paketler=()
n=0
ac() { # $1: the AAR, $2: the folder its classes go to
    n=$((n + 1))
    local klasor=target/aar/$n
    mkdir -p "$klasor"
    unzip -q -o "$1" -d "$klasor"
    if [ -f "$klasor/classes.jar" ]; then unzip -q -o "$klasor/classes.jar" -d "$2" -x 'META-INF/*'; fi
    if [ -d "$klasor/res" ]; then res+=(-S "$klasor/res"); fi
    paketler+=("$(grep -o 'package="[^"]*"' "$klasor/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
for aar in $1; do ac "$aar" target/classes; done
for aar in $2; do ac "$aar" target/test-classes; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${paketler[*]}")" -J target/r -F target/resources.ap_
