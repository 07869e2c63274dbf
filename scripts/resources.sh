#!/usr/bin/env bash
# Unzips the AARs' classes into target/classes and links all resources with aapt into R and resources.ap_.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
pkgs=() res=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    # Debian's aapt: no <id/> shorthand, no format on framework attrs, no forward @id references.
    find "$d/res" -path "*/values*" -name "*.xml" -exec sed -i -e 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' {} +
    find "$d/res" -path "*/layout*" -name "*.xml" -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# R classes that the code imports besides the app's own: the other version's screens and the ad SDKs.
pkgs+=(cn.welnotia app.common.core org.lorvaria.mediation.ssp org.lorvaria.mediation.gromore com.qq.e com.kwad.sdk com.bytedance.sdk.openadsdk)
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 29
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tortevia.wallpaperaccts
P
