#!/bin/sh
# Starts the stand-in eXist-db server of stubs/ (server/ExistServer.java), from the repo root:
#   stubs/start-exist.sh [port] [data folder]    (8080 and stubs/db unless given)
# It runs in the foreground; Ctrl-C or kill stops it cleanly.
cd "$(dirname "$0")/.." || exit 1
exec mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.ExistServer \
    -Dexec.args="${1:-8080} ${2:-stubs/db}"
