#!/usr/bin/env bash
# Puts the classes of every AAR that Maven copied to target/aar into target/classes, and makes R and
# target/resources.ap_ from the app's resources and the AARs' ones with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
res_args=()
packages=()
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-unpacked"
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
