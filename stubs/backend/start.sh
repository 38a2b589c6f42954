#!/usr/bin/env bash
# Starts the backend stand-in alone, after `mvn -B test-compile` (which builds it and makes its
# certificate and hosts file): HTTPS on <address>:443, address 127.0.0.1 unless given.
set -e
cd "$(dirname "$0")/../.."
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/backend/classpath.txt
exec java -cp "target/test-classes:$(cat target/backend/classpath.txt)" backend.BackendServer \
  stubs/backend/data target/backend/server.p12 443 "${1:-127.0.0.1}"
