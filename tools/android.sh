#!/usr/bin/env bash
# Maven runs this at generate-sources: it puts the copied AARs' classes on the class path, makes the
# app's R.java and resource apk with Debian's aapt, and R classes for the two AARs whose code reads
# them (their R.txt holds only zeros), then tells Robolectric where the manifest and resources are.
set -e
cd "$(dirname "$0")/../target"
gen=generated-sources/r
mkdir -p $gen test-classes/com/android/tools
for a in aar/*.aar; do
  unzip -p "$a" classes.jar > aar/classes.jar
  case $a in */monitor.aar) out=test-classes ;; *) out=classes ;; esac
  unzip -qo aar/classes.jar -d $out
done
aapt package -f -m -J $gen -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
# Ids in package 0x6f, apart from the app's 0x7f and the framework's 0x01.
for pair in react-android-release:com.facebook.react core:androidx.core; do
  pkg=${pair#*:} && mkdir -p $gen/${pkg//.//}
  unzip -p aar/${pair%%:*}.aar R.txt | awk -v p=$pkg '
    BEGIN { print "package " p "; public final class R {" }
    $1 == "int" && $2 != "styleable" {
      if ($2 != t) { if (t) print "}"; t = $2; print "public static final class " t " {" }
      printf "public static final int %s = 0x%x;\n", $3, 1862270976 + NR }
    END { print "}}" }' > $gen/${pkg//.//}/R.java
done
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_resources=$PWD/../src/main/res
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.jh.jmcatcher
END
