#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), builds the app's resources and R class with Debian's
# aapt, writes an R class for every library from its R.txt, and tells Robolectric where it all is.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/rtxt $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$(cd - >/dev/null; realpath "$a")")
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar")
  fi
done
rm -rf $T/classes/META-INF
res=()
for r in $T/aar/*/res; do
  case "$r" in $T/aar/androidx*) ;; *) res+=(-S "$r");; esac
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r --output-text-symbols $T/rtxt \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# One R class per library package, each field valued as in the app's R.txt (else 0 or { }).
for d in $T/aar/*/; do
  [ -f "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  sed "s/^/$pkg /" "$d/R.txt"
done | awk -v out=$T/generated-sources/r '
  FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
  !seen[$1 " " $3 " " $4]++ {
    pkg = $1; kind = $2; type = $3; name = $4
    v = ((type " " name) in val) ? val[type " " name] : (kind == "int" ? "0" : "{ }")
    fields[pkg, type] = fields[pkg, type] "        public static " kind " " name " = " v ";\n"
    if (!((pkg, type) in have)) { have[pkg, type] = 1; types[pkg] = types[pkg] " " type }
  }
  END {
    for (pkg in types) {
      dir = out "/" pkg; gsub(/\./, "/", dir); system("mkdir -p " dir)
      f = dir "/R.java"
      printf "package %s;\n\npublic final class R {\n", pkg > f
      n = split(types[pkg], ts, " ")
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", ts[i], fields[pkg, ts[i]] > f
      print "}" > f
      close(f)
    }
  }' $T/rtxt/R.txt -
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.talretix.tv.cast.videos.photos.audio
PROPS
