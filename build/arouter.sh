#!/usr/bin/env bash
# Build step run by Maven (process-classes): ARouter's annotation processor over the compiled classes, so that
# @Route/@Interceptor targets written in Kotlin and in Java register alike, in one pass (one class per group):
# Java targets as sources, Kotlin targets as compiled classes.
set -euo pipefail
target=$1
classpath=$2
names=$(grep -rlE '^\s*@(Route|Interceptor)\b' "$target/joined-src" | while read -r f; do
  pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
  base=$(basename "$f")
  case "$f" in *.java) echo "$f" ;; *) echo "$pkg.${base%.*}" ;; esac
done | sort -u)
gen=$target/generated-sources/arouter
rm -rf "$gen"; mkdir -p "$gen"
# a rerun starts from ARouter's own route classes only
find "$target/classes/com/alibaba/android/arouter/routes" -name 'ARouter$$*' ! -name '*arouter*' -delete 2>/dev/null || true
[ -n "$names" ] || exit 0
processors=com.alibaba.android.arouter.compiler.processor
javac -nowarn -encoding UTF-8 -source 8 -target 8 -cp "$classpath" -AAROUTER_MODULE_NAME=app \
  -processor $processors.RouteProcessor,$processors.InterceptorProcessor,$processors.AutowiredProcessor \
  -implicit:none -s "$gen" -d "$target/classes" $names 2>&1 | { grep -v "^Note:" || true; }
