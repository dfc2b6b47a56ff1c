#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (target/classes), compiles the app's and the
# libraries' resources with Debian's aapt into target/app-res.apk and writes the R classes
# (the app's and those Kotlin imports to target/generated-sources/r-app, the rest to r-libs).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.brivetia.agent
# Packages besides the app's whose R the code imports: they get R classes from the same resources.
APP_EXTRA="com.brivetia.agent.feature:com.brivetia.agent.feature.creation:com.brivetia.agent.feature.products:unnamed"
KOTLIN_SEEN="$APP_PKG $(echo $APP_EXTRA | tr : ' ') androidx.appcompat com.luck.picture.lib"
mkdir -p $T/classes $T/aars

for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d $T/classes
    for s in $(unzip -Z1 "$j" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
      mkdir -p "$T/services/$(dirname "$s")"; unzip -p "$j" "$s" >> "$T/services/$s"; echo >> "$T/services/$s"
    done
  done
  [ -d "$d/res" ] && perl tools/aapt1-compat.pl "$d/res"
  touch "$d/.done"
done
rm -f $T/classes/module-info.class
[ -d $T/services ] && cp -r $T/services/. $T/classes/   # ServiceLoader files of all jars, merged

newer=$( [ -f $T/app-res.apk ] && find src/main/res src/main/AndroidManifest.xml tools $T/aars -newer $T/app-res.apk -print -quit 2>/dev/null || echo all )
if [ -n "$newer" ]; then
  res=(-S src/main/res); pkgs=$APP_EXTRA
  for d in $T/aars/*/; do
    d=${d%/}
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
  rm -rf $T/r-tmp; mkdir -p $T/r-tmp
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FW \
    --min-sdk-version 24 --target-sdk-version 34 --extra-packages "$pkgs" \
    $( [ -d src/main/assets ] && echo -A src/main/assets ) -J $T/r-tmp -F $T/app-res.apk
  rm -rf $T/generated-sources/r-app $T/generated-sources/r-libs
  find $T/r-tmp -name R.java | while read -r f; do
    pkg=$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)
    perl -0pi -e 's{/\*\*.*?\*/\s*}{}sg; if (/ColorStateListItem_lStar = (\w+);/) { my $v = $1; s{(public static final int ColorStateListItem_lStar = \w+;)}{$1\n        public static final int ColorStateListItem_android_lStar = $v;} unless /ColorStateListItem_android_lStar/ }' "$f"
    dest=r-libs; for k in $KOTLIN_SEEN; do [ "$k" = "$pkg" ] && dest=r-app; done
    mkdir -p "$T/generated-sources/$dest/$(dirname "${f#$T/r-tmp/}")"
    mv "$f" "$T/generated-sources/$dest/${f#$T/r-tmp/}"
  done
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app-res.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
PROPS
