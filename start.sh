#!/usr/bin/env bash
# The start command: builds, then starts the program under Robolectric (the Android host here) through its
# manifest, Application and launcher Activity, and saves a PNG of the window after each step in target/screens/.
#   ./start.sh [--link URI] [--image FILE] [--tap VIEW_ID_NAME]... [--home-page new]
set -euo pipefail
cd "$(dirname "$0")"
link="" image="" taps="" homepage=""
while [ $# -gt 0 ]; do
  case "$1" in
    --link) link=$2; shift 2;;
    --image) image=$(realpath "$2"); shift 2;;
    --tap) taps="${taps:+$taps,}$2"; shift 2;;
    --home-page) homepage=$2; shift 2;;
    *) echo "usage: $0 [--link URI] [--image FILE] [--tap VIEW_ID_NAME]... [--home-page new]" >&2; exit 2;;
  esac
done
rm -rf target/screens
mvn -q -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dstart.link=$link" "-Dstart.image=$image" "-Dstart.taps=$taps" "-Dstart.homepage=$homepage"
ls target/screens
