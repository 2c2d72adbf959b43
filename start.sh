#!/bin/sh
# Starts the app under Robolectric from its launcher activity (see README, "Start the app").
# usage: ./start.sh [media folder [port]]
# With a media folder, the stand-in media server serves it on the port (default: any free one) and
# the app's server search is pointed at this machine; without one, no server is reachable.
# Prints the screen reached and writes its picture to $START_PNG (default: start.png here).
cd "$(dirname "$0")" || exit 1
media=""
if [ -n "$1" ]; then
    media=$(cd "$1" && pwd) || exit 1
fi
exec mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.media="$media" -Dstart.port="${2:-0}" -Dstart.png="${START_PNG:-$PWD/start.png}" \
    ${START_MVN_ARGS}
