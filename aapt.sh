#!/usr/bin/env bash
# Android resources with Debian's aapt (aapt 1), run by Maven in generate-sources after the AARs
# are copied into target/aar: unpacks each, puts its classes into target/classes (Maven puts no
# AAR on a class path), copies its res with the rewrites that aapt 1 needs, then writes R.java for the
# app's packages and each library's, and target/app.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/r
rm -rf "$gen" target/aar-res
mkdir -p "$gen" target/classes target/aar-res
packages=com.novel.writer.app:com.app.main.res
libs=()
for file in target/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aar-res/$name.aar
  unzip -qqo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
  if [ -f "$aar/classes.jar" ]; then
    unzip -qqo "$aar/classes.jar" -x 'META-INF/*' -d target/classes 2>/dev/null || true
  fi
  if [ -d "$aar/res" ]; then
    res=target/aar-res/$name
    cp -r "$aar/res" "$res"
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
    find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libs+=(-S "$res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -A src/main/assets --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F target/app.ap_
