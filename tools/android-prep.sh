#!/usr/bin/env bash
# The Android steps that Maven has no plugin for (run by the pom in generate-sources):
# unpack the AARs onto the class path, make R and target/resources.ap_ with Debian's aapt,
# write Robolectric's test_config.properties and the backend stand-in's TLS key pair.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
aars=$t/aars x=$t/aar-x gen=$t/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$x" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

# 1. each AAR: classes.jar and libs/*.jar onto target/classes; res fixed for aapt 1
for a in "$aars"/*.aar; do
  d=$x/$(basename "$a" .aar)
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
  fi
  touch "$d/.done"
done

# 2. R for the app, com.zenviria and every library with resources; the packed resources for Robolectric
stamp=$t/resources.ap_
newest=$(find "$root/src/main/res" "$root/src/main/assets" "$root/src/main/AndroidManifest.xml" "$x" -newer "$stamp" -print -quit 2>/dev/null || true)
if [ ! -f "$stamp" ] || [ -n "$newest" ]; then
  ids=$t/aapt-ids/res/values; mkdir -p "$ids"
  resdirs=() pkgs=(com.zenviria)
  for d in "$x"/*/; do
    [ -d "$d/res" ] || continue
    resdirs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
  # every @id/ and @+id/ used in any res, declared once (material's layouts refer forward)
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$root/src/main/res" "$x"/*/res 2>/dev/null |
      sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$ids/aapt_ids.xml"
  assets=()
  [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I "$fw" \
    -S "$root/src/main/res" "${resdirs[@]}" -S "$t/aapt-ids/res" "${assets[@]}" \
    -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$stamp"
fi

# 3. Robolectric reads these two paths
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$stamp" > "$t/test-classes/com/android/tools/test_config.properties"

# 4. the backend stand-in's TLS key pair, for every host name it answers, and the trust store
s=$t/standin
if [ ! -f "$s/truststore.jks" ]; then
  mkdir -p "$s"
  san=$(grep -vE '^\s*(#|$)' "$root/stubs/hosts" | awk '{for (i = 2; i <= NF; i++) print "dns:" $i}' | sort -u | paste -sd, -)
  keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias standin -dname CN=localhost \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$s/server.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias standin -keystore "$s/server.jks" -storepass changeit -file "$s/standin.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file "$s/standin.cer" -keystore "$s/truststore.jks" -storepass changeit >/dev/null 2>&1
fi
