#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars*, puts their classes on the class path
# (target/classes; test-only AARs into target/test-classes) and links every resource with aapt2:
# com.selmeno.core.R and the libraries' R classes into target/generated-sources/r, and the resource
# APK that Robolectric reads into target/resources.ap_.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
rm -rf "$T/aar-x" "$T/res-zips" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-zips" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
pkgs=()
libs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d="$T/aar-x/$n"
  unzip -q -o "$aar" -d "$d"
  out="$T/classes"
  [ -f "$T/aars-main/$n.aar" ] || out="$T/test-classes"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$T/res-zips/$n.zip"
    libs+=("$T/res-zips/$n.zip")
  fi
  if [ "$out" = "$T/classes" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-zips/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  "${libs[@]}" -R "$T/res-zips/app.zip" --extra-packages "$extra" \
  --java "$T/generated-sources/r" -o "$T/resources.ap_"
