#!/usr/bin/env bash
# The Android build step that Maven lacks, with Debian's aapt2: unpacks each AAR that Maven copied to
# target/aar, puts its classes in target/classes, links its resources with the app's into
# target/resources.ap_ at the ids that R.java gives, and compiles the AARs' R classes.
set -euo pipefail
t=target/aapt
rm -rf $t && mkdir -p $t/gen target/classes
# R.java stays the app's R: each of its ids becomes a stable id (a style's dots are underscores there).
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; if (type == "style") gsub("_", ".", name); id = $6; sub(";", "", id)
                           printf "com.solleto.nfx004netflix:%s/%s = 0x%x\n", type, name, id }' \
    src/main/java/com/solleto/nfx004netflix/R.java > $t/ids.txt
libraries=() packages=()
for aar in target/aar/*.aar; do
  d=$t/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$d/res" -o "$d.zip"
    libraries+=(-R "$d.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o $t/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --auto-add-overlay --non-final-ids --stable-ids $t/ids.txt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libraries[@]}" $t/app.zip \
  -o target/resources.ap_ --java $t/gen
rm $t/gen/com/solleto/nfx004netflix/R.java
javac -nowarn -d target/classes $(find $t/gen -name '*.java')
