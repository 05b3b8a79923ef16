#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/test-aars) onto the class path, then makes R and
# target/resources.ap_ with aapt from the manifest, src/main/res and the AARs' resources, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
res_args=()
pkgs=()
for kind in aars test-aars; do
  [ -d $T/$kind ] || continue
  for aar in $T/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fi
    dest=$T/classes; [ $kind = test-aars ] && dest=$T/test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $dest -x 'META-INF/*'
    if [ $kind = aars ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  ${extra:+--extra-packages $extra}
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.nd.app.factory.zjyx
EOP
