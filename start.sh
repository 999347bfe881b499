#!/usr/bin/env bash
# Starts the app in its host, Robolectric: the frame server stand-in on a loopback port, then the
# launcher activity against it. The screen is saved to target/home.png.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8089}
java stubs/frame-server/FrameServer.java "$PORT" stubs/frame-server/frames &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dframe.server.url="http://localhost:$PORT/"
