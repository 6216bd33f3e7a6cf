#!/usr/bin/env bash
# Build step, run by Maven after it copies the AAR libraries into target/aar: puts each library's
# classes on the class path (target/classes), and links the app's resources with the libraries'
# through Debian's aapt into R for the app and each library, and the resource apk Robolectric loads.
set -euo pipefail
t=target
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qqo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  # What Debian's aapt reads otherwise than the libraries' own tools: ids declared as <id>, formats
  # given again to the platform's attributes, and ids that a layout names before it declares them.
  find "$d" -path "*/res/values*/*.xml" -exec sed -i -E 's/<id name=/<item type="id" name=/; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d" -path "*/res/layout*/*.xml" -exec sed -i 's/"@id\//"@+id\//g' {} +
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d "$t/classes" 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  # The old support library's resources clash with androidx's, their successors, which serve its R.
  [[ $pkg == android.support.* ]] || res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.welvobex.penhouse
END
