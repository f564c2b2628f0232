#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, then links the app's resources with the AARs' resources (Debian's aapt): writes R.java for the app,
# vc.thinker.mvp and each library package, the resource package resources.ap_, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$1 aars=$2 gen=$3 out=$4
mkdir -p "$gen" "$out/test-config/com/android/tools"
args=() pkgs=vc.thinker.mvp
for f in "$aars"/*.aar; do
  d=${f%.aar}; [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$f"); }
done
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/res" ] && args+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<END
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.solbevex.member.bull.jiangyin
END
