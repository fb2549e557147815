#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes to the class paths, res/ to aapt) and
# links src/main/res with aapt into R for the app's packages and each library package.
set -e
t=target; mkdir -p $t/classes/com/android/tools $t/test-classes $t/generated-sources/r
S=""; P=""
for f in $t/aars/*.aar; do
  d=$t/aars/$(basename $f .aar); mkdir -p $d; unzip -oq $f -d $d
  out=$t/classes; case $(basename $f) in androidx.test.*) out=$t/test-classes;; esac
  [ -f $d/classes.jar ] && unzip -oq $d/classes.jar -d $out
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages "lonely.strangersdate.cecommon:lonely.strangersdate.main$P" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=lonely.strangersdate.vnvbrkik
EOT
