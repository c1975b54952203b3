#!/usr/bin/env bash
# Desempaqueta las AAR que copia Maven y genera con aapt R.java (de la app y de cada
# biblioteca con recursos) y resources.ap_, el apk de recursos que lee Robolectric.
# Uso: recursos.sh <carpeta de las aar> <carpeta de R> <target/classes> <resources.ap_>
set -euo pipefail
aars=$1; rdir=$2; clases=$3; apk=$4
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$rdir" "$clases"
recursos=(); paquetes=()
for aar in "$aars"/*/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then unzip -qo "$aar" -d "$dir"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$clases" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then recursos+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        paquetes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${recursos[@]}" \
    -J "$rdir" --custom-package magnetism.converter.unit \
    --extra-packages "$(IFS=:; echo "${paquetes[*]}")" \
    -F "$apk"
