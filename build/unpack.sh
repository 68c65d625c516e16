#!/usr/bin/env bash
# Puts every AAR's classes on the class path (target/classes) and makes R and the resource
# package with one aapt call for the app and its libraries. Run by Maven in generate-sources.
set -euo pipefail
t=target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || [ $? -eq 11 ]; }
    done
  fi
  case "$(basename "$a")" in support-*|recyclerview-v7-*|customview-28*|viewpager-28*|coordinatorlayout-28*|drawerlayout-28*|slidingpanelayout-28*|interpolator-28*|swiperefreshlayout-28*|asynclayoutinflater-28*|cursoradapter-28*|documentfile-28*|loader-28*|localbroadcastmanager-28*|print-28*|runtime-1.1.1*|viewmodel-1.1.1*|livedata-1.1.1*|livedata-core-1.1.1*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/app.ap_" --extra-packages "$extra"
