#!/usr/bin/env bash
# Starts the quiz server stand-in, then the app (SplashActivity) under Robolectric, its host here,
# with the JVM proxy setting pointing every host name the app uses at the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8080}
python3 stubs/server/server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q -Pstart test -Dquiz.port="$port"
