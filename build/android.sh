#!/bin/bash
# Unpacks the AARs' classes into target/classes, links the resources with aapt, writes R and Robolectric's config.
set -euo pipefail
t=target; mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=()
for a in $t/aars/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && res+=(-S $d/res) && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/values.xml 2>/dev/null || true
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
for a in $t/test-aars/*.aar; do
  [ -f $t/aars/$(basename $a) ] && continue
  mkdir -p $t/test-aars/x && unzip -qo $a classes.jar -d $t/test-aars/x && (cd $t/test-classes && unzip -qo ../test-aars/x/classes.jar -x 'META-INF/*')
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pk[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.IxriNo.XiaoWai
P
