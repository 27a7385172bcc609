#!/usr/bin/env bash
# Runs before the Kotlin compile (pom.xml): unpacks the AARs copied to target/deps onto the class
# paths, builds the resource apk with aapt and checks its ids against R.java, and makes the
# stand-in servers' TLS keystore (README.md).
set -euo pipefail
cd "$(dirname "$0")"
t=target; fw=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 = deps folder, $2 = class folder
  mkdir -p "$2"
  for f in "$1"/*; do
    case "$f" in
      *.jar) unzip -qo "$f" -d "$2" ;;
      *.aar) unzip -qo "$f" classes.jar -d "$t/tmp" && unzip -qo "$t/tmp/classes.jar" -d "$2" ;;
    esac
  done
}
if [ ! -e "$t/unpacked" ]; then
  unpack "$t/deps/main" "$t/classes"
  unpack "$t/deps/test" "$t/test-classes"
  touch "$t/unpacked"
fi
# Library resources, patched for Debian's aapt (API 29), each merged as an overlay
rm -rf "$t/res" "$t/gen"; mkdir -p "$t/res" "$t/gen"
args=(); pkgs=()
for f in "$t"/deps/main/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" 'res/*' -d "$t/res/$n" 2>/dev/null || continue
  find "$t/res/$n" -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#' -e '/android:lStar/d' {} +
  args+=(-S "$t/res/$n/res")
  pkgs+=("$(unzip -p "$f" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -A src/main/assets -I "$fw" -F "$t/app.apk" -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own ids must be the ones R.java gives (only the checked-in R.java is compiled)
for e in $(grep -o '[a-z_]* = [0-9]*' src/main/java/ir/dalvatec/shop/R.java | tr -d ' '); do
  printf -v hex 'int %s=0x%x;' "${e%=*}" "${e#*=}"
  grep -q "$hex" "$t/gen/ir/dalvatec/shop/R.java" || { echo "aapt gives ${e%=*} another id than R.java" >&2; exit 1; }
done
rm "$t/gen/ir/dalvatec/shop/R.java"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$PWD/$t/app.apk
android_merged_assets=$PWD/src/main/assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ir.dalvatec.shop
P
# TLS for the stand-in servers: one key for the three host names, and a trust store for the app
k="$t/stubs"
if [ ! -e "$k/trust.p12" ]; then
  mkdir -p "$k"
  keytool -genkeypair -keystore "$k/server.p12" -storepass changeit -alias stub -keyalg RSA -validity 3650 \
    -dname CN=stubs -ext san=dns:catalog.example,dns:articles-feed.example,dns:price-bot.example
  keytool -exportcert -keystore "$k/server.p12" -storepass changeit -alias stub -file "$k/stub.crt"
  keytool -importcert -noprompt -keystore "$k/trust.p12" -storepass changeit -alias stub -file "$k/stub.crt"
fi
