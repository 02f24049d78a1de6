#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (API 29 framework) into R classes and a
# resource package, and writes the test_config.properties through which Robolectric finds them.
# Arguments: root dir, unpacked AARs dir, target dir, framework-res.apk.
set -euo pipefail
shopt -s nullglob
root=$1 libs=$2 target=$3 framework=$4
app_pkg=com.bramerel.collage.collageimage.photocollage
# R classes the first commit imports beside the app's own (com.my.photosdk.R is written by
# hand, since the first commit holds a top-level class com.my.photosdk.R$string).
pkgs=(com.draviria.ui com.google.android.adslib)
res=(-S "$root/src/main/res")
for dir in "$libs"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package "$app_pkg" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$app_pkg
PROPS
