#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts each AAR's classes on the class path (target/classes),
# runs Debian's aapt over the app's res and the AARs' res into R.java and resources.ap_, and writes a
# small R for each AAR package whose inner classes extend the app's R.
# Usage: android-res.sh <src/main> <dir with the copied AARs> <target>
set -euo pipefail
main=$1 aars=$2 target=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt or framework-res missing: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -1)
gen=$target/generated-sources/aapt work=$target/aapt-res
stamp=$(ls "$aars" | sort | md5sum | cut -d' ' -f1)

if [ "$(cat "$work/.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$work" "$target/classes"; mkdir -p "$work/lib" "$target/classes"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar) dir=$work/x/$name
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$work/lib/$name"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 > "$work/lib/$name.pkg"
    fi
  done
  # Constructs of newer library res that aapt v1 (API 29 framework) rejects.
  python3 - "$work/lib" <<'EOF'
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith('.xml'): continue
        p = os.path.join(root, f); s = open(p, encoding='utf-8').read(); t = s
        if '/values' in root:
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != s: open(p, 'w', encoding='utf-8').write(t)
EOF
  echo "$stamp" > "$work/.stamp"
fi

rm -rf "$gen" && mkdir -p "$gen"
args=(-S "$main/res")
for d in "$work"/lib/*/; do args+=(-S "${d%/}"); done
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" -F "$target/resources.ap_"
rpath=$gen/${pkg//.//}/R.java
sed -i 's/public static final class/public static class/' "$rpath"
for f in "$work"/lib/*.pkg; do
  lp=$(cat "$f"); [ -z "$lp" ] || [ "$lp" = "$pkg" ] || [ -f "$gen/${lp//.//}/R.java" ] && continue
  mkdir -p "$gen/${lp//.//}"
  { echo "package $lp;"; echo "public final class R {"
    grep -o 'public static class [a-z]*' "$rpath" | awk -v p="$pkg" '{print "  public static class " $4 " extends " p ".R." $4 " {}"}'
    echo "}"; } > "$gen/${lp//.//}/R.java"
done

