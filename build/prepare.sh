#!/usr/bin/env bash
# Build step run by Maven (generate-sources): lays out the sources both compilers read, unpacks the AARs
# that Maven copied to target/aar, puts their classes where the compilers and surefire see them, and has
# aapt make R for the app, its module packages and the libraries, plus the resource APK Robolectric reads.
set -euo pipefail
app_package=$1
top=$(cd "$(dirname "$0")/.." && pwd)
target=${2:-$top/target}
cd "$top"

# 1. src/main/java less the files not yet joined (build/not-joined.txt, one path under src/main/java a line)
rm -rf "$target/joined-src"
mkdir -p "$target/joined-src"
cp -r src/main/java/. "$target/joined-src/"
if [ -f build/not-joined.txt ]; then
  { grep -v '^\s*\(#\|$\)' build/not-joined.txt || true; } | while read -r f; do rm -rf "$target/joined-src/$f"; done
fi

# 2. the AARs: classes.jar and libs/*.jar into target/classes, res kept for aapt
mkdir -p "$target/classes" "$target/aar-unpacked"
res_args=()
extra=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. R for the app package, every module package the code imports and every library package
modules=$(grep -rhoE '(com\.seldarel\.[a-z_]+|com\.landarel\.[a-z_]+)\.R\b' src/main/java | sed 's/\.R$//' | sort -u)
packages=$(printf '%s\n' $modules "${extra[@]}" | grep -v "^$app_package\$" | sort -u | paste -sd: -)
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -m -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"

# 4. what Robolectric reads to find them
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
