#!/usr/bin/env bash
# Unpacks every AAR in $1/aars: its classes.jar into $1/classes (the module's output, so the
# app module compiles and tests against it), its res/, manifest, assets into $1/unpacked/NAME.
set -euo pipefail
shopt -s nullglob
target=$1
mkdir -p "$target/classes" "$target/unpacked"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  # aapt (v1) reads ids declared as <item type="id">, not the newer <id> tag
  for values in "$dir"/res/values*/*.xml; do
    sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' "$values"
  done
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF/MANIFEST.MF)
  fi
  touch "$dir/.done"
done
