#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack the AARs that dependency:copy-dependencies left in
# target/aar-main and target/aar-test, put their classes on the main and test class paths, and
# link the app's resources over theirs with aapt into R.java and target/aapt/resources.ap_.
set -e
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/aapt
res=''; pkgs=''
unpack() {
  for f in $t/$1/*.aar; do
    d=$t/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
    if [ "$1" = aar-test ]; then continue; fi  # test libraries: classes only
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.core keeps the committed src/main/java/androidx/core/R.java
    if [ -s "$d/R.txt" ] && [ "$p" != androidx.core ]; then pkgs="$pkgs:$p"; fi
  done
}
unpack aar-main $t/classes
unpack aar-test $t/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res $res -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/aapt/resources.ap_
