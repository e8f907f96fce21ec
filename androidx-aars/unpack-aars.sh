#!/usr/bin/env bash
# Unpacks every copied AAR into target/aars/<name>/, and its classes.jar and libs/*.jar into
# target/classes (AARs the app needs at run time) or target/test-classes (test-only AARs, marked
# with a .test-only file for the app's aapt step).
set -euo pipefail
t=$1
mkdir -p "$t/aars" "$t/classes" "$t/test-classes"
for aar in "$t"/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  [ -f "$dir/.done" ] && continue
  out="$t/classes"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ ! -f "$t/aar-main/$name.aar" ]; then out="$t/test-classes"; touch "$dir/.test-only"; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'; fi
  done
  touch "$dir/.done"
done
