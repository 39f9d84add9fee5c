#!/usr/bin/env bash
# usage: tools/aapt.sh <basedir> <builddir> <path of the JDK's jar tool>
# Unpacks the AARs, then compiles the app's resources and assets with Debian's aapt into R classes and resources.ap_.
set -euo pipefail
base=$1; out=$2; jar=${3:-jar}
aars=$out/aar
for kind in aar aar-test; do                       # explode target/<kind>-files/G.A.aar -> target/<kind>/G.A/
  rm -rf "$out/$kind"; mkdir -p "$out/$kind"
  for f in "$out/$kind-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/$kind/$(basename "$f" .aar)"; mkdir -p "$d"
    (cd "$d" && "$jar" xf "$f")
  done
done
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }
res=(-S "$base/src/main/res")                       # app first: the leftmost -S wins
pkgs=()
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] && [ -d "$d/res" ] || continue   # only AARs that own resources need an R
  res+=(-S "${d%/}/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the first commit holds android.support.transition.R itself
  [ "$pkg" = android.support.transition ] || pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
