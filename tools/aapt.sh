#!/bin/bash
# Unpacks the AARs, compiles src/main/res with their res/ folders into R classes and the resources
# file that Robolectric loads, and puts the AARs' classes on the class path.
set -e
T=${1:-target}
APP_PACKAGES=com.cylaria.abroad.abroadlive:com.cylaria.abroad.component:com.cylaria.abroad.dongbysdk:com.cylaria.abroad.game:com.cylaria.abroad.live:com.cylaria.abroad.record:com.cylaria.abroad.shareLogin
mkdir -p $T/aapt/assets $T/generated-sources/r $T/classes
for f in $T/aars/*.aar; do d=${f%.aar}; mkdir -p $d && unzip -qo $f -d $d; done
RES=""; PKGS=$APP_PACKAGES
for d in $T/aars/*/; do d=${d%/}
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/aapt/assets/
cp src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/aapt/resources.ap_ --extra-packages "$PKGS"
for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes 2>/dev/null || true
done
true
