#!/usr/bin/env bash
# Run by Maven once the AARs are in target/aar: puts their classes into target/classes (Maven puts
# no AAR on a class path), unpacks their res with the rewrites that Debian's aapt 1 needs, then
# writes R.java for the app's packages and each library's, and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/r
rm -rf "$gen" target/aar-res
mkdir -p "$gen" target/classes target/aar-res
packages=com.novel.writer.app:com.app.main.res
libs=()
for file in target/aar/*.aar; do
  dir=target/aar-res/$(basename "$file" .aar)
  unzip -qqo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d target/classes 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libs+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -A src/main/assets --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F target/app.ap_
