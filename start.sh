#!/usr/bin/env bash
# Starts the gateway stand-in on loopback, then the app in its host (Robolectric) from the launcher;
# prints the activity it settles on and saves that screen as target/start.png.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-18080}
mvn -q -B -DskipTests test-compile
java -cp target/classes gateway.Gateway "$port" > target/gateway.log 2>&1 &
gw=$!
trap 'kill $gw' EXIT
for i in $(seq 50); do grep -q "127.0.0.1" target/gateway.log 2>/dev/null && break; sleep 0.2; done
mvn -q -B surefire:test -Dtest=StartAppTest -Dgateway="http://127.0.0.1:$port" -Dsurefire.failIfNoSpecifiedTests=false
