#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven copies the AARs to target/aars but puts none of them on a
# class path, so this unpacks each one, puts its classes on the class path (target/classes, or
# target/test-classes for test AARs), and makes R.java and target/resources.ap_ with Debian's aapt
# from src/main/res and the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d=$T/aar/$(basename "$aar" .aar)
    [ -f "$d/.unpacked" ] && continue
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt 1 reads resources made for aapt2 once these four rewrites are made.
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.kotlin_module'
      # Kotlin modules of different AARs share file names (rxbinding 3 and 4): keep each under its AAR's name.
      for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
        mkdir -p "$2/META-INF" && unzip -p "$jar" "$m" > "$2/META-INF/$(basename "$d")-$(basename "$m")"
      done
    done
    touch "$d/.unpacked"
  done
}

unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

# aapt runs again only when the manifest or a resource is newer than its last output.
out=$T/resources.ap_
if [ -f "$out" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res $T/aars/main -newer "$out" -print -quit)" ]; then
  exit 0
fi
args=() packages=()
for aar in $T/aars/main/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
mkdir -p $T/generated-sources/r
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" -I $FRAMEWORK -F "$out"
# The framework of that aapt predates android:lStar (0x01010647), which androidx reads in ColorStateListItem.
find $T/generated-sources/r -name R.java -exec perl -0pi -e 's/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f), /$1, 0x01010647, /;
  s/(ColorStateListItem_alpha = )2;/${1}3;/; s/(ColorStateListItem_lStar = )3;/${1}4;\n        public static final int ColorStateListItem_android_lStar = 2;/' {} +
