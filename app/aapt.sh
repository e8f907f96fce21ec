#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and the AARs' resources: makes the app's R, the R of
# every library that has resources (main AARs -> generated-sources/r, test-only AARs ->
# generated-test-sources/r) and the resource table resources.ap_ that Robolectric loads.
# aapt v1 rejects two aapt2-only forms in these AARs, so patched copies are used (see BUILD.md).
set -euo pipefail
main=$1 aars=$2 t=$3
work="$t/aapt"; gen="$t/generated-sources/r"; tgen="$t/generated-test-sources/r"
rm -rf "$work" "$gen" "$tgen"; mkdir -p "$work/res" "$work/gen" "$gen" "$tgen"
resargs=(-S "$main/res")
pkgs=(); testpkgs=()
for kind in main test; do
  for d in "$aars"/*/; do
    d=${d%/}; name=$(basename "$d")
    if [ -f "$d/.test-only" ]; then [ "$kind" = test ] || continue; else [ "$kind" = main ] || continue; fi
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ "$kind" = main ]; then pkgs+=("$pkg"); else testpkgs+=("$pkg"); fi
    [ -d "$d/res" ] || continue
    cp -r "$d/res" "$work/res/$name"
    find "$work/res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    resargs+=(-S "$work/res/$name")
  done
done
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
extra=$(IFS=:; echo "${pkgs[*]}:${testpkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${resargs[@]}" "${assets[@]}" \
  -J "$work/gen" -F "$t/resources.ap_" --custom-package com.pellador.app --extra-packages "$extra"
# androidx.core reads ColorStateListItem_android_lStar: alias it to the app attribute's index.
corer="$work/gen/androidx/core/R.java"
if [ -f "$corer" ] && ! grep -q ColorStateListItem_android_lStar "$corer"; then
  sed -i -E 's#(public static final int ColorStateListItem_lStar *= *([0-9x]+);)#\1 public static final int ColorStateListItem_android_lStar=\2;#' "$corer"
fi
cp -r "$work/gen/." "$gen/"
for p in "${testpkgs[@]}"; do
  rel=${p//./\/}
  if [ -f "$gen/$rel/R.java" ]; then mkdir -p "$tgen/$rel"; mv "$gen/$rel/R.java" "$tgen/$rel/R.java"; fi
done
