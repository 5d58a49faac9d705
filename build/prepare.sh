#!/usr/bin/env bash
# Resource and source step of the Maven build (run by antrun in generate-sources).
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes, their res/ (made readable for aapt1) to target/aar-res;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's packages and
#     the AAR packages whose code uses its R, and the resources apk that Robolectric reads;
#  3. copies src/main/java to target/src and src/test/java to target/test-src, less the sources
#     listed in the excludes file.
# Usage: prepare.sh <basedir> <excludes file> [<build directory>]
set -euo pipefail
base=$1
excludes=$2
target=${3:-$base/target}
cd "$base"

framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "prepare.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v aapt >/dev/null || { echo "prepare.sh: aapt is missing (apt-get install aapt)" >&2; exit 1; }

# 1. AARs
stamp=$target/aar/.done
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$target/aar" "$target/aar-res"
  mkdir -p "$target/aar" "$target/aar-res" "$target/classes"
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res=$target/aar-res/$name
      cp -r "$dir/res" "$res"
      rm -rf "$res"/*-v3[0-9]*
      find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's|<dimen name="([^"]+)">([0-9.]+)%</dimen>|<item name="\1" type="fraction">\2%</item>|g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
      for pct in $(grep -rhoE '<item name="[^"]+" type="fraction">' "$res" | sed -E 's/<item name="([^"]+)".*/\1/'); do
        grep -rl "@dimen/$pct\b" "$res" | xargs -r sed -i "s|@dimen/$pct\b|@fraction/$pct|g"
      done
      find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's|"@id/|"@+id/|g'
      # the package whose R the AAR's own classes use
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      echo "$pkg" > "$res.package"
    fi
  done
  rm -f "$target"/classes/R.class
  touch "$stamp"
fi

# 2. aapt
mkdir -p "$target/generated-sources/r"
extra=app.design.system:design.kit.core:core.ui.kit
# the R packages that the AARs' classes refer to (only those get an R)
[ -f "$target/aar/r-refs.txt" ] || grep -rhoa --include='*.class' -E '[a-z][A-Za-z0-9_/]*/R\$[a-z]+' "$target/classes" |
  sed 's|/R\$.*||' | sort -u > "$target/aar/r-refs.txt"
sargs=()
for res in "$target"/aar-res/*/; do
  res=${res%/}
  sargs+=(-S "$res")
  pkg=$(cat "$res.package")
  if grep -qxF "${pkg//.//}" "$target/aar/r-refs.txt"; then
    extra=$extra:$pkg
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${sargs[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric reads the resources through this file on the classpath
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bain.elevate
EOF

# 3. the sources in the build
rm -rf "$target/src"
mkdir -p "$target/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
grep -v '^#' "$excludes" | sed '/^$/d' | sort > "$target/excluded-sources.txt" || true
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" > "$target/included-sources.txt"
(cd src/main/java && tar cf - -T "$target/included-sources.txt") | (cd "$target/src" && tar xf -)
# tests: lines "test/PATH" of the excludes file leave out src/test/java/PATH
rm -rf "$target/test-src"
mkdir -p "$target/test-src"
if [ -d src/test/java ]; then
  (cd src/test/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-tests.txt"
  sed -n 's|^test/||p' "$target/excluded-sources.txt" | sort > "$target/excluded-tests.txt"
  comm -23 "$target/all-tests.txt" "$target/excluded-tests.txt" > "$target/included-tests.txt"
  (cd src/test/java && tar cf - -T "$target/included-tests.txt") | (cd "$target/test-src" && tar xf -)
fi
echo "prepare.sh: $(wc -l < "$target/included-sources.txt") sources in the build, $(wc -l < "$target/excluded-sources.txt") left out"
