#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes.jar onto the classpath, res/ into aapt),
# then has aapt write the R classes and the resources file that Robolectric reads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=${2:-target}
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() packages=(com.ixberia.iom_learning_lib)
# packages whose R class the sources hold already
own=$(grep -rl --include=R.java '^public final class R' src/main/java stubs 2>/dev/null | xargs -r sed -n 's/^package \(.*\);/\1/p')
unpack() { # aar, folder for its classes
  local dir=$t/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && ! grep -qx "$pkg" <<<"$own"; then packages+=("$pkg"); fi
}
for aar in $t/aars/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $t/test-classes; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I "$framework" -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.ixberia.microtraining_erstehilfe
PROPS
