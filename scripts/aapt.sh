#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go into target/classes, their
# resources (rewritten for aapt 1) beside src/main/res. Then Debian's aapt makes R for the app and
# each AAR package, and the resource package that Robolectric loads (target/app-res.apk).
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/aar-ids/values"
res_args=()
pkgs="com.lechuan.midunovel.view:com.lechuan.midunovel.base"
ids=""
unpack() { # aar, classes folder
  local name dir
  name=$(basename "$1" .aar); dir="$T/aar/$name"
  mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    # aapt 1 rejects a format on android: attributes inside declare-styleable
    find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
      's#(<declare-styleable.*?</declare-styleable>)#my $s=$1; $s=~s/<attr format="[^"]*" (name="android:)/<attr $1/g; $s=~s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; $s#gse' {} +
    res_args+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -f "$dir/R.txt" ] && ids="$ids $(awk '$2=="id"{print $3}' "$dir/R.txt")"
  fi
}
for a in "$T"/aars/*.aar; do [ -e "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" "$T/test-classes"; done
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for i in $(echo $ids | tr ' ' '\n' | sort -u); do echo "<item type=\"id\" name=\"$i\"/>"; done
  echo '</resources>'
} > "$T/aar-ids/values/aar_ids.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/aapt" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -S "$T/aar-ids" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$T/app-res.apk"
